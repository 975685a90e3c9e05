/*
 * Opens columns of several list templates the way a carousel tap does, and checks what each list
 * shows against the server's JSON data. serverObjects scans every top-level array whose key ends
 * in a suffix and collects the objects whose numeric field matches. open turns a column object
 * into a CarouselNews, lets UITemplateMatcher start the screen from a bare Activity, checks the
 * screen's class and builds it. Each test waits for its template's list to load, then compares its
 * rows, paging or launched screen with what serverObjects reports.
 */
package com.ixsafen.dznews.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixsafen.dznews.Await;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.activity.BlockTopMoreListActivity;
import com.ixsafen.dznews.activity.NavigatorViewToActivity;
import com.ixsafen.dznews.activity.WeiXinActivity;
import com.ixsafen.dznews.model.news.BaseNewsNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.extra.UploadContentListItem;
import mobile.xinhuamm.model.news.NewsListResult;
import mobile.xinhuamm.presenter.news.NewsListPresenter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.BaseRecyclerAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;
import newsserver.NewsServer;

/** One column of each template family (videos, blocks, submissions) opened from a carousel item, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ColumnTemplatesTest {

    /**
     * Started before each test; expected values are read straight from its data tree.
     */
    private NewsServer server;

    @Before
    public void setUp() throws Exception {
        server = NewsServer.start();
    }

    /** The server's objects in its "...suffix" arrays whose field is value, in data order. */
    private List<JsonObject> serverObjects(String suffix, String field, long value) {
        List<JsonObject> ret = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : server.data.entrySet()) {
            // The suffix is matched against the lowercased key, so "columns" matches both Columns
            // and subColumns; values that are not arrays are skipped.
            if (e.getKey().toLowerCase().endsWith(suffix) && e.getValue().isJsonArray()) {
                for (JsonElement item : e.getValue().getAsJsonArray()) {
                    // Items without the field are skipped; where present, the field must be a
                    // number or a numeric string, or getAsLong throws.
                    JsonElement v = item.getAsJsonObject().get(field);
                    if (v != null && v.getAsLong() == value) {
                        ret.add(item.getAsJsonObject());
                    }
                }
            }
        }
        return ret;
    }

    /** Taps the column as a carousel item; returns the screen that opens, of the given class. */
    private <T extends Activity> T open(long columnId, Class<T> screen) {
        // Takes the first column with that Id; an id that is not present throws from get(0).
        CarouselNews column = new Gson().fromJson(serverObjects("columns", "Id", columnId).get(0), CarouselNews.class);
        // A plain Activity is enough as the launcher, because only the intent it starts is read.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UITemplateMatcher.getInstance().handleItemOnclick(from, column);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    private NavigatorViewToActivity open(long columnId) {
        return open(columnId, NavigatorViewToActivity.class);
    }

    /**
     * Unwraps the refresh wrapper's adapter to reach the inner adapter, so getItem and
     * getItemCount work on data items.
     */
    private static BaseRecyclerAdapter items(RefreshRecyclerView list) {
        return (BaseRecyclerAdapter) ((RefreshRecyclerViewAdapter) list.real().getAdapter()).getAdapter();
    }

    @Test
    public void aTwoColumnVideoColumnPairsItsVideos() throws Exception {
        final Navigator_Template_List_Video_Double list =
                (Navigator_Template_List_Video_Double) open(203).findViewById(R.id.content);
        Await.until(() -> list.mNewsList.size() > 0);
        List<JsonObject> videos = serverObjects("news", "ColumnId", 203);
        // The first page holds two videos per row, rounding up: 7 videos give 4 rows, and a column
        // of more than PAGE_SIZE videos is counted as PAGE_SIZE.
        int firstPage = Math.min(NewsListPresenter.PAGE_SIZE, videos.size());
        assertEquals((firstPage + 1) / 2, list.mNewsList.size());
        BaseNewsNode row = list.mNewsList.get(0);
        assertEquals(videos.get(0).get("Id").getAsLong(), row.getId());
        // The second video of a pair is held in the row's data.itemData as a node of its own.
        assertEquals(videos.get(1).get("Id").getAsLong(), ((BaseNewsNode) row.data.itemData).getId());
    }

    @Test
    public void aBlocksMoreOpensTheBlocksList() throws Exception {
        NavigatorViewToActivity screen = open(206);
        final Navigator_Template_List_Block_More_Open list =
                (Navigator_Template_List_Block_More_Open) screen.findViewById(R.id.content);
        Await.until(() -> list.mNewsList.size() > 0);
        // The first id in column 206's Modilars list is the block whose load-more row is looked
        // for.
        long block = serverObjects("columns", "Id", 206).get(0).getAsJsonArray("Modilars").get(0).getAsLong();
        int more = -1;
        for (int i = 0; i < list.mNewsList.size(); i++) {
            BaseNewsNode node = list.mNewsList.get(i);
            // No row in this column may use the plain block load-more mode; only the open variant
            // is expected.
            assertNotEquals(UITemplateMatcher.XFG_LISTITEM_BLOCK_LOADMORE, node.data.DisplayMode);
            // If several rows match, the last one wins; if none does, more stays -1 and row
            // becomes 0.
            if (UITemplateMatcher.XFG_LISTITEM_BLOCK_LOADMORE_OPEN.equals(node.data.DisplayMode) && node.data.ThemeId == block) {
                more = i;
            }
        }
        // the carousel header is row 0
        final int row = more + 1;
        // mList is the refresh wrapper; real() gives the RecyclerView inside it.
        final RecyclerView rows = list.mList.real();
        rows.scrollToPosition(row);
        Await.until(() -> rows.findViewHolderForAdapterPosition(row) != null);
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tvLoaderTitle).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(BlockTopMoreListActivity.class.getName(), started.getComponent().getClassName());
        // The block id is passed as the long extra "id".
        assertEquals(block, started.getLongExtra("id", 0));

        BlockTopMoreListActivity blockList = Robolectric.buildActivity(BlockTopMoreListActivity.class, started).setup().get();
        final BaseRecyclerAdapter news = items((RefreshRecyclerView) blockList.findViewById(R.id.template_news_home_rat_list));
        Await.until(() -> news.getItemCount() > 0);
        List<JsonObject> blockNews = serverObjects("news", "ColumnId", block);
        // The block list's first page is capped at PAGE_SIZE and follows the server's data order.
        assertEquals(Math.min(NewsListPresenter.PAGE_SIZE, blockNews.size()), news.getItemCount());
        assertEquals(blockNews.get(0).get("Id").getAsLong(), ((BaseNewsNode) news.getItem(0)).getId());

        // 下拉刷新得到空列表：原来的行不再显示，只剩头部
        final RecyclerView shown = ((RefreshRecyclerView) blockList.findViewById(R.id.template_news_home_rat_list)).real();
        // More than one child means at least one news row is laid out besides the header.
        Await.until(() -> shown.getChildCount() > 1);
        // The empty refresh result is handed straight to the activity, with the boolean flags
        // passed as given.
        blockList.handleListBaseData(new Gson().fromJson("{\"Status\":\"1\",\"Data\":{\"Contents\":[]}}", NewsListResult.class), true, false, true);
        shadowOf(Looper.getMainLooper()).idle();
        // Once the looper has run, only the header row is still laid out.
        assertEquals(1, shown.getChildCount());
    }

    @Test
    public void aPokeColumnListsItsSubmissions() throws Exception {
        Navigator_Template_Poke poke = (Navigator_Template_Poke) open(207).findViewById(R.id.content);
        final BaseRecyclerAdapter items = items((RefreshRecyclerView) poke.findViewById(R.id.template_news_home_rat_list));
        Await.until(() -> items.getItemCount() > 0);
        // The first submission with ColumnId 207 in the server data must be the list's first item.
        assertEquals(serverObjects("uploads", "ColumnId", 207).get(0).get("Title").getAsString(),
                ((UploadContentListItem) items.getItem(0)).Title);
    }

    @Test
    public void aWeiXinColumnListsEachAccountUnderItsTitle() throws Exception {
        // This column opens WeiXinActivity rather than NavigatorViewToActivity.
        final Navigator_Template_List_WeiXin list =
                (Navigator_Template_List_WeiXin) open(210, WeiXinActivity.class).findViewById(R.id.content);
        Await.until(() -> list.mNewsList.size() > 0);
        List<String> expected = new ArrayList<>();
        // Expected order: for each account id in Modilars, that account column's title followed by
        // all of its news titles in data order; no page cap is applied here.
        for (JsonElement account : serverObjects("columns", "Id", 210).get(0).getAsJsonArray("Modilars")) {
            expected.add(serverObjects("columns", "Id", account.getAsLong()).get(0).get("Title").getAsString());
            for (JsonObject news : serverObjects("news", "ColumnId", account.getAsLong())) {
                expected.add(news.get("Title").getAsString());
            }
        }
        List<String> titles = new ArrayList<>();
        for (BaseNewsNode node : list.mNewsList) {
            titles.add(node.getTitle());
        }
        assertEquals(expected, titles);
        // The first row must use the account-title display mode, so the list opens with an account
        // header.
        assertEquals(UITemplateMatcher.XFG_LISTITEM_WEIXIN_TITLE, list.mNewsList.get(0).data.DisplayMode);
    }
}
