/*
 * Exercises the personal-center screens against a NewsServer started before each test. Deleting a
 * collected item in CollectionActivity must remove its row from the server's collections array.
 * The center tab of HomeActivity must show the signed-in user's name and go back to the sign-in
 * prompt after logout from SettingActivity. State is shared through the server's JSON arrays and
 * the DataManager global cache. Before each name check the test cycles the home controller through
 * pause and resume, so the tab is shown again after the user has changed.
 */
package com.ixsafen.dznews.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixsafen.dznews.Await;
import com.ixsafen.dznews.DetailTestSupport;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.view.dialog.WarmDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.uibase.control.swip.SwipeMenuRecyclerView;
import newsserver.NewsServer;

/** 个人中心：删除收藏；登录、退出后个人中心随之更新 */
@RunWith(RobolectricTestRunner.class)
public class CenterScreensTest {

    /**
     * Started fresh in setUp; the tests add to its named JSON arrays and read them back directly.
     */
    private NewsServer server;
    /**
     * Application-wide cache from DataManager; the second test seeds AppColor into it and polls
     * its user data.
     */
    private GlobalCache cache;

    @Before
    public void setUp() throws Exception {
        server = NewsServer.start();
        cache = DataManager.getInstance(RuntimeEnvironment.getApplication()).getGlobalCache();
    }

    @Test
    public void aCollectionDeletedFromTheListLeavesTheServer() throws Exception {
        // Seeds two news items and collects both under UserId 2, the same id the later where()
        // queries filter on, so the list should start with exactly two rows.
        for (long id : new long[]{990101, 990102}) {
            JsonObject news = new JsonObject();
            news.addProperty("Id", id);
            news.addProperty("Title", "收藏" + id);
            news.addProperty("Template", "TNWS001");
            news.addProperty("DisplayMode", "DNWS001");
            server.array("centerTestNews").add(news); // 收藏按Id在各数组中找新闻
            JsonObject c = new JsonObject();
            c.addProperty("UserId", 2);
            c.addProperty("NewsId", id);
            server.array("collections").add(c);
        }
        DetailTestSupport.signIn(RuntimeEnvironment.getApplication(), "13900139000", "qilu_2018");

        // setupActivity runs the whole create/start/resume cycle, but the collection list arrives
        // asynchronously, so the item count is awaited.
        CollectionActivity activity = Robolectric.setupActivity(CollectionActivity.class);
        SwipeMenuRecyclerView list = activity.findViewById(R.id.collectionListView);
        Await.until(() -> list.getAdapter().getItemCount() == 2);
        // The list is measured and laid out at a fixed 480x800 so its rows exist as child views;
        // without this, getChildAt(0) may have nothing to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // 最新收藏在前：删除990102
        list.getChildAt(0).findViewById(R.id.btDelete).performClick();

        // The adapter drops the row at once, while the server delete finishes later, hence the
        // Await before the server array is read.
        assertEquals(1, list.getAdapter().getItemCount());
        Await.until(() -> NewsServer.where(server.array("collections"), "UserId", "2").size() == 1);
        // After deleting 990102, only the row for 990101 should remain for UserId 2.
        JsonArray left = NewsServer.where(server.array("collections"), "UserId", "2");
        assertEquals(990101, left.get(0).getAsJsonObject().get("NewsId").getAsLong());
    }

    @Test
    public void theCenterTabFollowsSignInAndLogoutFromItsSettings() throws Exception {
        // Copies the app color from the server's initApp data into the cache before HomeActivity
        // is built.
        cache.AppColor = server.data.getAsJsonObject("initApp").get("AppColor").getAsString();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        final ViewGroup footer = home.get().findViewById(R.id.home_bottom_tab);
        Await.until(() -> footer.getChildCount() > 0);
        // Footer children are matched by index to the server's footer array, and the tab whose
        // template is TMIN001 is clicked to open the center.
        for (int i = 0; i < footer.getChildCount(); i++) {
            if ("TMIN001".equals(server.array("footer").get(i).getAsJsonObject().get("Template").getAsString())) {
                footer.getChildAt(i).performClick();
            }
        }
        // tvNickName belongs to the center tab just opened; while logged out it shows the sign-in
        // prompt.
        TextView name = home.get().findViewById(R.id.tvNickName);
        assertEquals("注册/登录", name.getText().toString());
        // 登录后回到首页，个人中心显示用户名
        DetailTestSupport.signIn(RuntimeEnvironment.getApplication(), "13900139000", "qilu_2018");
        // The pause/resume cycle lets the already shown center tab reflect the user signed in
        // after it was created.
        home.pause().resume();
        assertEquals("齐鲁小编", name.getText().toString());

        home.get().findViewById(R.id.rlSetting).performClick();
        // Robolectric records started activities without launching them, so the settings screen is
        // built from the recorded intent.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        View logout = settings.findViewById(R.id.btnLoginOut);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        ((WarmDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.warm_sure).performClick();
        // Confirming the logout dialog clears the user asynchronously; the logout button and
        // account label are checked only once the cache user is null.
        Await.until(() -> cache.getUserData() == null);
        assertEquals(View.GONE, logout.getVisibility());
        assertEquals("用户登录", ((TextView) settings.findViewById(R.id.tvAccount)).getText().toString());
        // A second pause/resume brings the center tab back to the logged-out prompt.
        home.pause().resume();
        assertEquals("注册/登录", name.getText().toString());
    }
}
