/*
 * Presses the title bar's right button on FeedBackActivity twice. With an empty field it only
 * shows a toast and keeps the activity open; with text it must add exactly one row holding that
 * text to the server's feedbacks array.
 */
package com.ixsafen.dznews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;

import com.ixsafen.dznews.Await;
import com.ixsafen.dznews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import newsserver.NewsServer;

/** 意见反馈：空内容不发送，写了的送到服务端 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Test
    public void anEmptyFeedbackIsRefusedAWrittenOneReachesTheServer() throws Exception {
        NewsServer server = NewsServer.start();
        FeedBackActivity activity = Robolectric.setupActivity(FeedBackActivity.class);
        View send = activity.findViewById(R.id.uibase_title_right);
        // Counting existing rows first lets the new row be found at index before, whatever the
        // server starts with.
        int before = server.array("feedbacks").size();

        send.performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.etSuggess)).setText("希望增加夜间模式");
        send.performClick();
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        // The toast is checked right after the click, but the server row appears asynchronously,
        // hence the Await.
        Await.until(() -> server.array("feedbacks").size() == before + 1);
        assertEquals("希望增加夜间模式", server.array("feedbacks").get(before).getAsJsonObject().get("Content").getAsString());
    }
}
