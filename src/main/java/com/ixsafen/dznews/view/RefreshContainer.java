/*
 * Provides a pull-to-refresh frame built on PtrFrameLayout, with a RefreshHeader that is both the
 * header view and a UI handler. A refresh may start only when the tracked AppBarLayout offset is
 * zero and the content can be pulled down. It then calls the listener's onPullDown, and the caller
 * ends it with onRefreshCompleted. Touch dispatch also records whether a child asked not to be
 * intercepted. When that request holds and mIsHorizontalMode is set, dispatchTouchEventSupper is
 * used instead of the normal pull handling. Only the gesture listener's onScroll writes
 * mIsHorizontalMode.
 */
package com.ixsafen.dznews.view;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import mobile.xinhuamm.uibase.control.ptr.PtrDefaultHandler;
import mobile.xinhuamm.uibase.control.ptr.PtrFrameLayout;
import mobile.xinhuamm.uibase.control.ptr.PtrHandler;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnPullDownListener;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.view.RefreshHeader;

public class RefreshContainer extends PtrFrameLayout {

    private AppBarLayout mAppBarLayout;
    private int mVerticalOffset;
    private GestureDetector mDetector;
    private RefreshHeader mHeaderView;
    private boolean mIsHorizontalMode =false;
    private boolean isFirst=true;
    /**
     * Mirrors the last value passed to requestDisallowInterceptTouchEvent.
     */
    private boolean mIsDisallowIntercept =false;//父布局是否拦截事件标识
    private LayoutParams params;

    private Context mContext;

    public RefreshContainer(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public RefreshContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public RefreshContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void initGesture(){
        mDetector = new GestureDetector(getContext(),gestureListener);
    }

    private void init() {
        // Tunes the pull: drag resistance, the header-height ratio that triggers a refresh, close
        // durations in milliseconds, and keeping the header open while a refresh runs.
        setResistance(1.7f);
        setRatioOfHeaderHeightToRefresh(1.2f);
        setDurationToClose(100);
        setDurationToCloseHeader(500);
        setKeepHeaderWhenRefresh(true);
        setPullToRefresh(false);
        disableWhenHorizontalMove(true);

        initGesture();

        mHeaderView = new RefreshHeader(mContext);
        // The header is added both as the view and as a UI handler, so it receives the frame's
        // pull and refresh state changes.
        setHeaderView(mHeaderView);
        addPtrUIHandler(mHeaderView);

    }


    /**
     * An AppBarLayout reports offset 0 when fully expanded and negative values as it collapses.
     * mVerticalOffset starts at 0, so without this call only the content check in
     * checkCanDoRefresh applies.
     */
    public void attachCoordinatorLayout(AppBarLayout appBar) {
        mAppBarLayout = appBar;
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                mVerticalOffset = verticalOffset;
            }
        });
    }

    public void setOnPullDownListener(final OnPullDownListener listener) {
        // Replaces any earlier handler, so only the last listener passed in gets onPullDown.
        this.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View
                    content, View header) {
                isPullToRefresh();
                // With the app bar partly collapsed, for example at offset -120, this returns
                // false even if the content is at its top.
                return mVerticalOffset == 0 && PtrDefaultHandler
                        .checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                listener.onPullDown();
            }
        });
    }

    /**
     * With the header kept during refresh, it stays open until this is called after the onPullDown
     * work finishes.
     */
    public void onRefreshCompleted(){
        refreshComplete();
    }


    @Override
    public void requestDisallowInterceptTouchEvent(boolean b) {
        mIsDisallowIntercept = b;
        // The request is still passed up so that ancestors stop intercepting as well.
        super.requestDisallowInterceptTouchEvent(b);//传递给父类
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Both conditions must hold; a child's disallow request alone still goes through the pull
        // frame's normal dispatch.
        if(mIsDisallowIntercept && mIsHorizontalMode){//容器不拦截事件并且是横向模式，才展开事件传递处理
            return dispatchTouchEventSupper(ev);
        }
        return super.dispatchTouchEvent(ev);

    }


    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }
        @Override
        public void onShowPress(MotionEvent e) {

        }
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Absolute distances are taken because the scroll deltas are signed. Only the
            // horizontal distance decides the mode: a step of -7 px gives 7, which is more than 5,
            // so it counts as horizontal.
            float disX=distanceX<0? -distanceX:distanceX;
            float disY=distanceY<0? -distanceY:distanceY;

            if(disX>5){//横向滚动
                // isFirst is cleared by the first scroll step and never set again here, so only
                // that first step fixes mIsHorizontalMode; later steps just return true or false.
                if(isFirst){
                    mIsHorizontalMode =true;
                    isFirst=false;
                }
                return true;
            }else {//纵向滚动
                if(isFirst) {
                    mIsHorizontalMode =false;
                    isFirst=false;
                }
            }
            return false;
        }
        @Override
        public void onLongPress(MotionEvent e) {

        }
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    };



}
