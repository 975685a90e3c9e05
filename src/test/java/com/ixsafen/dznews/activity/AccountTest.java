/*
 * Robolectric tests of sign-in, registration and input checks. They run real activities against a
 * NewsServer started for each test. Each test begins signed out by clearing the user in the global
 * cache. It drives the screens by typing into EditTexts and clicking. It uses Await.until to let
 * background requests finish, then asserts on toasts, activity finishing, the cached user and the
 * server's JSON data.
 */
package com.ixsafen.dznews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.ixsafen.dznews.Await;
import com.ixsafen.dznews.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import newsserver.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private NewsServer server;
    /**
     * The app-wide cache, from which the tests read the signed-in user and token.
     */
    private GlobalCache cache;

    @Before
    public void setUp() throws Exception {
        server = NewsServer.start();
        cache = DataManager.getInstance(RuntimeEnvironment.getApplication()).getGlobalCache();
        cache.setUserData(null);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void loginFromTheMineTabKeepsTheUserAWrongPasswordIsRefused() throws Exception {
        cache.AppColor = server.data.getAsJsonObject("initApp").get("AppColor").getAsString();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        ViewGroup footer = (ViewGroup) home.get().findViewById(R.id.home_bottom_tab);
        // The footer tabs appear only after the server answers, so the test waits for the first
        // child.
        Await.until(() -> footer.getChildCount() > 0);
        JsonArray tabs = server.array("footer");
        // Assumes the footer's children follow the order of the server's footer array, and clicks
        // the child whose entry has Template TMIN003.
        for (int i = 0; i < tabs.size(); i++) {
            if ("TMIN003".equals(tabs.get(i).getAsJsonObject().get("Template").getAsString())) {
                footer.getChildAt(i).performClick();
            }
        }
        View mine = home.get().findViewById(R.id.tab_center);
        // While signed out, tapping the head image starts LoginActivity. The login screen is built
        // from the intent the home activity started.
        mine.findViewById(R.id.ivHead).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        type(login, R.id.etAccount, "13800138000");
        type(login, R.id.etPassword, "dznews124");
        login.findViewById(R.id.bnLoginBtn).performClick();
        // The login request is asynchronous, so the test waits for any toast before checking its
        // text.
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码不正确", ShadowToast.getTextOfLatestToast());
        // A refused login keeps the screen open and caches no user.
        assertFalse(login.isFinishing());
        assertNull(cache.getUserData());

        type(login, R.id.etPassword, "dznews123");
        login.findViewById(R.id.bnLoginBtn).performClick();
        Await.until(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // On success the activity finishes with result code 10002. The cached user's token must
        // equal both the seeded user's token and cache.Token.
        assertEquals(10002, shadowOf(login).getResultCode());
        LoginUserDataResult user = cache.getUserData();
        assertEquals("大众读者", user.Data.Username);
        assertEquals(NewsServer.where(server.array("users"), "Phone", "13800138000").get(0)
                .getAsJsonObject().get("Token").getAsString(), user.Data.Token);
        assertEquals(user.Data.Token, cache.Token);

        // 回到首页，“我的”显示登录用户
        home.pause().resume();
        assertEquals("大众读者", ((TextView) mine.findViewById(R.id.tvNickName)).getText().toString());
    }

    @Test
    public void registerRefusesAWrongCaptchaThenSignsInWithTheRightOne() throws Exception {
        String phone = "13700137000";
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        type(register, R.id.etPhone, phone);
        register.findViewById(R.id.btnSendCode).performClick();
        // Sending the code makes the server record a captcha under the phone number, and the test
        // waits until that entry appears.
        Await.until(() -> server.data.has("captchas") && server.data.getAsJsonObject("captchas").has(phone));
        String code = server.data.getAsJsonObject("captchas").get(phone).getAsString();
        // Picks a six-digit code that always differs from the real one.
        type(register, R.id.etCaptcha, code.equals("000000") ? "111111" : "000000");
        type(register, R.id.etPwd, "abc_123");
        register.findViewById(R.id.btnSubmit).performClick();
        Await.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong captcha must not create a user for this phone on the server.
        assertEquals(0, NewsServer.where(server.array("users"), "Phone", phone).size());

        type(register, R.id.etCaptcha, code);
        register.findViewById(R.id.btnSubmit).performClick();
        Await.until(register::isFinishing);
        // A successful registration finishes the screen, starts CheckCodeActivity and leaves the
        // new user signed in.
        assertEquals(CheckCodeActivity.class.getName(),
                shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertEquals(phone, cache.getUserData().Data.Phone);
    }

    @Test
    public void inputRules() {
        // These checks produce their toasts synchronously, so the test asserts right after each
        // click without Await.
        ForgetPwdActivity forget = Robolectric.setupActivity(ForgetPwdActivity.class);
        type(forget, R.id.etPhone, "12345678901");
        type(forget, R.id.etPwd, "abc_123");
        forget.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请输入正确的号码", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.etPhone, "13800138000");
        // A hyphen in the password is refused, while the same password with an underscore is
        // accepted.
        type(forget, R.id.etPwd, "abc-123");
        forget.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请输入符合要求的密码", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.etPwd, "abc12");
        forget.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请输入符合要求的密码", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.etPwd, "abc_123");
        forget.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // An account that is not a phone number gets the same message as a wrong password, before
        // any request is awaited.
        type(login, R.id.etAccount, "reader@dzwww");
        type(login, R.id.etPassword, "dznews123");
        login.findViewById(R.id.bnLoginBtn).performClick();
        assertEquals("账号或密码不正确", ShadowToast.getTextOfLatestToast());
    }
}
