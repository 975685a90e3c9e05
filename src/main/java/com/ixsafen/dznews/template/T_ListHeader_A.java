/*
 * Carousel header whose recommend area is a HeaderViewScrollA from its own layout: the recommend
 * and show methods go to that scroll view instead of the parent's two-tab view, while carousel
 * handling stays in the parent.
 */
package com.ixsafen.dznews.template;

import android.content.Context;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.view.HeaderViewScrollA;

import java.util.List;

import mobile.xinhuamm.model.CarouselNews;

/**
 * 列表头部：轮播图，下面是横向滚动的推荐（条目布局由initHorizView给出）
 */
public class T_ListHeader_A extends T_ListHeader_Recommend {

    private HeaderViewScrollA mScroll;

    public T_ListHeader_A(Context context) {
        super(context, R.layout.t_listheader_a);
        // The layout must contain R.id.header_scroll as well as the carousel that the parent
        // constructor looks up.
        mScroll = (HeaderViewScrollA) findViewById(R.id.header_scroll);
    }

    public void initHorizView(int itemLayout) {
        mScroll.initHorizView(itemLayout);
    }

    @Override
    public void initRecommendView(List<CarouselNews> recommend) {
        mScroll.setData(recommend);
    }

    /** 推荐项宽度为屏幕宽度的widthPer */
    public void initRecommendView(List<CarouselNews> recommend, float widthPer) {
        mScroll.setData(recommend);
        mScroll.setWidthPer(widthPer);
    }

    @Override
    public void showRecommend(boolean show) {
        mScroll.setVisibility(show ? VISIBLE : GONE);
    }
}
