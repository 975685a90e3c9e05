/*
 * Robolectric tests that drive the footer-tab views and compare what they show with the JSON of a
 * local news server, which is started in setUp before each test. The modules helper filters the
 * server's "tabColumns" array by page id to get the expected titles in server order. The footer
 * helper builds the minimal item a tab's start method takes, and learnItems reaches the content
 * adapter inside a refresh list. Each test inflates a layout on a bare themed activity, or
 * launches the home or area screen, then polls with Await.until for the asynchronous load before
 * it asserts counts, titles and the Intent that a click starts.
 */
package com.ixsafen.dznews.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixsafen.dznews.Await;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.activity.AreaCenterActivity;
import com.ixsafen.dznews.activity.HomeActivity;
import com.ixsafen.dznews.activity.NewsDetailActivity;
import com.ixsafen.dznews.activity.WapActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;
import newsserver.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class FooterTabsTest {

    /**
     * Supplies both the expected data (array, data) and the base URL that links opened by the
     * views are checked against.
     */
    private NewsServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = NewsServer.start();
        // A plain activity is enough as the inflation context, because each test inflates the
        // template layout it needs by itself.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The app theme is applied before any layout is inflated with this activity, so the
        // inflated views pick up the app's styles instead of the default theme.
        activity.setTheme(R.style.AppTheme);
    }

    /** 服务端数据中页面pageId的轮播项（fixed）或模块、栏目的标题 */
    private List<String> modules(long pageId, boolean fixed) {
        List<String> ret = new ArrayList<>();
        // Entries keep the server's order, so index i here is compared with position i on screen.
        for (JsonElement e : server.array("tabColumns")) {
            JsonObject m = e.getAsJsonObject();
            // The fixed flag is matched only by whether the "Fixed" key is present, not by its
            // value; modules(907, false) gives the titles of page 907's entries that have no
            // "Fixed" key.
            if (m.get("NavId").getAsLong() == pageId && m.has("Fixed") == fixed) {
                ret.add(m.get("Title").getAsString());
            }
        }
        return ret;
    }

    private static CarouselNews footer(long id, String link) {
        // Only Id and LinkUrl are filled; the tab start methods under test read the page id and,
        // for the live tab, the link.
        CarouselNews item = new CarouselNews();
        item.Id = id;
        item.LinkUrl = link;
        return item;
    }

    private static RecyclerView.Adapter learnItems(View learn) {
        RefreshRecyclerView list = (RefreshRecyclerView) learn.findViewById(R.id.template_news_home_rat_list);
        // real() gives the inner RecyclerView, whose adapter wraps the content adapter; the count
        // returned is the wrapped adapter's, so the wrapper's own rows are not counted.
        return ((RefreshRecyclerViewAdapter) list.real().getAdapter()).getAdapter();
    }

    @Test
    public void theCloudTabLoadsTheAppsServicesByItselfAndATapOpensOne() throws Exception {
        View tab = View.inflate(activity, R.layout.template_cloudcommunity_rat_wrapper, null);
        final GridView grid = (GridView) tab.findViewById(R.id.gvService);
        // Nothing calls start on this tab: inflating it is enough for the grid to fill, and the
        // test waits for that.
        Await.until(() -> grid.getAdapter().getCount() > 0);

        // The services are page 0's non-fixed entries, and the grid must list them in the same
        // order.
        List<String> services = modules(0, false);
        assertEquals(services.size(), grid.getAdapter().getCount());
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals(services.get(0), ((TextView) first.findViewById(R.id.service_item_text)).getText().toString());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.t_header_rat_banner).getVisibility());

        // Clicking the first service starts WapActivity; Robolectric only records the Intent, and
        // its "url" extra must be the server's tabs page.
        grid.performItemClick(first, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WapActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.base + "files/tabs.html", next.getStringExtra("url"));
    }

    @Test
    public void theLearnTabLoadsItsPageTheFirstTimeItIsShown() throws Exception {
        final View tab = View.inflate(activity, R.layout.template_learn_wrapper, null);
        Footer_Tab_Learn learn = (Footer_Tab_Learn) tab.findViewById(R.id.content);
        learn.start(footer(907, null), true, "学习");
        // The loading view turning GONE marks the end of the first load.
        Await.until(() -> tab.findViewById(R.id.loading).getVisibility() == View.GONE);
        List<String> items = modules(907, false);
        assertEquals(items.size(), learnItems(tab).getItemCount());

        // 再次切到这个底部栏：不再加载（页面906的模块数不同）
        assertTrue(modules(906, false).size() != items.size());
        learn.start(footer(906, null), true, "学习");
        // The sleep gives any reload that was started time to post its result, and idling the main
        // looper runs it, so an unwanted reload would show in the count below.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(items.size(), learnItems(tab).getItemCount());
    }

    @Test
    public void aPageWithoutModulesShowsAnEmptyList() throws Exception {
        // This precondition makes an empty list the expected result for page 498 rather than a
        // sign of a failed load.
        assertTrue(modules(498, false).isEmpty());
        final View tab = View.inflate(activity, R.layout.template_learn_wrapper, null);
        ((Footer_Tab_Learn) tab.findViewById(R.id.content)).start(footer(498, null), true, "学习");
        Await.until(() -> tab.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals(0, learnItems(tab).getItemCount());
    }

    @Test
    public void theLiveTabOpensItsPageTheFirstTimeOnly() {
        View tab = View.inflate(activity, R.layout.template_live_rat_wrapper, null);
        Footer_Tab_Live live = (Footer_Tab_Live) tab.findViewById(R.id.tab_live);
        // Two starts with different links; only the first must reach the WebView, so its last
        // loaded URL stays live.html.
        live.start(footer(905, server.base + "files/live.html"), "直播");
        live.start(footer(909, server.base + "files/tabs.html"), "直播");
        assertEquals(server.base + "files/live.html", shadowOf((WebView) tab.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** 媒体矩阵(TCOM007)和区县服务(TCOM008)：各自的标题和页面 */
    @Test
    public void theMediaAndServiceTabsShowTheirFootersOwnPages() throws Exception {
        // AppColor is copied from the server's initApp data into the global cache before the home
        // screen is created.
        DataManager.getInstance(activity).getGlobalCache().AppColor =
                server.data.getAsJsonObject("initApp").get("AppColor").getAsString();
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        final ViewGroup footer = (ViewGroup) home.findViewById(R.id.home_bottom_tab);
        // The footer is built asynchronously, so its children are counted only after it has any.
        Await.until(() -> footer.getChildCount() > 0);
        final View content = home.findViewById(R.id.home_content);
        for (int i = 0; i < footer.getChildCount(); i++) {
            // Footer child i is matched with the server's footer entry i, which holds only while
            // both keep the same order.
            JsonObject tab = server.array("footer").get(i).getAsJsonObject();
            String template = tab.get("Template").getAsString();
            // Only the media (TCOM007) and service (TCOM008) footers are checked; every other
            // footer is skipped without being clicked.
            if (!template.equals("TCOM007") && !template.equals("TCOM008")) {
                continue;
            }
            footer.getChildAt(i).performClick();
            List<String> modules = modules(tab.get("Id").getAsLong(), false);
            // An empty module list would make the tab and item checks below vacuous.
            assertTrue(modules.size() > 0);
            if (template.equals("TCOM007")) { // 它的栏目，第一个栏目列出新闻，点开一条
                View media = content.findViewById(R.id.brilliant_title_bar);
                assertEquals(tab.get("Title").getAsString(), ((TextView) media.findViewById(R.id.uibase_title_text)).getText().toString());
                final TabLayout tabs = (TabLayout) content.findViewById(R.id.t_brilliant_rat_sliding_tabs);
                Await.until(() -> tabs.getTabCount() > 0);
                // One sliding tab per module, titled in the same order as the server's modules.
                assertEquals(modules.size(), tabs.getTabCount());
                for (int t = 0; t < modules.size(); t++) {
                    assertEquals(modules.get(t), tabs.getTabAt(t).getText().toString());
                }
                final ViewPager pager = (ViewPager) content.findViewById(R.id.t_brilliant_rat_viewpager);
                Await.until(() -> pager.getChildCount() > 0);
                final Navigator_Template_List list = (Navigator_Template_List) pager.getChildAt(0).findViewById(R.id.content);
                // Adapter position 1 is the first news row, so clicking it must open
                // mNewsList.get(0).
                Await.until(() -> list.mList.real().findViewHolderForAdapterPosition(1) != null);
                list.mList.real().findViewHolderForAdapterPosition(1).itemView.performClick();
                Intent detail = shadowOf(home).getNextStartedActivity();
                assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
                assertEquals(list.mNewsList.get(0).getId(), detail.getLongExtra("newsId", 0));
            } else { // 它的服务，点开一项
                View service = content.findViewById(R.id.titleBar);
                assertEquals(tab.get("Title").getAsString(), ((TextView) service.findViewById(R.id.uibase_title_text)).getText().toString());
                // The service list uses the same list id as the learn tab, so learnItems can read
                // its item count here too.
                Await.until(() -> learnItems(content).getItemCount() == modules.size());
                RecyclerView items = ((RefreshRecyclerView) content.findViewById(R.id.template_news_home_rat_list)).real();
                Await.until(() -> items.findViewHolderForAdapterPosition(1) != null);
                // The service row at adapter position 1 is clicked, and it must start WapActivity.
                items.findViewHolderForAdapterPosition(1).itemView.performClick();
                assertEquals(WapActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    private static GridView areaColumns(AreaCenterActivity area, long areaId) {
        // Each fragment's "carous" argument is read, so every fragment in the manager is expected
        // to have arguments.
        for (Fragment f : area.getSupportFragmentManager().getFragments()) {
            // A fragment counts only once its view exists; until then null is returned and the
            // caller keeps polling.
            if (((CarouselNews) f.getArguments().getSerializable("carous")).Id == areaId && f.getView() != null) {
                return (GridView) f.getView().findViewById(R.id.gview);
            }
        }
        return null;
    }

    @Test
    public void theLocalButtonOpensTheAreasAndAnAreaShowsItsColumns() throws Exception {
        // The local button's template comes from initApp's TemplateLocal; the Intent it records is
        // then used to build AreaCenterActivity, because Robolectric does not start the activity
        // itself.
        UITemplateMatcher.getInstance().handleLocalClick(activity,
                server.data.getAsJsonObject("initApp").get("TemplateLocal").getAsString());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        final AreaCenterActivity area = Robolectric.buildActivity(AreaCenterActivity.class, intent).setup().get();
        final TabLayout tabs = (TabLayout) area.findViewById(R.id.area_tabs);
        Await.until(() -> tabs.getTabCount() > 0);
        // The area tabs are page 103's non-fixed modules, in server order.
        List<String> areas = modules(103, false);
        assertEquals(areas.size(), tabs.getTabCount());
        for (int i = 0; i < areas.size(); i++) {
            assertEquals(areas.get(i), tabs.getTabAt(i).getText().toString());
        }

        // 第一个地区（济南，441）：它的栏目（标签页在布局时建立）
        Await.until(() -> {
            // Area pages are built during layout, so each poll advances the main looper by 20 ms
            // to run layout passes and posted work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return areaColumns(area, 441) != null && areaColumns(area, 441).getAdapter() != null;
        });
        GridView grid = areaColumns(area, 441);
        List<String> columns = modules(441, false);
        assertEquals(columns.size(), grid.getAdapter().getCount());
        // The grid's items are NavigationItemWrapper objects, and the first one's title must be
        // area 441's first module.
        assertEquals(columns.get(0), ((NavigationItemWrapper) grid.getAdapter().getItem(0)).getData().Title);
    }
}
