package com.ixsafen.dznews.template;

import android.content.Context;
import android.widget.LinearLayout;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.view.RecommendListView;

import java.util.List;

import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.uibase.control.CusConvenientBanner;
import mobile.xinhuamm.uibase.control.convenientbanner.holder.CBViewHolderCreator;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;

/**
 * 精彩列表的头部：轮播图和精彩推荐
 */
public class T_ListHeader_Brilliant extends LinearLayout {

    private static final int TURNING_TIME = 5000;

    private CusConvenientBanner<CarouselNews> mBanner;
    private RecommendListView mBrilliantView;

    public T_ListHeader_Brilliant(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.t_listheader_brilliant, this);
        mBanner = (CusConvenientBanner<CarouselNews>) findViewById(R.id.t_header_brilliant_banner);
        mBrilliantView = (RecommendListView) findViewById(R.id.t_header_brilliant_recommend);
        mBrilliantView.showRolling(false);
    }

    public void initCarousel(List<CarouselNews> focus, RefreshRecyclerView list) {
        mBanner.stopTurning();
        if (focus.isEmpty()) {
            mBanner.setVisibility(GONE);
            return;
        }
        mBanner.setVisibility(VISIBLE);
        mBanner.setPages(new CBViewHolderCreator<CarouselHolderView>() {
            @Override
            public CarouselHolderView createHolder() {
                return new CarouselHolderView();
            }
        }, focus).setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
        mBanner.startTurning(TURNING_TIME);
    }

    public void initBrilliantView(List<CarouselNews> recommend) {
        mBrilliantView.setVisibility(VISIBLE);
        mBrilliantView.setData(recommend, 0.25f);
    }

    public void hideBrilliant() {
        mBrilliantView.setVisibility(GONE);
    }

    public boolean isTurning() {
        return mBanner.isTurning();
    }

    public void stopTurning() {
        mBanner.stopTurning();
    }

    public void startTuring() {
        mBanner.startTurning(TURNING_TIME);
    }
}
