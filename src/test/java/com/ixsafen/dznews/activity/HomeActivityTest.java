package com.ixsafen.dznews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.ixsafen.dznews.Await;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.template.Footer_Tab_LeftHome;
import com.ixsafen.dznews.template.Footer_Tab_News;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobile.xinhuamm.datamanager.DataManager;
import newsserver.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void theFooterTabsAndTheMenuComeFromTheServer() throws Exception {
        NewsServer server = NewsServer.start();
        DataManager.getInstance(RuntimeEnvironment.getApplication()).getGlobalCache().AppColor =
                server.data.getAsJsonObject("initApp").get("AppColor").getAsString();
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        final ViewGroup footer = (ViewGroup) home.findViewById(R.id.home_bottom_tab);
        final RecyclerView menu = (RecyclerView) home.findViewById(R.id.drawer_left_menu);
        Await.until(() -> footer.getChildCount() > 0 && menu.getAdapter().getItemCount() > 0);

        JsonArray tabs = server.array("footer");
        assertEquals(tabs.size(), footer.getChildCount());
        int leftHome = -1;
        for (int i = 0; i < tabs.size(); i++) {
            String title = tabs.get(i).getAsJsonObject().get("Title").getAsString();
            assertEquals(title, ((TextView) footer.getChildAt(i).findViewById(R.id.uibase_tab_text)).getText().toString());
            if ("TIND004".equals(tabs.get(i).getAsJsonObject().get("Template").getAsString())) {
                leftHome = i;
            }
        }
        assertEquals(server.array("leftMenu").size(), menu.getAdapter().getItemCount());

        // 第一个标签(TIND001新闻)已打开，没有左侧菜单的标题栏
        ViewGroup content = (ViewGroup) home.findViewById(R.id.home_content);
        View titleBar = home.findViewById(R.id.title_bar_lefthome_comtainer);
        assertTrue(content.getChildAt(0).findViewById(R.id.content) instanceof Footer_Tab_News);
        assertEquals(View.GONE, titleBar.getVisibility());

        // TIND004：带左侧菜单的首页，标题为标签名
        footer.getChildAt(leftHome).performClick();
        assertTrue(content.getChildAt(0).findViewById(R.id.content) instanceof Footer_Tab_LeftHome);
        assertEquals(View.VISIBLE, titleBar.getVisibility());
        assertEquals(tabs.get(leftHome).getAsJsonObject().get("Title").getAsString(),
                ((TextView) home.findViewById(R.id.tvTitleLeftMain)).getText().toString());
    }
}
