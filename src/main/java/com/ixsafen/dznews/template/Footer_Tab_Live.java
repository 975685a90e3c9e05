/*
 * A tab layout that, after XML inflation, adds its own child views, tints the title bar with the
 * app's cached color, and later shows a carousel item's link page in a web view. Only the first
 * start call loads anything.
 */
package com.ixsafen.dznews.template;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.view.WapView;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

public class Footer_Tab_Live extends RelativeLayout {

    private boolean mHaveLoaded = false;

    private Context mContext;
    private TitleBar mTitleBar;
    private WapView mWebview;

    public Footer_Tab_Live(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    /**
     * Runs from onFinishInflate, so the title bar and web view fields are null until this layout
     * has been inflated from XML.
     */
    private void init() {
        inflate(mContext, R.layout.activity_live, this);
        mTitleBar = (TitleBar) findViewById(R.id.home_title_bar);
        String appColor = DataManager.getInstance(getContext()).
                getGlobalCache().AppColor;
        // An empty or null color leaves the title bar's default background.
        if (!TextUtils.isEmpty(appColor)) {
            mTitleBar.setTitleBackgroundRes(Color.parseColor(appColor));
        }
        mWebview = (WapView) findViewById(R.id.template_navigator_link_webview);
    }

    public void setTitleBarVisiable(int visiable) {
        mTitleBar.setVisibility(visiable);
    }

    public void start(CarouselNews carouselNews, String titleName) {
        // Later calls change neither title nor page, even with different arguments.
        if (!mHaveLoaded) {
            mHaveLoaded = true;
            mTitleBar.setTitle(titleName);
            mWebview.loadUrl(carouselNews.LinkUrl);
        }
    }
}
