/*
 * A FrameLayout with a header placed just above the content; a downward drag that the PtrHandler
 * allows shifts every child down by the drag distance divided by the resistance. Status moves from
 * INIT to PREPARE when a drag starts, and to LOADING once the offset reaches the header height
 * times the ratio, checked on release or during the move when pull-to-refresh is on. It moves to
 * COMPLETE on refreshComplete and back to INIT once the offset returns to zero. Registered
 * PtrUIHandlers hear position changes, refresh begin, refresh complete and reset.
 */
package mobile.xinhuamm.uibase.control.ptr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新容器：头部视图在内容上方，内容可刷新（PtrHandler）且被下拉时整体下移，
 * 松手超过刷新位置即开始刷新，refreshComplete() 后收起。
 */
public class PtrFrameLayout extends FrameLayout {

    private static final byte STATUS_INIT = 1;
    private static final byte STATUS_PREPARE = 2;
    private static final byte STATUS_LOADING = 3;
    private static final byte STATUS_COMPLETE = 4;

    private View mHeaderView;
    private PtrHandler mPtrHandler;
    private final List<PtrUIHandler> mUIHandlers = new ArrayList<>();

    /**
     * Finger movement is divided by this: at 1.7, a 17px move shifts the content by 10px.
     */
    private float mResistance = 1.7f;
    /**
     * Refresh threshold as a multiple of the header height: at 1.2 with a 100px header, the offset
     * must reach 120.
     */
    private float mRatioOfHeaderHeightToRefresh = 1.2f;
    /**
     * Used to snap back, or to the header height, after release; mDurationToCloseHeader is used
     * when closing after a refresh has finished.
     */
    private int mDurationToClose = 200;
    private int mDurationToCloseHeader = 1000;
    private boolean mKeepHeaderWhenRefresh = true;
    private boolean mPullToRefresh = false;
    private boolean mDisableWhenHorizontalMove = false;

    private byte mStatus = STATUS_INIT;
    // 内容当前下移的距离
    private int mOffset;
    private final int mTouchSlop;
    private float mDownX, mDownY, mLastY;
    private boolean mDragging;
    /**
     * Set once a gesture goes sideways first, and kept until the next ACTION_DOWN, so the whole
     * gesture goes to the children.
     */
    private boolean mPreventForHorizontal;
    private ValueAnimator mAnimator;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setResistance(float resistance) {
        mResistance = resistance;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        mRatioOfHeaderHeightToRefresh = ratio;
    }

    public void setDurationToClose(int duration) {
        mDurationToClose = duration;
    }

    public void setDurationToCloseHeader(int duration) {
        mDurationToCloseHeader = duration;
    }

    public void setKeepHeaderWhenRefresh(boolean keep) {
        mKeepHeaderWhenRefresh = keep;
    }

    /** true：拉过刷新位置即刷新，不等松手 */
    public void setPullToRefresh(boolean pullToRefresh) {
        mPullToRefresh = pullToRefresh;
    }

    public boolean isPullToRefresh() {
        return mPullToRefresh;
    }

    public void disableWhenHorizontalMove(boolean disable) {
        mDisableWhenHorizontalMove = disable;
    }

    public boolean isRefreshing() {
        return mStatus == STATUS_LOADING;
    }

