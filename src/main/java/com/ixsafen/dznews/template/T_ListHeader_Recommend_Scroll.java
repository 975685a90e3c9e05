/*
 * Carousel header whose rolling strip and recommends both live in one RecommendListView, which
 * replaces the parent's two-tab RecommendView for every rolling and recommend call.
 */
package com.ixsafen.dznews.template;

import android.content.Context;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.view.RecommendListView;

import java.util.List;

import mobile.xinhuamm.model.CarouselNews;

/**
 * 列表头部：轮播图，下面是滚动新闻和可横向滚动的推荐
 */
public class T_ListHeader_Recommend_Scroll extends T_ListHeader_Recommend {

    private RecommendListView mRecommendList;

    public T_ListHeader_Recommend_Scroll(Context context) {
        super(context, R.layout.t_listheader_recommend_scroll);
        mRecommendList = (RecommendListView) findViewById(R.id.header_recommend_list);
    }

    @Override
    public void initRollingView(List<CarouselNews> rolling) {
        // The rolling strip is shown only when there is at least one item; the data is set either
        // way.
        mRecommendList.showRolling(!rolling.isEmpty());
        mRecommendList.setRollingData(toRolling(rolling));
    }

    @Override
    public void initRecommendView(List<CarouselNews> recommend) {
        mRecommendList.setData(recommend);
    }

    @Override
    public void showRecommend(boolean show) {
        mRecommendList.showRecommend(show);
    }
}
