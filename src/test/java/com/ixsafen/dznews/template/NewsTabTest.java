/*
 * Robolectric tests of the news tab, which is inflated into a bare activity whose setUp waits
 * until the sliding tabs exist. The expected data comes from the server JSON: serverObjects scans
 * every array whose key ends with a suffix, and serverFixedColumns narrows that to the first
 * navigation's columns with Fixed equal to 1. columns() reads the subscribed list kept in the
 * global cache, whose index i is matched with tab i and fixed column i. Some tests edit server
 * JSON objects in place to change what is loaded, and restore them in finally blocks.
 */
package com.ixsafen.dznews.template;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.ixsafen.dznews.Await;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.activity.NewsDetailActivity;
import com.ixsafen.dznews.adapter.TabEditorAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobile.xinhuamm.common.util.SharedPreferencesUtils;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.datamanager.LocalAppData;
import mobile.xinhuamm.datamanager.UIData;
import mobile.xinhuamm.model.ui.NavigationResult;
import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;
import mobile.xinhuamm.presenter.news.NewsListPresenter;
import mobile.xinhuamm.uibase.control.dragview.DragGridView;
import newsserver.NewsServer;

/** The news footer tab (TIND001) as the home screen holds it, against the news server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {

    private NewsServer server;
    private Activity activity;
    private TabLayout tabs;

    @Before
    public void setUp() throws Exception {
        server = NewsServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(View.inflate(activity, R.layout.template_news_rat_wrapper, null));
        tabs = (TabLayout) activity.findViewById(R.id.t_home_rat_sliding_tabs);
        // Every test starts only after the navigation has loaded, so tab counts and columns() are
        // ready.
        Await.until(() -> tabs.getTabCount() > 0);
    }

    private List<NavigationItemWrapper> columns() {
        GlobalCache cache = DataManager.getInstance(activity).getGlobalCache();
        // The subscribed list belongs to the app whose AppId is in the global cache, and its order
        // is the order of the tabs.
        return cache.getLocalAppData(cache.AppId).getUIData().getSubscribedNavigation();
    }

    /** The server's objects in its "...columns" or "...news" arrays (suffix) whose field equals value. */
    private List<JsonObject> serverObjects(String suffix, String field, JsonElement value) {
        List<JsonObject> ret = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : server.data.entrySet()) {
            // Keys are lowercased before the suffix test, so "columns" matches both "tabColumns"
            // and "columns".
            if (e.getKey().toLowerCase().endsWith(suffix) && e.getValue().isJsonArray()) {
                for (JsonElement item : e.getValue().getAsJsonArray()) {
                    // The field is compared by JsonElement equality, so an object that lacks the
                    // field gives null and is never matched.
                    if (item.isJsonObject() && value.equals(item.getAsJsonObject().get(field))) {
                        ret.add(item.getAsJsonObject());
                    }
                }
            }
        }
        return ret;
    }

    private List<JsonObject> serverFixedColumns() {
        List<JsonObject> ret = new ArrayList<>();
        // NavId is matched with the Id of the first navigation in the server's "navigations"
        // array.
        for (JsonObject column : serverObjects("columns", "NavId", server.array("navigations").get(0).getAsJsonObject().get("Id"))) {
            // Unlike a bare presence check, a column counts as fixed only when "Fixed" exists and
            // its value is 1.
            if (column.has("Fixed") && column.get("Fixed").getAsInt() == 1) {
                ret.add(column);
            }
        }
        return ret;
    }

    @Test
    public void theTabsAreTheServersColumnsEachInItsTemplate() {
        // Maps each column template to the view class expected in its tab; TCOL001 and TCOL002
        // share the plain list.
        Map<String, Class<?>> views = new HashMap<>();
        views.put("TCOL001", Navigator_Template_List.class);
        views.put("TCOL002", Navigator_Template_List.class);
        views.put("TCOL005", Navigator_Template_List_A.class);
        views.put("TCOL009", Navigator_Template_List_B.class);
        views.put("TCOL007", Navigator_Template_List_C.class);
        views.put("TCOL006", Navigator_Template_List_Block.class);
        views.put("TCOL015", Navigator_Template_List_Block_More.class);
        views.put("TCOL003", Navigator_Template_Link.class);
        List<JsonObject> fixed = serverFixedColumns();
        assertEquals(fixed.size(), tabs.getTabCount());
        for (int i = 0; i < fixed.size(); i++) {
            assertEquals(fixed.get(i).get("Title").getAsString(), tabs.getTabAt(i).getText().toString());
            View content = columns().get(i).getTabView().findViewById(R.id.content);
            // A template missing from the map yields null and fails this comparison.
            assertEquals(views.get(fixed.get(i).get("Template").getAsString()), content.getClass());
        }
        // An unknown template falls back to the not-supported layout.
        assertEquals(R.layout.template_navigator_notsupport_wrapper,
                UITemplateMatcher.getInstance().getNavigatorTemplate("TCOL999"));
    }

    @Test
    public void theFirstColumnPagesToTheEndAndATapOpensTheDetail() throws Exception {
        final Navigator_Template_List home = (Navigator_Template_List) columns().get(0).getTabView().findViewById(R.id.content);
        Await.until(() -> home.mNewsList.size() > 0);
        // The first load holds exactly one page, which requires at least PAGE_SIZE news for this
        // column on the server.
        assertEquals(NewsListPresenter.PAGE_SIZE, home.mNewsList.size());
        // The total counts the news objects, in any array whose key ends with "news", that belong
        // to the first fixed column.
        int total = serverObjects("news", "ColumnId", serverFixedColumns().get(0).get("Id")).size();
        // 像用户一样往下滑到底，加载下一页，直到没有更多
        final RecyclerView list = home.mList.real();
        // Each scroll to the end should load one more page; if a page never grows the list,
        // Await.until is the one that stops the loop.
        while (home.mNewsList.size() < total) {
            final int before = home.mNewsList.size();
            scrollToEnd(list);
            Await.until(() -> home.mNewsList.size() > before);
        }
        // One more scroll once everything is loaded must show the no_more_data toast and leave the
        // list the same size.
        scrollToEnd(list);
        Await.until(() -> activity.getString(R.string.no_more_data).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(total, home.mNewsList.size());

        // the carousel header is row 0, the first news row 1
        list.scrollToPosition(1);
        Await.until(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(home.mNewsList.get(0).getId(), started.getLongExtra("newsId", 0));
    }

    @Test
    public void aColumnsAdvertShowsOncePerDay() throws Exception {
        final Navigator_Template_List home = (Navigator_Template_List) columns().get(0).getTabView().findViewById(R.id.content);
        Await.until(() -> home.mNewsList.size() > 0);
        View advert = home.findViewById(R.id.advert_container);
        assertEquals(View.VISIBLE, advert.getVisibility());
        // After the close button, reopening on the same day keeps the advert hidden.
        home.findViewById(R.id.ivAdvertClose).performClick();
        home.showAdvView();                                                 // 当天再打开栏目
        assertEquals(View.GONE, advert.getVisibility());
        String id = serverFixedColumns().get(0).getAsJsonArray("Advert").get(0).getAsString();
        // Writing an earlier date under the advert's id in the "template_adv_log" preferences
        // makes the next showAdvView show it again.
        new SharedPreferencesUtils(activity, "template_adv_log").add(id, "2000-01-01");
        home.showAdvView();                                                 // 上次显示在以前某天
        assertEquals(View.VISIBLE, advert.getVisibility());
    }

    /** Selects the first tab whose column has the template; returns its view. */
    private Base_Template_View select(String template) {
        // Index i is the same in the fixed columns, the tabs and columns(), so selecting tab i
        // gives column i's view.
        List<JsonObject> fixed = serverFixedColumns();
        for (int i = 0; i < fixed.size(); i++) {
            if (template.equals(fixed.get(i).get("Template").getAsString())) {
                tabs.getTabAt(i).select();
                return (Base_Template_View) columns().get(i).getTabView().findViewById(R.id.content);
            }
        }
        // Reaching here means no fixed column uses the template; the template name becomes the
        // failure message.
        throw new AssertionError(template);
    }

    @Test
    public void theBlockColumnsTellTheirListOfEveryRowOfTheirGroups() throws Exception {
        // 专栏(TCOL015)也带上板块(TCOL006)的分组
        JsonObject blockMore = serverObjects("columns", "Template", new JsonPrimitive("TCOL015")).get(0);
        // TCOL015 is given TCOL006's groups so both block columns are checked with the same
        // groups; the finally removes them again.
        blockMore.add("Modilars", serverObjects("columns", "Template", new JsonPrimitive("TCOL006")).get(0).get("Modilars"));
        try {
            for (String template : new String[]{"TCOL006", "TCOL015"}) {
                final Base_Template_View list = select(template);
                // Holds the adapter count at the latest onChanged; -1 means no notification came.
                final int[] told = {-1};
                // The observer is registered before the wait so the change fired by the load is
                // caught.
                list.mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        told[0] = list.mAdapter.getItemCount();
                    }
                });
                Await.until(() -> list.mNewsList.size() > 0);
                // The count seen at the notification must equal the loaded rows, so the adapter
                // was notified after every row was added; the template names the failing case.
                assertEquals(template, list.mNewsList.size(), told[0]);
            }
        } finally {
            blockMore.remove("Modilars");
        }
    }

    @Test
    public void aColumnTheServerNoLongerHasShowsTheServersError() throws Exception {
        JsonObject block = serverObjects("columns", "Template", new JsonPrimitive("TCOL006")).get(0);
        JsonElement id = block.get("Id");
        // An Id of -1 makes the column's request fail on the server; the original element is kept
        // and put back in finally.
        block.addProperty("Id", -1);
        try {
            Base_Template_View list = select("TCOL006");
            Await.until(() -> "栏目不存在".equals(ShadowToast.getTextOfLatestToast()));
            // Even when the load fails, the loading view must be hidden.
            assertEquals(View.GONE, list.findViewById(R.id.loading).getVisibility());
        } finally {
            block.add("Id", id);
        }
    }

    private static void scrollToEnd(RecyclerView list) {
        while (list.canScrollVertically(1)) {
            // Scrolls 100 px at a time until the list cannot move down, so any load-more triggered
            // by reaching the end gets its chance.
            list.scrollBy(0, 100);
        }
    }

    @Test
    public void theEditorsOrderIsTheTabsOrderAndTheNextStarts() throws Exception {
        List<Long> fixed = ids(columns());
        // Opens the tab editor, with the used grid and the available grid.
        activity.findViewById(R.id.t_home_ox_cross).performClick();
        DragGridView using = (DragGridView) activity.findViewById(R.id.tab_editor_on_using_grid);
        DragGridView more = (DragGridView) activity.findViewById(R.id.tab_editor_tobeuse_grid);
        // The first available column is added and must end up last.
        long added = ((NavigationItemWrapper) more.getAdapter().getItem(0)).getData().Id;
        more.performItemClick(null, 0, 0);                                  // 添加：排在最后
        activity.findViewById(R.id.tab_editor_sort_btn).performClick();     // 排序删除
        using.performItemClick(null, 0, 0);                                 // 默认栏目删不掉
        using.performItemClick(null, 1, 1);                                 // 删除第二个：排到待添加的最前
        ((TabEditorAdapter) using.getAdapter()).swapView(2, 1);             // 拖动排序
        activity.findViewById(R.id.tab_editor_switch).performClick();       // 关闭

        // With fixed [a,b,c,d], the edits give [a,c,d] after removing b, then [a,d,c] after the
        // swap, then [a,d,c,x] after appending the added x; this list repeats those steps.
        List<Long> expected = new ArrayList<>(fixed);
        long removed = expected.remove(1);
        expected.add(1, expected.remove(2));
        expected.add(added);
        assertEquals(expected, ids(columns()));
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(columns().get(i).getData().Title, tabs.getTabAt(i).getText().toString());
        }

        // 下次启动：本机保存的顺序用于服务端的栏目
        GlobalCache cache = DataManager.getInstance(activity).getGlobalCache();
        // This local shadows the server field and holds the navigation fetched from the data
        // source for id 0.
        NavigationResult server = DataManager.getInstance(activity).getUIDataSource().getNavigation(0);
        // A new LocalAppData for the same AppId reads the saved order, as a fresh start of the app
        // would.
        UIData next = new LocalAppData(activity, cache.AppId).getUIData();
        next.setNavigation(server.Data.Fixeds, server.Data.Modilars);
        assertEquals(expected, ids(next.getSubscribedNavigation()));
        // The removed column must come first in the unsubscribed list.
        assertEquals(removed, (long) ids(next.getUnSubscribedNavigation()).get(0));
    }

    private static List<Long> ids(List<NavigationItemWrapper> list) {
        List<Long> ids = new ArrayList<>();
        for (NavigationItemWrapper item : list) {
            ids.add(item.getData().Id);
        }
        return ids;
    }
}