    public void setHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        if (!mUIHandlers.contains(handler)) {
            mUIHandlers.add(handler);
        }
    }

    public void setPtrHandler(PtrHandler handler) {
        mPtrHandler = handler;
    }

    /** 刷新结束：收起头部 */
    public void refreshComplete() {
        // A second call, or a call made while not loading, does nothing.
        if (mStatus != STATUS_LOADING) {
            return;
        }
        mStatus = STATUS_COMPLETE;
        for (PtrUIHandler h : mUIHandlers) {
            h.onUIRefreshComplete(this);
        }
        // While the finger is still down, closing waits for release, and onRelease then uses the
        // longer close duration because the status is COMPLETE.
        if (!mDragging) {
            animateTo(0, mDurationToCloseHeader);
        }
    }

    /**
     * The content is the first child that is not the header; returns null when only the header
     * exists.
     */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mHeaderView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int l = getPaddingLeft();
        // Adding mOffset keeps a pulled position across relayouts. The header sits exactly its
        // height above the content: at offset 0 with a 100px header it spans -100 to 0, hidden.
        int t = getPaddingTop() + mOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int h = child.getMeasuredHeight();
            int ct = child == mHeaderView ? t - h : t;
            child.layout(l, ct, l + child.getMeasuredWidth(), ct + h);
        }
    }

    /**
     * Plain FrameLayout dispatch, bypassing the pull handling.
     */
    public boolean dispatchTouchEventSupper(MotionEvent e) {
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        View content = getContentView();
        if (!isEnabled() || mHeaderView == null || content == null) {
            return dispatchTouchEventSupper(e);
        }
        float x = e.getX();
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = mLastY = y;
                mDragging = false;
                mPreventForHorizontal = false;
                // A new touch stops any running snap animation, so the finger takes over from the
                // current offset.
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                // The DOWN still reaches the children, but true is returned so that this layout
                // receives the rest of the gesture even if no child claims it.
                dispatchTouchEventSupper(e);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Measured from the previous event, not from the down point, so each move adds
                // only its own step.
                float dy = y - mLastY;
                mLastY = y;
                if (!mDragging) {
                    float adx = Math.abs(x - mDownX);
                    float ady = Math.abs(y - mDownY);
                    // Locks the gesture to the children only when this option is on and the
                    // sideways travel passes the slop and exceeds the vertical travel.
                    if (mDisableWhenHorizontalMove && adx > mTouchSlop && adx > ady) {
                        mPreventForHorizontal = true;
                    }
                    if (mPreventForHorizontal || ady < mTouchSlop) {
                        return dispatchTouchEventSupper(e);
                    }
                    // Starting a pull needs a downward move that the handler allows. When the
                    // header is already out (mOffset > 0), any vertical move past the slop grabs
                    // the gesture, so the header can also be pushed back.
                    boolean canPull = dy > 0 && mPtrHandler != null
                            && mPtrHandler.checkCanDoRefresh(this, content, mHeaderView);
                    if (mOffset == 0 && !canPull) {
                        return dispatchTouchEventSupper(e);
                    }
                    mDragging = true;
                    // Children get a CANCEL so they drop pressed states or their own scrolling
                    // when this layout takes over.
                    sendEvent(e, MotionEvent.ACTION_CANCEL);
                    // Only INIT becomes PREPARE; moving an open header during LOADING or COMPLETE
                    // keeps that status, so no second refresh begins.
                    if (mStatus == STATUS_INIT) {
                        mStatus = STATUS_PREPARE;
                    }
                }
                // Example: with resistance 1.7, dy of 17 adds 10 to the offset. Clamping at 0
                // keeps the content from going above its rest position.
                int to = Math.max(0, mOffset + Math.round(dy / mResistance));
                movePos(to);
                // In pull-to-refresh mode the refresh starts as soon as the threshold is reached.
                // The status then becomes LOADING, so it fires only once per pull.
                if (mPullToRefresh && mStatus == STATUS_PREPARE && mOffset >= getOffsetToRefresh()) {
                    startRefresh();
                }
                // Pushed fully back and still moving up, the drag ends, the status may reset, and
                // the children get a synthetic DOWN so they can scroll within the same gesture.
                if (to == 0 && dy < 0) {
                    // 推回顶部：交还给内容滚动
                    mDragging = false;
                    onScrollFinish();
                    sendEvent(e, MotionEvent.ACTION_DOWN);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // When a drag was under way, the UP or CANCEL is consumed; otherwise the children
                // get it.
                boolean dragged = mDragging;
                mDragging = false;
                if (mOffset > 0) {
                    onRelease();
                }
                return dragged || dispatchTouchEventSupper(e);
            default:
                return dispatchTouchEventSupper(e);
        }
    }

    private void sendEvent(MotionEvent e, int action) {
        // A copy is changed and recycled, so the caller's event keeps its own action.
        MotionEvent event = MotionEvent.obtain(e);
        event.setAction(action);
        dispatchTouchEventSupper(event);
        event.recycle();
    }

    private int getOffsetToRefresh() {
        // Reads the measured height, which is 0 before the header is measured, so any offset would
        // then count as past the threshold.
        return (int) (mHeaderView.getMeasuredHeight() * mRatioOfHeaderHeightToRefresh);
    }

    private void onRelease() {
        // Example with a 100px header and ratio 1.2: release at 130 starts the refresh and, with
        // mKeepHeaderWhenRefresh, animates to 100. Release at 90 animates to 0 using
        // mDurationToClose.
        if (mStatus == STATUS_PREPARE && mOffset >= getOffsetToRefresh()) {
            startRefresh();
        }
        if (mStatus == STATUS_LOADING && mKeepHeaderWhenRefresh) {
            animateTo(mHeaderView.getMeasuredHeight(), mDurationToClose);
        } else {
            // COMPLETE here means the refresh finished while the finger was still down, so the
            // longer close duration applies.
            animateTo(0, mStatus == STATUS_COMPLETE ? mDurationToCloseHeader : mDurationToClose);
        }
    }

    private void startRefresh() {
        mStatus = STATUS_LOADING;
        // UI handlers are told before the PtrHandler starts the refresh itself.
        for (PtrUIHandler h : mUIHandlers) {
            h.onUIRefreshBegin(this);
        }
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    private void movePos(int to) {
        int delta = to - mOffset;
        // Does nothing when the position is unchanged, so handlers are never notified without
        // movement.
        if (delta == 0) {
            return;
        }
        mOffset = to;
        for (int i = 0; i < getChildCount(); i++) {
            // Moves the children without a relayout; onLayout adds mOffset, so a later layout puts
            // them in the same place.
            getChildAt(i).offsetTopAndBottom(delta);
        }
        invalidate();
        // Reported only during PREPARE; over tells whether a release at this point would start a
        // refresh.
        if (mStatus == STATUS_PREPARE) {
            boolean over = mOffset >= getOffsetToRefresh();
            for (PtrUIHandler h : mUIHandlers) {
                h.onUIPositionChange(this, over);
            }
        }
    }

    private void animateTo(int to, int duration) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Already at the target: no animator starts, but the status reset is still checked.
        if (mOffset == to) {
            onScrollFinish();
            return;
        }
        mAnimator = ValueAnimator.ofInt(mOffset, to).setDuration(duration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                movePos((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Animator also calls onAnimationEnd after a cancel, so a touch that stops the
                // animation still runs this; it resets only at offset 0.
                onScrollFinish();
            }
        });
        mAnimator.start();
    }

    private void onScrollFinish() {
        // Resets only at the rest position and never while loading; an INIT status is skipped, so
        // handlers are not told to reset twice.
        if (mOffset == 0 && mStatus != STATUS_INIT && mStatus != STATUS_LOADING) {
            mStatus = STATUS_INIT;
            for (PtrUIHandler h : mUIHandlers) {
                h.onUIReset(this);
            }
        }
    }
}
