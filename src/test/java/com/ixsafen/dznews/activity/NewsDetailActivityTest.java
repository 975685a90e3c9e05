/*
 * Tests NewsDetailActivity's bottom action icons and its JavaScript bridge against a NewsServer
 * seeded per test with DetailTestSupport.addNews. open() builds the detail for a news id and waits
 * for the bottom icon bar. shown() reads which resource an icon's drawable was created from, so
 * like, dislike and collect state is asserted through the icons. That state must survive reopening
 * and must differ between signed-in users. The bridge test covers sharing, login and the image
 * viewer.
 */
package com.ixsafen.dznews.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.ixsafen.dznews.Await;
import com.ixsafen.dznews.DetailTestSupport;
import com.ixsafen.dznews.JavaScriptInterface;
import com.ixsafen.dznews.R;
import com.umeng.socialize.ShareAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import newsserver.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    /**
     * Started fresh in setUp, after which setUp leaves the app logged out.
     */
    private NewsServer server;

    @Before
    public void setUp() throws Exception {
        server = NewsServer.start();
        DetailTestSupport.signIn(RuntimeEnvironment.getApplication(), null, null);
    }

    /**
     * Passes the news id, template TNWS001 and IsShare 1; the Await is needed because the bottom
     * bar shows only after the detail has loaded.
     */
    private NewsDetailActivity open(long id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("newsId", id).putExtra("template", "TNWS001").putExtra("IsShare", 1L);
        final NewsDetailActivity a = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        Await.until(() -> a.findViewById(R.id.rlBottomIcon).getVisibility() == View.VISIBLE);
        return a;
    }

    /**
     * Returns the resource id Robolectric recorded when the ImageView's drawable was created,
     * which is compared with mipmap ids.
     */
    private static int shown(NewsDetailActivity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void likeHateAndCollectAreKeptPerUserAndShowOnReopen() throws Exception {
        DetailTestSupport.addNews(server, 91001);
        DetailTestSupport.signIn(RuntimeEnvironment.getApplication(), "13800138000", "dznews123");
        final NewsDetailActivity a = open(91001);
        a.findViewById(R.id.ibtnUp).performClick();
        // Each click is answered asynchronously, so every icon change is awaited.
        Await.until(() -> shown(a, R.id.ibtnUp) == R.mipmap.detail_up_focus);
        // 踩一条已赞的新闻先取消赞
        a.findViewById(R.id.ibtnDown).performClick();
        // Both icons are checked in one wait, since the like reset and the dislike set may land
        // separately.
        Await.until(() -> shown(a, R.id.ibtnDown) == R.mipmap.detail_down_focus && shown(a, R.id.ibtnUp) == R.mipmap.detail_up_normal);
        a.findViewById(R.id.ibtnCollection).performClick();
        Await.until(() -> shown(a, R.id.ibtnCollection) == R.mipmap.collection_selected);

        // Reopening as the same user reads the state back: dislike and collect stay on, like stays
        // off.
        NewsDetailActivity again = open(91001);
        assertEquals(R.mipmap.detail_up_normal, shown(again, R.id.ibtnUp));
        assertEquals(R.mipmap.detail_down_focus, shown(again, R.id.ibtnDown));
        assertEquals(R.mipmap.collection_selected, shown(again, R.id.ibtnCollection));

        // Another account sees neither dislike nor collection on the same news, so the state is
        // kept per user.
        DetailTestSupport.signIn(RuntimeEnvironment.getApplication(), "13900139000", "qilu_2018");
        NewsDetailActivity other = open(91001);
        assertEquals(R.mipmap.detail_down_normal, shown(other, R.id.ibtnDown));
        assertEquals(R.mipmap.collection_normal, shown(other, R.id.ibtnCollection));
    }

    @Test
    public void collectingLoggedOutGoesToLogin() throws Exception {
        DetailTestSupport.addNews(server, 91002);
        NewsDetailActivity a = open(91002);
        a.findViewById(R.id.ibtnCollection).performClick();
        // While logged out, collect opens LoginActivity, leaves the icon normal and writes no
        // collections row for 91002.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.mipmap.collection_normal, shown(a, R.id.ibtnCollection));
        assertEquals(0, NewsServer.where(server.array("collections"), "NewsId", "91002").size());
    }

    @Test
    public void thePageSharesTheNewsSignsInAndShowsPictures() throws Exception {
        DetailTestSupport.addNews(server, 91003);
        DetailTestSupport.addNews(server, 91004);
        NewsDetailActivity a = open(91003);
        // 其间打开又关掉另一条新闻，分享仍在这个界面上
        open(91004).finish();
        // 页面没给分享内容：交给详情界面按新闻分享，替身答复平台未安装
        a.jsInterface.share("QQ", "", "", "", "");
        // Idling the main looper runs the posted share work, so its failure toast exists before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("QQ 分享失败啦"));
        // ShareAction.sLastShare holds the last share begun; its private mActivity field, read by
        // reflection, must be a rather than the 91004 detail opened and closed meanwhile.
        assertSame(a, ReflectionHelpers.getField(ShareAction.sLastShare, "mActivity"));
        // With empty page arguments, the title starts from the news title and the URL is the
        // server base plus files/detail.html with the news Id.
        assertTrue(ShareAction.sLastShare.mWeb.mTitle.startsWith("测试新闻91003-"));
        assertEquals(server.base + "files/detail.html?Id=91003", ShareAction.sLastShare.mWeb.mUrl);

        a.jsInterface.login();
        // The bridge's login uses startActivityForResult with REQUEST_LOGIN, so the result comes
        // back to this detail.
        ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(JavaScriptInterface.REQUEST_LOGIN, login.requestCode);

        // showImages takes a JSON array string and a start index; they reach PhotoBrowActivity as
        // the imgArr and index extras.
        a.jsInterface.showImages("[\"http://localhost/1.jpg\",\"http://localhost/2.jpg\"]", 1);
        Intent photos = shadowOf(a).getNextStartedActivity();
        assertEquals(PhotoBrowActivity.class.getName(), photos.getComponent().getClassName());
        assertArrayEquals(new String[]{"http://localhost/1.jpg", "http://localhost/2.jpg"}, photos.getStringArrayExtra("imgArr"));
        // The default of 0 in getIntExtra means a missing index extra would fail this check
        // against 1.
        assertEquals(1, photos.getIntExtra("index", 0));
    }
}
