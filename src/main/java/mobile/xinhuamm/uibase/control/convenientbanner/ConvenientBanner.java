/*
 * Combines a ViewPager, filled with pages made by holders, and a row of indicator dots in one
 * RelativeLayout. setPages installs the data and a fresh adapter, and setPageIndicator supplies
 * the dot images; both rebuild the dots. Dots appear only when dot images are set and there are at
 * least two items. Auto-turning is a Runnable that reposts itself, governed by two flags: mCanTurn
 * records that turning was requested, and mTurning records whether it is running now, so a touch
 * can pause it and then resume it.
 */
package mobile.xinhuamm.uibase.control.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.uibase.control.convenientbanner.holder.CBViewHolderCreator;
import mobile.xinhuamm.uibase.control.convenientbanner.holder.Holder;

/**
 * 轮播图：页面由 CBViewHolderCreator 创建的 Holder 生成，可自动翻页（到最后一页后回到第一页），
 * 底部圆点指示当前页；手指按住时暂停翻页。
 */
public class ConvenientBanner<T> extends RelativeLayout {

    /**
     * Only right alignment exists, and setPageIndicatorAlign applies it whatever value is passed.
     */
    public enum PageIndicatorAlign {
        ALIGN_PARENT_RIGHT
    }

    private final ViewPager mViewPager;
    private final LinearLayout mIndicatorContainer;
    private final List<ImageView> mIndicators = new ArrayList<>();
    private List<T> mData = new ArrayList<>();
    private CBViewHolderCreator mHolderCreator;
    private int[] mIndicatorIds;
    private long mTurningTime;
    /**
     * Set by startTurning and cleared only by stopTurning. A touch release restarts turning only
     * while this is true.
     */
    private boolean mCanTurn;
    /**
     * True while the turn task is scheduled. pauseTurning clears it and leaves mCanTurn as it is.
     */
    private boolean mTurning;

    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            // Wraps around: with 3 items, page 2 advances to (2+1)%3 = 0. With one item or none
            // the page stays, but the task keeps rescheduling itself.
            if (mTurning && mData.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mData.size());
            }
            if (mTurning) {
                postDelayed(mTurnTask, mTurningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorContainer = new LinearLayout(context);
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.setMargins(margin, margin, margin, margin);
        addView(mIndicatorContainer, lp);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the selected dot in step with manual swipes as well as with automatic
                // turns.
                updateIndicators();
            }
        });
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<T> data) {
        mHolderCreator = holderCreator;
        // A null list becomes an empty one, so getCount and buildIndicators can call size()
        // safely.
        mData = data != null ? data : new ArrayList<T>();
        mViewPager.setAdapter(new BannerAdapter());
        buildIndicators();
        return this;
    }

    /** 指示圆点的图片：{未选中, 选中} */
    public ConvenientBanner<T> setPageIndicator(int[] indicatorIds) {
        mIndicatorIds = indicatorIds;
        buildIndicators();
        return this;
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) mIndicatorContainer.getLayoutParams();
        lp.addRule(CENTER_HORIZONTAL, 0);
        lp.addRule(ALIGN_PARENT_RIGHT);
        mIndicatorContainer.setLayoutParams(lp);
        return this;
    }

    public void notifyDataSetChanged() {
        if (mViewPager.getAdapter() != null) {
            // Because getItemPosition returns POSITION_NONE, this makes the pager recreate every
            // page from the current data.
            mViewPager.getAdapter().notifyDataSetChanged();
        }
        buildIndicators();
    }

    /** 每 autoTurningTime 毫秒翻一页 */
    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        // Removes any pending turn first, so repeated calls leave only one task posted.
        pauseTurning();
        mTurningTime = autoTurningTime;
        mCanTurn = true;
        mTurning = true;
        // The first turn happens after one full interval, not at once.
        postDelayed(mTurnTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        mCanTurn = false;
        pauseTurning();
    }

    private void pauseTurning() {
        mTurning = false;
        removeCallbacks(mTurnTask);
    }

    public boolean isTurning() {
        return mTurning;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Pressing pauses turning. Lifting or cancelling restarts it with a full interval, but
        // only if startTurning was called and stopTurning was not called since.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            if (mCanTurn) {
                pauseTurning();
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (mCanTurn) {
                startTurning(mTurningTime);
            }
        }
        // The event still reaches the pager, so swiping works while turning is paused.
        return super.dispatchTouchEvent(ev);
    }

    private void buildIndicators() {
        mIndicatorContainer.removeAllViews();
        mIndicators.clear();
        // With no dot images, or fewer than two items, the row is left empty.
        if (mIndicatorIds == null || mData.size() < 2) {
            return;
        }
        int padding = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mData.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(padding, 0, padding, 0);
            mIndicatorContainer.addView(dot);
            mIndicators.add(dot);
        }
        updateIndicators();
    }

    private void updateIndicators() {
        int current = mViewPager.getCurrentItem();
        for (int i = 0; i < mIndicators.size(); i++) {
            // With current page 1 of 3 items, dots 0 and 2 get mIndicatorIds[0] and dot 1 gets
            // mIndicatorIds[1], so the array needs at least two entries.
            mIndicators.get(i).setImageResource(mIndicatorIds[i == current ? 1 : 0]);
        }
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets its own holder, and the holder's view is filled with the item at this
            // position before it is added.
            Holder<T> holder = (Holder<T>) mHolderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), position, mData.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
