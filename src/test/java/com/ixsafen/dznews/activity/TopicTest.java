/*
 * Tests the topic presenter and topic screens against a local news server, which setUp starts
 * before each test. The presenter-level tests use detail and more. Each clears one field of the
 * recording ViewModel, fires the presenter call, and polls with Await.until until the callback
 * fills that field, so each helper call has finished before the next one starts. held counts the
 * server's topicNews items for a theme or topic, and paging is checked against those totals. The
 * activity tests build screens with Robolectric, click views, and check the started intents or the
 * laid-out rows.
 */
package com.ixsafen.dznews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixsafen.dznews.Await;
import com.ixsafen.dznews.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mobile.xinhuamm.datamanager.news.NewsDataSource;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.model.news.TopicNewsDetailResult;
import mobile.xinhuamm.model.news.TopicThemeContentResult;
import mobile.xinhuamm.presenter.news.TopicNewsListPresenter;
import mobile.xinhuamm.presenter.news.TopicNewsListWrapper;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;
import newsserver.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class TopicTest {

    /**
     * Keeps only the last detail and theme-content results the presenter hands over, which are the
     * two fields the helpers wait on; every other callback does nothing.
     */
    static class ViewModel implements TopicNewsListWrapper.ViewModel {
        TopicNewsDetailResult detail;
        TopicThemeContentResult more;

        @Override public void handleTopicDetail(TopicNewsDetailResult result) { detail = result; }
        /**
         * isRefresh is not recorded; the more helper always asks with false.
         */
        @Override public void handleThemeContent(TopicThemeContentResult res, boolean isRefresh) { more = res; }
        @Override public void handleForwordNews(BaseResponse response) { }
        @Override public void handlePraiseNews(long id, boolean doOrNot) { }
        @Override public void handleHateNews(long id, boolean doOrNot) { }
        @Override public void handleCollectNews(boolean success) { }
        @Override public void handleReadNews(long id, boolean success) { }
        @Override public void setPresenter(TopicNewsListWrapper.Presenter presenter) { }
        @Override public void showErrorTips(String errorMessage) { }
    }

    /**
     * Page size the data source uses for topic lists; the expected sizes below are capped by it.
     */
    private static final int PAGE = NewsDataSource.TOPIC_PAGE_SIZE;

    private NewsServer server;
    private ViewModel vm;
    private TopicNewsListPresenter presenter;

    @Before
    public void setUp() throws Exception {
        server = NewsServer.start();
        vm = new ViewModel();
        presenter = new TopicNewsListPresenter(RuntimeEnvironment.getApplication(), vm);
    }

    /**
     * vm.detail is cleared first so the wait cannot pass on the result of an earlier call; a
     * response that is not successful fails here before Data is read.
     */
    private TopicNewsDetailResult.DataWrapper detail(long topicId, int page) throws Exception {
        vm.detail = null;
        presenter.getTopicDetail(topicId, page);
        Await.until(() -> vm.detail != null);
        assertTrue(vm.detail.isSuccessful());
        return vm.detail.Data;
    }

    /**
     * Same clear-call-wait pattern as detail, passing false as the third argument; unlike detail,
     * it makes no success check before reading Contents.
     */
    private List<SimpleNews> more(long themeId, int page) throws Exception {
        vm.more = null;
        presenter.getMoreThemeContent(themeId, page, false);
        Await.until(() -> vm.more != null);
        return vm.more.Data.Contents;
    }

    /**
     * Counts the server's topicNews items whose given field matches the string form of id, e.g.
     * held("ThemeId", 7) counts items whose ThemeId matches "7".
     */
    private int held(String field, long id) {
        return NewsServer.where(server.array("topicNews"), field, String.valueOf(id)).size();
    }

    @Test
    public void themesGroupTheirNewsAndTheRestComesPageByPage() throws Exception {
        // Topic 1901 is expected to carry exactly two themes, each with its first page of news
        // embedded in the detail.
        TopicNewsDetailResult.DataWrapper topic = detail(1901, 0);
        assertEquals(2, topic.ThemeData.size());
        for (TopicNewsDetailResult.ThemeData theme : topic.ThemeData) {
            // Each theme embeds at most one page: a theme with PAGE + 3 news on the server shows
            // PAGE, one with 2 shows 2.
            assertEquals(Math.min(PAGE, held("ThemeId", theme.Id)), theme.ContentList.size());
            for (SimpleNews news : theme.ContentList) {
                assertEquals(theme.Id, news.ThemeId);
            }
        }
        // 第一组多于一页：“更多”取第2页起的其余新闻，再往后为空
        TopicNewsDetailResult.ThemeData first = topic.ThemeData.get(0);
        // ids starts with the embedded news ids, so the add below fails on any news that more
        // returns twice or that repeats the first page.
        Set<Long> ids = new HashSet<>();
        for (SimpleNews news : first.ContentList) {
            ids.add(news.Id);
        }
        // Extra pages start at 2 because page 1 is the part embedded in the detail; after page 2
        // the set must match the server count, and page 3 must then be empty.
        for (SimpleNews news : more(first.Id, 2)) {
            assertEquals(first.Id, news.ThemeId);
            assertTrue(ids.add(news.Id));
        }
        assertEquals(held("ThemeId", first.Id), ids.size());
        assertTrue(more(first.Id, 3).isEmpty());
    }

    @Test
    public void aThemesMoreOpensTheThemesOwnList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicSubUnLoadNewsActivity.class)
                .putExtra("newsId", 1902L);
        TopicSubUnLoadNewsActivity activity = Robolectric.buildActivity(TopicSubUnLoadNewsActivity.class, intent).setup().get();
        RefreshRecyclerView list = activity.findViewById(R.id.activity_topic_news_detail_list);
        // The adapter is attached only after the detail arrives, so the test waits for it before
        // scrolling.
        Await.until(() -> list.real().getAdapter() != null);
        // A small scroll, after which the sticky header's More view is awaited rather than assumed
        // to be visible.
        list.real().scrollBy(0, 30);
        // 列表上方悬停的分组标题带“更多”
        View more = ((ViewGroup) list.getParent()).getChildAt(1).findViewById(R.id.tv_sticky_header_more);
        Await.until(more::isShown);
        more.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicThemeContentActivity.class.getName(), next.getComponent().getClassName());
        // The expected theme is the first ThemeData entry of topic 1902 in the server's raw JSON,
        // not a value taken from the app.
        long firstTheme = server.data.getAsJsonObject("topics").getAsJsonObject("1902").getAsJsonArray("ThemeData")
                .get(0).getAsJsonObject().get("Id").getAsLong();
        // With a default of 0, a missing themeID extra fails the check unless the theme id itself
        // is 0.
        assertEquals(firstTheme, next.getLongExtra("themeID", 0));
    }

    @Test
    public void aThemesListEmptiedByARefreshShowsNoRows() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicThemeContentActivity.class)
                .putExtra("themeID", 3902L).putExtra("titleText", "湿地保护");
        TopicThemeContentActivity activity = Robolectric.buildActivity(TopicThemeContentActivity.class, intent).setup().get();
        RecyclerView shown = ((RefreshRecyclerView) activity.findViewById(R.id.topic_list)).real();
        // Theme 3902 must have content, so that there are rows to be removed by the refresh below.
        Await.until(() -> shown.getChildCount() > 0);

        // The view callback is called directly with an empty, successful result and isRefresh
        // true, so the existing rows must be replaced rather than appended to.
        activity.handleThemeContent(new Gson().fromJson("{\"Status\":\"1\",\"Data\":{\"Contents\":[]}}",
                TopicThemeContentResult.class), true);
        // Runs pending main-looper work so the adapter change is laid out before the children are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shown.getChildCount());
    }

    @Test
    public void aTagStillScrollsToItsGroupAfterALaterGroupLoadsMore() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicSubLoadNewsActivity.class)
                .putExtra("newsId", 1901L);
        TopicSubLoadNewsActivity activity = Robolectric.buildActivity(TopicSubLoadNewsActivity.class, intent).setup().get();
        RecyclerView rows = ((RefreshRecyclerView) activity.findViewById(R.id.activity_topic_news_detail_list)).real();
        Await.until(() -> rows.getAdapter() != null);
        // 两组各一页新闻，其后是各自的“加载更多”：点第二组的
        int more = 2 * (PAGE + 1) - 1;
        rows.scrollToPosition(more);
        Await.until(() -> rows.findViewHolderForAdapterPosition(more) != null);
        // Item count before the click; the wait below passes once the loaded news has been
        // inserted.
        int count = rows.getAdapter().getItemCount();
        rows.findViewHolderForAdapterPosition(more).itemView.findViewById(R.id.tvLoaderTitle).performClick();
        Await.until(() -> rows.getAdapter().getItemCount() > count);

        LinearLayout tags = activity.findViewById(R.id.t_header_topic_tag_container);
        ((ViewGroup) tags.getChildAt(0)).getChildAt(0).performClick(); // 第一组的标签
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((LinearLayoutManager) rows.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void theTimeLinePagesNewestFirst() throws Exception {
        List<SimpleNews> line = new ArrayList<>();
        // Timeline pages start at 1 and stop at the first empty page; the bound of 9 pages ends
        // the loop even if no empty page ever comes.
        for (int page = 1; page < 10; page++) {
            List<SimpleNews> news = detail(1903, page).ContentList;
            if (news.isEmpty()) {
                break;
            }
            assertTrue(news.size() <= PAGE);
            line.addAll(news);
        }
        // The pages together must add up to the number of topicNews items the server holds for
        // topic 1903.
        assertEquals(held("TopicId", 1903), line.size());
        for (int i = 1; i < line.size(); i++) {
            // IssueTime is compared as text, so this relies on a format whose text order matches
            // time order, such as fixed-width year-first timestamps.
            assertTrue(line.get(i - 1).IssueTime.compareTo(line.get(i).IssueTime) >= 0);
        }
    }

    @Test
    public void aTopicWithNoThemesShowsItsHeaderAndNoNews() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicSubLoadNewsActivity.class)
                .putExtra("newsId", 1905L);
        TopicSubLoadNewsActivity activity = Robolectric.buildActivity(TopicSubLoadNewsActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.t_header_topic_title);
        // The header title is filled in only when the detail arrives, so non-empty text marks that
        // point.
        Await.until(() -> title.getText().length() > 0);

        String expected = server.data.getAsJsonObject("topics").getAsJsonObject("1905").get("Title").getAsString();
        assertEquals(expected, title.getText().toString());
        // A topic without themes must still leave the screen open, with no tags and an adapter of
        // zero rows.
        assertFalse(activity.isFinishing());
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.t_header_topic_tag_container)).getChildCount());
        RefreshRecyclerView list = activity.findViewById(R.id.activity_topic_news_detail_list);
        assertEquals(0, list.real().getAdapter().getItemCount());
    }

    @Test
    public void aTopicsNewsIsLikedFromItsList() throws Exception {
        // The first topicNews item of theme 3900 is switched to DisplayMode DNWS013 in the live
        // server data, so the list draws it as a row with the heart button.
        JsonObject news = NewsServer.where(server.array("topicNews"), "ThemeId", "3900").get(0).getAsJsonObject();
        JsonElement mode = news.get("DisplayMode");
        news.addProperty("DisplayMode", "DNWS013");                       // 献爱心：点心形即点赞
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicNewsActivity.class)
                    .putExtra("newsId", 1900L);
            TopicNewsActivity activity = Robolectric.buildActivity(TopicNewsActivity.class, intent).setup().get();
            final RecyclerView list = ((RefreshRecyclerView) activity.findViewById(R.id.activity_topic_news_detail_list)).real();
            Await.until(() -> list.findViewHolderForAdapterPosition(0) != null);
            final View row = list.findViewHolderForAdapterPosition(0).itemView;
            // Expected text after one like is the server's Likes plus one, or 1 when the item has
            // no Likes field; e.g. Likes 4 gives 当前已有5人献出爱心.
            final String liked = "当前已有" + (news.has("Likes") ? news.get("Likes").getAsInt() + 1 : 1) + "人献出爱心";
            row.findViewById(R.id.ivSnakeUp).performClick();
            // The holder is looked up again on every poll because the row may be rebound or
            // replaced after the update.
            Await.until(() -> liked.equals(((TextView) list.findViewHolderForAdapterPosition(0).itemView
                    .findViewById(R.id.t_listitem_basenews_snake_num)).getText().toString()));
        } finally {
            // Puts the saved DisplayMode back even when the test fails, so later tests see the
            // original data.
            news.add("DisplayMode", mode);
        }
    }
}
