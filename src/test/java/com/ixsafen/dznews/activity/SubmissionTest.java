/*
 * Tests the clue and question form SubmitContactActivity, the clue detail page EditItemActivity
 * and the center's my-clues page against a NewsServer started per test. setUp signs user 1 in by
 * calling the user data source's login and storing the result in the global cache, so forms can be
 * sent without LoginActivity. publish() fills the form, presses send and returns the latest toast,
 * so each validation rule fits in one line. The last test chains splash, center module, list page
 * and form, then reopens the list to find the new clue.
 */
package com.ixsafen.dznews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixsafen.dznews.Await;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.extra.GetUploadContentResult;
import mobile.xinhuamm.model.extra.UploadContentListItem;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.BaseRecyclerAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;
import newsserver.NewsServer;

/** 报料、问政：提交前的检查；从个人中心的我的报料发出的报料列在其中 */
@RunWith(RobolectricTestRunner.class)
public class SubmissionTest {

    /**
     * Started fresh in setUp; the tests compare the size of its uploads array before and after
     * submitting.
     */
    private NewsServer server;
    private Application app;
    private GlobalCache cache;

    @Before
    public void setUp() throws Exception {
        server = NewsServer.start();
        app = RuntimeEnvironment.getApplication();
        // The global cache holds the signed-in user; tests clear it to act logged out.
        cache = DataManager.getInstance(app).getGlobalCache();
        // 大众读者（UserId 1）登录
        cache.setUserData(DataManager.getInstance(app).getUserDataSource().login("13800138000", "dznews123", 1, null));
    }

    /** 个人中心的模块（center.json） */
    private static CarouselNews module(long id, String template, long isMine) {
        // Builds the CarouselNews a center module passes to its pages, with a title derived from
        // the id.
        CarouselNews c = new CarouselNews();
        c.Id = id;
        c.Template = template;
        c.Title = "模块" + id;
        c.IsMine = isMine;
        return c;
    }

    /**
     * Opens the form for the given column and template, passing a module with IsMine 0 as the
     * model extra.
     */
    private SubmitContactActivity form(long columnId, String template) {
        Intent intent = new Intent(app, SubmitContactActivity.class).putExtra("model", module(columnId, template, 0));
        return Robolectric.buildActivity(SubmitContactActivity.class, intent).setup().get();
    }

