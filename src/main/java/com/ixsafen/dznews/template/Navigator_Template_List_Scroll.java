/*
 * Home-style scrolling list that inherits all loading from its parent; startHome with a focus flag
 * passes the carousel item on to the parent's one-argument startHome.
 */
package com.ixsafen.dznews.template;

import android.content.Context;
import android.util.AttributeSet;

import mobile.xinhuamm.model.CarouselNews;

/**
 * 滚动列表模板（TCOL008）：首页式的新闻列表，头部为焦点图、滚动新闻与推荐内容（由 HomePagePresenter 取数据）
 */
public class Navigator_Template_List_Scroll extends Navigator_Template_List {

    public Navigator_Template_List_Scroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** showFocus 由 HomePagePresenter 带回 */
    public void startHome(CarouselNews carouselNews, boolean showFocus) {
        startHome(carouselNews);
    }
}
