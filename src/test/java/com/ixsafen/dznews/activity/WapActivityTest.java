/*
 * Loads a server page in WapActivity and calls its WebViewClient's onPageFinished by hand, first
 * with an outside URL and then with the page itself, checking that only the second issues the
 * getClientMsg script call.
 */
package com.ixsafen.dznews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.view.WapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import newsserver.NewsServer;

/** 应用内网页：加载完后客户端信息只交给服务端的网页 */
@RunWith(RobolectricTestRunner.class)
public class WapActivityTest {

    @Test
    public void theClientMessageGoesOnlyToTheServersPages() throws Exception {
        NewsServer server = NewsServer.start();
        String page = server.base + "files/wap.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WapActivity.class).putExtra("url", page);
        WapActivity wap = Robolectric.buildActivity(WapActivity.class, intent).setup().get();
        WebView web = ((WapView) wap.findViewById(R.id.wapView)).getWebView();
        // The shadow returns the client the activity installed, so page events can be fired
        // without a browser engine.
        WebViewClient client = shadowOf(web).getWebViewClient();

        client.onPageFinished(web, "http://www.example.com/"); // 页面里的链接通往别的网站
        // After the outside URL the last loaded URL is still the opened page, meaning no
        // javascript: URL was loaded.
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        client.onPageFinished(web, page);
        // For the server's own page, the client message is passed by loading a javascript: URL
        // that calls getClientMsg.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:getClientMsg('"));
    }
}
