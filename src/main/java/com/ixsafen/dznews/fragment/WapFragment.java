/*
 * Shows a web page inside this fragment's layout by loading the link URL of a CarouselNews object
 * passed in the fragment arguments.
 */
package com.ixsafen.dznews.fragment;

import com.xinhuamm.xinhuasdk.base.fragment.HBaseFragment;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.view.WapView;

import mobile.xinhuamm.model.CarouselNews;

public class WapFragment extends HBaseFragment {
    WapView mWebview;

    @Override
    protected int getLayoutId() {
        return R.layout.template_navigator_link;
    }
    @Override
    protected void initWidget() {
        super.initWidget();
        mWebview = (WapView) findViewById(R.id.template_navigator_link_webview);

        // The caller must put a CarouselNews under the key "carous" before the widget initialises,
        // since its LinkUrl is read straight away.
        CarouselNews carouselNews = (CarouselNews) getArguments().getSerializable("carous");
        mWebview.loadUrl(carouselNews.LinkUrl);

    }
}
