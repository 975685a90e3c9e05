/*
 * Hosts a WapView that is found after XML inflation, loads the URL given to start(), and is
 * destroyed when this view leaves the window.
 */
package com.ixsafen.dznews.template;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.view.WapView;

public class Navigator_Template_Link extends FrameLayout {
    private Context mContext;
    WapView mWebview;

    public Navigator_Template_Link(final Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    private void init() {
        inflate(mContext, R.layout.template_navigator_link, this);

        mWebview = (WapView)findViewById(R.id.template_navigator_link_webview);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The web view is destroyed before the superclass detach runs, so start() cannot be used
        // again after detaching.
        mWebview.onDestroy();
        super.onDetachedFromWindow();
    }

    public void start(String linkUrl) {
        mWebview.loadUrl(linkUrl);
    }

}
