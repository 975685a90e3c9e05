/* 厂商 SDK（com.xinhuamm.xinhuasdk）网页控件的替身：开启 JavaScript 和 DOM 存储的 WebView，
 * 应用靠 JS 调整字号、与页面交互。 */
package com.xinhuamm.xinhuasdk.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class HAdvancedWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public HAdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
