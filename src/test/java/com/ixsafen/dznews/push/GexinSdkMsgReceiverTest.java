/*
 * Exercises push handling. The server's sendPush endpoint builds a payload, the push manager hands
 * it to the app, and the test waits on the app's notification manager for a notification under the
 * receiver's current id. open follows the notification's content intent into PushSkipActivity,
 * which must already be finishing after create and must have started its target screen. The tests
 * cover malformed payloads, a plain text push, a news push and a message push.
 */
package com.ixsafen.dznews.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.igexin.sdk.PushManager;
import com.ixsafen.dznews.Await;
import com.ixsafen.dznews.activity.MessageCenterActivity;
import com.ixsafen.dznews.activity.NewsDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import newsserver.NewsServer;

/** 个推透传：解析编号、发通知，点通知经PushSkipActivity到新闻详情或消息中心 */
@RunWith(RobolectricTestRunner.class)
public class GexinSdkMsgReceiverTest {

    private NewsServer server;
    private Application app;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        server = NewsServer.start();
        app = RuntimeEnvironment.getApplication();
        // Shadow of the app's own notification manager, so the receiver's notifications can be
        // read back by id.
        notifications = shadowOf(NotificationManagerUnits.getInstance(app));
    }

    /** 服务端发一条推送，个推替身把透传内容交给应用，等到通知出来 */
    private Notification push(String query) throws Exception {
        // The server answers with JSON whose Data.Payload is the text to deliver;
        // try-with-resources closes the stream.
        try (InputStream in = new URL(server.base + "api/sendPush?" + query).openStream()) {
            JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            return deliver(answer.getAsJsonObject("Data").get("Payload").getAsString());
        }
    }

    private Notification deliver(String payload) throws Exception {
        // The id is read before delivery because the notification is expected under this value,
        // with the counter moving on afterwards.
        final int id = GexinSdkMsgReceiver.messagenotificationid;
        PushManager.getInstance().deliverPayload(app, payload.getBytes(StandardCharsets.UTF_8));
        Await.until(() -> notifications.getNotification(id) != null);
        return notifications.getNotification(id);
    }

    private Intent open(Notification n) {
        // The PendingIntent shadow exposes the saved Intent, which is the screen a tap on the
        // notification would open.
        Intent intent = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(PushSkipActivity.class.getName(), intent.getComponent().getClassName());
        // Only create runs, so PushSkipActivity must decide on its target and finish inside
        // onCreate; the activity it started is returned.
        PushSkipActivity skip = Robolectric.buildActivity(PushSkipActivity.class, intent).create().get();
        assertTrue(skip.isFinishing());
        return shadowOf(skip).getNextStartedActivity();
    }

    @Test
    public void malformedPayloadsAreIgnoredATextOneIsShown() throws Exception {
        // Counter before any delivery: the two malformed payloads must not use an id, so only the
        // text push moves it, e.g. from 5 to 6.
        int first = GexinSdkMsgReceiver.messagenotificationid;
        PushManager.getInstance().deliverPayload(app, "不是JSON".getBytes(StandardCharsets.UTF_8));
        // Valid JSON, but carrying only an Id field.
        PushManager.getInstance().deliverPayload(app, "{\"Id\":987654}".getBytes(StandardCharsets.UTF_8));
        // ObjType 1 with only PushContent is the plain text case; that text must become the
        // notification's body.
        Notification n = push("ObjType=1&PushContent=" + URLEncoder.encode("今晚有雪", "UTF-8"));

        assertEquals(first + 1, GexinSdkMsgReceiver.messagenotificationid);
        assertEquals("今晚有雪", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void aNewsPushOpensTheNewsDetail() throws Exception {
        // A news entry is added to the live server data for this test and removed in finally, so
        // other tests see the original list.
        JsonObject news = new JsonObject();
        news.addProperty("Id", 990201);
        news.addProperty("Title", "推送的新闻");
        news.addProperty("Template", "TNWS001");
        news.addProperty("DisplayMode", "DNWS001");
        news.addProperty("IsInLink", 1);
        news.addProperty("LinkUrl", server.base + "files/about.html");
        server.array("news").add(news);
        try {
            // ObjType 4 with ObjId points the push at that news; the detail screen must receive
            // the id as newsId, with isPush set.
            Intent detail = open(push("ObjType=4&ObjId=990201&PushContent=" + URLEncoder.encode("推送的新闻", "UTF-8")));
            assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(990201, detail.getLongExtra("newsId", 0));
            assertTrue(detail.getBooleanExtra("isPush", false));
        } finally {
            server.array("news").remove(news);
        }
    }

    @Test
    public void aMessagePushOpensTheMessageCenter() throws Exception {
        // ObjType 8 carries no ObjId and leads to the message center, which is also flagged with
        // isPush.
        Intent center = open(push("ObjType=8&PushContent=" + URLEncoder.encode("有人回复了您", "UTF-8")));
        assertEquals(MessageCenterActivity.class.getName(), center.getComponent().getClassName());
        assertTrue(center.getBooleanExtra("isPush", false));
    }
}
