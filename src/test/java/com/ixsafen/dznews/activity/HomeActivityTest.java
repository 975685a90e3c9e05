/*
 * Checks that HomeActivity builds its bottom tabs and left drawer menu from the NewsServer's
 * footer and drawerMenu arrays. It walks the tabs in server order, compares titles, and records
 * the indexes of the TIND004 and TUPL101 templates. Clicking each of those swaps the view inside
 * home_content. The test then checks the content view's type, the title bar, the drawer menu's
 * item count and launched column, and the size of the question list against footerUploads.
 */
package com.ixsafen.dznews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.ixsafen.dznews.Await;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.Start;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.template.Footer_Tab_LeftHome;
import com.ixsafen.dznews.template.Footer_Tab_News;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;
import newsserver.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void theFooterTabsAndTheMenuComeFromTheServer() throws Exception {
        NewsServer server = NewsServer.start();
        // Seeds the app color from initApp into the global cache before the activity is built.
        DataManager.getInstance(RuntimeEnvironment.getApplication()).getGlobalCache().AppColor =
                server.data.getAsJsonObject("initApp").get("AppColor").getAsString();
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        final ViewGroup footer = (ViewGroup) home.findViewById(R.id.home_bottom_tab);
        final RecyclerView menu = (RecyclerView) home.findViewById(R.id.drawer_left_menu);
        // Footer and menu both fill asynchronously, so the test waits until each has children.
        Await.until(() -> footer.getChildCount() > 0 && menu.getChildCount() > 0);

        JsonArray tabs = server.array("footer");
        assertEquals(tabs.size(), footer.getChildCount());
        // -1 means not found, and the ternaries keep the last matching index; if the footer had no
        // such template, the later getChildAt(-1) would return null and the click would fail.
        int leftHome = -1, wenZheng = -1;
        for (int i = 0; i < tabs.size(); i++) {
            String title = tabs.get(i).getAsJsonObject().get("Title").getAsString();
            assertEquals(title, ((TextView) footer.getChildAt(i).findViewById(R.id.uibase_tab_text)).getText().toString());
            String template = tabs.get(i).getAsJsonObject().get("Template").getAsString();
            leftHome = "TIND004".equals(template) ? i : leftHome;
            wenZheng = "TUPL101".equals(template) ? i : wenZheng;
        }

        // 第一个标签(TIND001新闻)已打开，没有左侧菜单的标题栏
        final ViewGroup content = (ViewGroup) home.findViewById(R.id.home_content);
        View titleBar = home.findViewById(R.id.title_bar_lefthome_comtainer);
        // content.getChildAt(0) is the current tab's view; the first tab must be a Footer_Tab_News
        // with the left-home title bar hidden.
        assertTrue(content.getChildAt(0).findViewById(R.id.content) instanceof Footer_Tab_News);
        assertEquals(View.GONE, titleBar.getVisibility());

        // TIND004：带左侧菜单的首页，标题为标签名，列出它的首页新闻
        footer.getChildAt(leftHome).performClick();
        assertTrue(content.getChildAt(0).findViewById(R.id.content) instanceof Footer_Tab_LeftHome);
        assertEquals(View.VISIBLE, titleBar.getVisibility());
        assertEquals(tabs.get(leftHome).getAsJsonObject().get("Title").getAsString(),
                ((TextView) home.findViewById(R.id.tvTitleLeftMain)).getText().toString());
        // Waits for the tab's loading view to hide before checking the drawer menu.
        Await.until(() -> content.findViewById(R.id.loading).getVisibility() == View.GONE);

        // 左侧菜单：服务端的栏目，点开一项是它的栏目页
        assertEquals(server.array("drawerMenu").size(), menu.getAdapter().getItemCount());
        menu.getChildAt(0).performClick();
        // Start.nextStarted yields the intent that the menu click started.
        Intent column = Start.nextStarted(home);
        assertEquals(NavigatorViewToActivity.class.getName(), column.getComponent().getClassName());
        // The column arrives as a serializable CarouselNews under the carouse extra; its template
        // must map to a real navigator layout, not the not-supported wrapper.
        String template = ((CarouselNews) column.getSerializableExtra("carouse")).Template;
        assertTrue(UITemplateMatcher.getInstance().getNavigatorTemplate(template) != R.layout.template_navigator_notsupport_wrapper);

        // 问政(TUPL101)：列出这个标签收到的提问
        footer.getChildAt(wenZheng).performClick();
        // The TUPL101 tab's list is looked up inside home_content; its inner adapter's count must
        // reach the size of footerUploads.
        final RefreshRecyclerView asks = (RefreshRecyclerView) content.findViewById(R.id.template_news_home_rat_list);
        Await.until(() -> ((RefreshRecyclerViewAdapter) asks.real().getAdapter()).getAdapter().getItemCount()
                == server.array("footerUploads").size());
    }
}
