/*
 * Carousel header with a RecommendListView of picks and no rolling strip: the constructor turns
 * rolling off, initBrilliantView shows the list with its data and hideBrilliant removes it.
 */
package com.ixsafen.dznews.template;

import android.content.Context;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.view.RecommendListView;

import java.util.List;

import mobile.xinhuamm.model.CarouselNews;

/**
 * 精彩列表的头部：轮播图和精彩推荐
 */
public class T_ListHeader_Brilliant extends T_ListHeader_Recommend {

    private RecommendListView mBrilliantView;

    public T_ListHeader_Brilliant(Context context) {
        super(context, R.layout.t_listheader_brilliant);
        mBrilliantView = (RecommendListView) findViewById(R.id.t_header_brilliant_recommend);
        mBrilliantView.showRolling(false);
    }

    public void initBrilliantView(List<CarouselNews> recommend) {
        mBrilliantView.setVisibility(VISIBLE);
        mBrilliantView.setData(recommend, 0.25f);
    }

    public void hideBrilliant() {
        // GONE rather than INVISIBLE, so the header shrinks to the carousel.
        mBrilliantView.setVisibility(GONE);
    }
}
