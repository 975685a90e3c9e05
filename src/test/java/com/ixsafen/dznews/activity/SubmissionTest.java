package com.ixsafen.dznews.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.ixsafen.dznews.Await;
import com.ixsafen.dznews.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.extra.UploadContentListItem;
import mobile.xinhuamm.presenter.extra.ExtraPresenter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.BaseRecyclerAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;
import newsserver.NewsServer;

/** 报料、问政：提交前的检查，我的报料列表（带图片） */
@RunWith(RobolectricTestRunner.class)
public class SubmissionTest {

    private NewsServer server;
    private Application app;
    private GlobalCache cache;

    @Before
    public void setUp() throws Exception {
        server = NewsServer.start();
        app = RuntimeEnvironment.getApplication();
        cache = DataManager.getInstance(app).getGlobalCache();
        // 大众读者（UserId 1）登录
        cache.setUserData(DataManager.getInstance(app).getUserDataSource().login("13800138000", "dznews123", 1, null));
    }

    /** 个人中心的模块（center.json） */
    private static CarouselNews module(long id, String template, long isMine) {
        CarouselNews c = new CarouselNews();
        c.Id = id;
        c.Template = template;
        c.Title = "模块" + id;
        c.IsMine = isMine;
        return c;
    }

    private SubmitContactActivity form(long columnId, String template) {
        Intent intent = new Intent(app, SubmitContactActivity.class).putExtra("model", module(columnId, template, 0));
        return Robolectric.buildActivity(SubmitContactActivity.class, intent).setup().get();
    }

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
        assertEquals("请输入标题", publish(form, "", "希望每周刊登读者来信。"));
        assertEquals("标题长度为为5到30个字", publish(form, "读者来信", "希望每周刊登读者来信。"));
        assertEquals("请输入内容", publish(form, "建议开设读者来信", ""));
        assertEquals("内容长度为为5到200个字", publish(form, "建议开设读者来信", "好"));
        assertEquals(before, server.array("uploads").size());

        cache.setUserData(null);
        publish(form, "建议开设读者来信", "希望每周刊登读者来信。");
        assertEquals(LoginActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertEquals(before, server.array("uploads").size());
    }

    @Test
    public void myCluesListMineWithTheirPictures() throws Exception {
        byte[] a = "第一张图".getBytes("UTF-8"), b = "第二张图".getBytes("UTF-8");
        SubmitContactActivity form = form(3001, "TUPL001");
        new ExtraPresenter(form, form).uploadByBase(3001, "爆料：人行道护栏倒了", "经七路人行道护栏被撞倒，行人很危险。", "", "",
                Arrays.asList(picture("a.jpg", a), picture("b.jpg", b)));
        Await.until(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        Intent intent = new Intent(app, NavigatorViewToActivity.class).putExtra("carouse", module(3001, "TUPL001", 1));
        NavigatorViewToActivity mine = Robolectric.buildActivity(NavigatorViewToActivity.class, intent).setup().get();
        RefreshRecyclerView list = (RefreshRecyclerView) mine.findViewById(R.id.template_news_home_rat_list);
        final BaseRecyclerAdapter items = (BaseRecyclerAdapter) ((RefreshRecyclerViewAdapter) list.real().getAdapter()).getAdapter();
        Await.until(() -> items.getItemCount() > 0);
        UploadContentListItem sent = (UploadContentListItem) items.getItem(0);
        assertEquals("爆料：人行道护栏倒了", sent.Title);
        assertEquals("DNWS003", sent.DisplayMode);
        assertArrayEquals(a, fetch(sent.ImgUrls.get(0)));
        assertArrayEquals(b, fetch(sent.ImgUrls.get(1)));
        boolean seeded = false;
        for (int i = 0; i < items.getItemCount(); i++) {
            UploadContentListItem item = (UploadContentListItem) items.getItem(i);
            assertEquals("大众读者", item.UserName);
            assertNotEquals(5002, item.Id); // 齐鲁小编的报料
            seeded |= item.Id == 5001;
        }
        assertTrue(seeded);
    }

    private String picture(String name, byte[] bytes) throws Exception {
        File f = new File(app.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(f);
        out.write(bytes);
        out.close();
        return f.getAbsolutePath();
    }

    private static byte[] fetch(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
