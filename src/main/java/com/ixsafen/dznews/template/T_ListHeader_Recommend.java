/*
 * Builds the list header used by the templates: a carousel sized to half the screen width, and a
 * RecommendView holding a rolling strip and up to two recommend tabs. Callers fill it through
 * initCarousel, initRollingView and initRecommendView, and control paging with startTuring and
 * stopTurning. Subclasses pass their own layout to the protected constructor and override the
 * recommend methods to use other views.
 */
package com.ixsafen.dznews.template;

import android.content.Context;
import android.widget.LinearLayout;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.model.recommend.RollingModel;
import com.ixsafen.dznews.view.RecommendView;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.common.util.UiUtils;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.uibase.control.CusConvenientBanner;
import mobile.xinhuamm.uibase.control.convenientbanner.ConvenientBanner;
import mobile.xinhuamm.uibase.control.convenientbanner.holder.CBViewHolderCreator;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;

/**
 * 列表头部：轮播图，下面是滚动新闻和两个推荐
 */
public class T_ListHeader_Recommend extends LinearLayout {

    /**
     * Carousel page interval in milliseconds: one page every 4 seconds.
     */
    private static final long TURNING_TIME = 4000;

    private CusConvenientBanner<CarouselNews> mBanner;

    private RecommendView mRecommend;

    public T_ListHeader_Recommend(Context context) {
        this(context, R.layout.t_listheader_recommend);
    }

    /**
     * Subclass layouts must contain R.id.header_carousel, since its height is set here.
     */
    protected T_ListHeader_Recommend(Context context, int layoutId) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, layoutId, this);
        mBanner = (CusConvenientBanner<CarouselNews>) findViewById(R.id.header_carousel);
        // Height is half the screen width, a 2:1 banner; for example a screen 1080 px wide gives
        // 540 px.
        mBanner.getLayoutParams().height = (int) (UiUtils.getWidth(context) / 2);
        mRecommend = (RecommendView) findViewById(R.id.header_recommend);
    }

    public void initCarousel(List<CarouselNews> focus, RefreshRecyclerView list) {
        // An empty focus list hides the banner and never starts turning.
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
        }, focus)
                .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        startTuring();
    }

    public void initRollingView(List<CarouselNews> rolling) {
        mRecommend.setRollingData(toRolling(rolling));
    }

    public void initRecommendView(List<CarouselNews> recommend) {
        // No recommends hides the tabs; one item fills tab A only; a third or later item is not
        // shown.
        if (recommend.isEmpty()) {
            mRecommend.hideTab();
            return;
        }
        mRecommend.setTabA(recommend.get(0));
        if (recommend.size() > 1) {
            mRecommend.setTabB(recommend.get(1));
        }
    }

    public void showRecommend(boolean show) {
        mRecommend.setVisibility(show ? VISIBLE : GONE);
    }

    public boolean isTurning() {
        return mBanner.isTurning();
    }

    public void startTuring() {
        mBanner.startTurning(TURNING_TIME);
    }

    public void stopTurning() {
        mBanner.stopTurning();
    }

    /**
     * One RollingModel per item, in the same order; shared with subclasses that keep their own
     * rolling view.
     */
    protected static List<RollingModel> toRolling(List<CarouselNews> list) {
        List<RollingModel> ret = new ArrayList<RollingModel>();
        for (CarouselNews news : list) {
            ret.add(new RollingModel(news));
        }
        return ret;
    }
}
