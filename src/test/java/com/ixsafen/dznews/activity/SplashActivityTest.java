/*
 * Tests SplashActivity's start-up flow against a NewsServer started per test. With three
 * permissions granted, the first launch fills the global cache from initApp and userConfig,
 * registers the push client id and goes to IntroductionActivity. A later launch goes to a home
 * screen chosen by the server's AppStyle. The other tests cover leaving during the ad countdown
 * and refusing the permissions.
 */
package com.ixsafen.dznews.activity;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.igexin.sdk.PushManager;
import com.ixsafen.dznews.Await;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.Start;
import com.ixsafen.dznews.view.dialog.WarmDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.datamanager.DataManager;
import newsserver.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private NewsServer server;

    @Before
    public void setUp() throws Exception {
        server = NewsServer.start();
    }

    @Test
    public void firstUseGoesThroughTheIntroductionLaterStartsGoHome() throws Exception {
        // Pre-granting the permissions lets the flow run without the permission request that the
        // last test triggers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // With no earlier run, the splash goes to the introduction first.
        assertEquals(IntroductionActivity.class.getName(), Start.nextStarted(splash).getComponent().getClassName());
        GlobalCache cache = DataManager.getInstance(splash).getGlobalCache();
        JsonObject app = server.data.getAsJsonObject("initApp");
        assertEquals(app.get("AppColor").getAsString(), cache.AppColor);
        assertEquals(203, cache.AppId);
        assertEquals(1, cache.HasNewVer); // 应用1.0，服务端最新2.0
        assertEquals(server.data.getAsJsonObject("userConfig").getAsJsonArray("Data").size(), cache.getUserConfig().Data.size());
        // The device's push client id must appear in the server's clients array, so start-up has
        // registered it.
        assertTrue(server.array("clients").contains(new JsonPrimitive(PushManager.getInstance().getClientid(splash))));

        IntroductionActivity intro = Robolectric.setupActivity(IntroductionActivity.class);
        intro.findViewById(R.id.intro_next_btn).performClick();
        // The introduction's next button leads to HomeActivity.
        assertEquals(HomeActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());

        // 再次启动直接进首页；服务端样式为JIWEIHOME时是HomeTwoActivity
        app.addProperty("AppStyle", "TAPP002");
        // app is the server's live initApp object, so the finally block puts AppStyle back even
        // when the assertion fails.
        try {
            SplashActivity second = Robolectric.setupActivity(SplashActivity.class);
            // With AppStyle TAPP002 the splash starts HomeTwoActivity.
            assertEquals(HomeTwoActivity.class.getName(), Start.nextStarted(second).getComponent().getClassName());
        } finally {
            app.addProperty("AppStyle", "TAPP001");
        }
    }

    @Test
    public void backDuringTheCountDownOpensNothingLater() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        Await.until(() -> splash.findViewById(R.id.ad_content).hasOnClickListeners()); // 广告已到，倒数开始
        splash.onBackPressed();
        // Destroying the activity after back, then finding no started intent, shows that the
        // countdown launched nothing afterwards.
        controller.pause().stop().destroy();
        assertNull(Start.nextStarted(splash));
    }

    @Test
    public void aRefusedPermissionShowsTheWarmDialog() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Running the main looper for 1.5 seconds of virtual time lets the splash reach its
        // permission request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // The request covers all three permissions the other tests grant up front.
        assertEquals(3, request.requestedPermissions.length);
        // 用户拒绝且不再询问
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PERMISSION_DENIED, PERMISSION_DENIED, PERMISSION_DENIED});

        WarmDialog dialog = (WarmDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancelling the warm dialog finishes the splash.
        dialog.findViewById(R.id.warm_cancel).performClick();
        assertTrue(splash.isFinishing());
    }
}