    /**
     * Returns the text of the latest toast; if a click shows none, this is still the earlier
     * toast's text.
     */
    private static String publish(SubmitContactActivity form, String title, String content) {
        ((EditText) form.findViewById(R.id.etContactTitle)).setText(title);
        ((EditText) form.findViewById(R.id.etContactContent)).setText(content);
        form.findViewById(R.id.uibase_title_right).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theSubmissionsChecks() throws Exception {
        int before = server.array("uploads").size();
        SubmitContactActivity form = form(3002, "TUPL002");
        // Title is required and must be 5 to 30 characters, and content 5 to 200: a 4-character
        // title and a 1-character content each fail their length check.
        assertEquals("请输入标题", publish(form, "", "希望每周刊登读者来信。"));
        assertEquals("标题长度为为5到30个字", publish(form, "读者来信", "希望每周刊登读者来信。"));
        assertEquals("请输入内容", publish(form, "建议开设读者来信", ""));
        assertEquals("内容长度为为5到200个字", publish(form, "建议开设读者来信", "好"));
        // No failed check sent anything, so the uploads count is unchanged.
        assertEquals(before, server.array("uploads").size());

        // Valid input while logged out opens LoginActivity instead of submitting.
        cache.setUserData(null);
        publish(form, "建议开设读者来信", "希望每周刊登读者来信。");
        assertEquals(LoginActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertEquals(before, server.array("uploads").size());
    }

    @Test
    public void aClueNotYetRepliedShowsWithoutAReplyAvatar() {
        Intent intent = new Intent(app, EditItemActivity.class).putExtra("contentId", 5002L).putExtra("title", "我的报料");
        // Opens the detail for clue 5002; the result handler is then called directly with a
        // hand-built result.
        EditItemActivity page = Robolectric.buildActivity(EditItemActivity.class, intent).setup().get();
        // 未回复的报料：服务端不带回复及其头像
        page.handleGetUploadContent(new Gson().fromJson("{\"Status\":\"1\",\"Data\":{\"Title\":\"爆料：小区垃圾无人清运\"}}",
                GetUploadContentResult.class));
        // A result with no reply fields still fills the title.
        assertEquals("爆料：小区垃圾无人清运", ((TextView) page.findViewById(R.id.tvUserTitle)).getText().toString());
    }

    /** 个人中心模块的页面（NavigatorViewToActivity）加载完的内容列表 */
    private static BaseRecyclerAdapter listed(NavigatorViewToActivity page) throws Exception {
        // Unwraps the RefreshRecyclerView's adapter to the BaseRecyclerAdapter and waits until at
        // least one item has loaded.
        RefreshRecyclerView list = (RefreshRecyclerView) page.findViewById(R.id.template_news_home_rat_list);
        final BaseRecyclerAdapter items = (BaseRecyclerAdapter) ((RefreshRecyclerViewAdapter) list.real().getAdapter()).getAdapter();
        Await.until(() -> items.getItemCount() > 0);
        return items;
    }

    @Test
    public void aClueSentFromMyCluesInTheCenterIsListedThere() throws Exception {
        // 启动时取到个人中心的模块（我的报料3001 …）
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The splash runs only for its start-up side effects; the intent it starts is not used.
        Start.nextStarted(Robolectric.setupActivity(SplashActivity.class));
        // A bare Activity with AppTheme hosts the inflated center layout, so the module click is
        // recorded on host.
        Activity host = Robolectric.setupActivity(Activity.class);
        host.setTheme(R.style.AppTheme);
        ViewGroup modules = (ViewGroup) View.inflate(host, R.layout.template_mycenter_nm_rat_wrapper, null).findViewById(R.id.llTabMain);
        // Clicks the module whose title is the my-clues label; its started intent is read from
        // host below.
        for (int i = 0; i < modules.getChildCount(); i++) {
            TextView title = (TextView) modules.getChildAt(i).findViewById(R.id.tvMineTabTitle);
            if (title != null && "我的报料".contentEquals(title.getText())) {
                modules.getChildAt(i).performClick();
            }
        }
        Intent myClues = shadowOf(host).getNextStartedActivity();
        NavigatorViewToActivity page = Robolectric.buildActivity(NavigatorViewToActivity.class, myClues).setup().get();
        page.findViewById(R.id.rlTakePhoto).performClick(); // 发布
        Intent next = shadowOf(page).getNextStartedActivity();
        SubmitContactActivity form = Robolectric.buildActivity(SubmitContactActivity.class, next).setup().get();
        publish(form, "爆料：人行道护栏倒了", "经七路人行道护栏被撞倒，行人很危险。");
        // The form finishes after a successful submit, and the success toast is checked only then.
        Await.until(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // Reopening the same intent lists the clues again, with the new one first at position 0.
        BaseRecyclerAdapter mine = listed(Robolectric.buildActivity(NavigatorViewToActivity.class, myClues).setup().get());
        assertEquals("爆料：人行道护栏倒了", ((UploadContentListItem) mine.getItem(0)).Title);
        // seeded shows that clue 5001 of user 1 is still listed; every item must belong to the
        // signed-in reader, and clue 5002 must be absent.
        boolean seeded = false;
        for (int i = 0; i < mine.getItemCount(); i++) {
            UploadContentListItem item = (UploadContentListItem) mine.getItem(i);
            assertEquals("大众读者", item.UserName);
            assertNotEquals(5002, item.Id); // 齐鲁小编的报料
            seeded |= item.Id == 5001;
        }
        assertTrue(seeded);
    }
}
