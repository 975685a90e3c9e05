/*
 * Places a menu child just right of a content child and reveals it by scrolling the whole view
 * left, so scrollX is the open state, kept between 0 and the menu width. A move that turns
 * horizontal past the touch slop is taken from the children in onInterceptTouchEvent. onTouchEvent
 * then follows the finger and, on release, animates open or closed through the OverScroller and
 * computeScroll. If either child is not found by id, layout falls back to FrameLayout's.
 */
package mobile.xinhuamm.uibase.control.swip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import mobile.xinhuamm.R;

/**
 * 可左滑露出右侧菜单的条目：子视图 smContentView 为内容，smMenuViewRight 为菜单（排在内容右侧）。
 * 左滑过菜单一半松手即展开，否则收起；菜单展开时点内容区收起。
 */
public class SwipeHorizontalMenuLayout extends FrameLayout {

    private View mContentView;
    private View mMenuView;
    private final OverScroller mScroller;
    private final int mTouchSlop;
    private float mDownX, mDownY, mLastX;
    private boolean mDragging;

    public SwipeHorizontalMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeHorizontalMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContentView = findViewById(R.id.smContentView);
        mMenuView = findViewById(R.id.smMenuViewRight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mContentView != null && mMenuView != null) {
            // 菜单与内容同高
            mMenuView.measure(MeasureSpec.makeMeasureSpec(mMenuView.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mContentView.getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mContentView == null || mMenuView == null) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        int l = getPaddingLeft();
        int t = getPaddingTop();
        int w = mContentView.getMeasuredWidth();
        mContentView.layout(l, t, l + w, t + mContentView.getMeasuredHeight());
        // The menu starts off screen past the content's right edge; e.g. with no padding, content
        // 1080 wide and menu 200 wide puts it at 1080 to 1280, fully shown at scrollX 200.
        mMenuView.layout(l + w, t, l + w + mMenuView.getMeasuredWidth(), t + mMenuView.getMeasuredHeight());
    }

    private int getMenuWidth() {
        return mMenuView == null ? 0 : mMenuView.getMeasuredWidth();
    }

    public boolean isMenuOpen() {
        return getScrollX() > 0;
    }

    public void smoothOpenMenu() {
        smoothScrollTo(getMenuWidth());
    }

    public void smoothCloseMenu() {
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x) {
        // Aborting first makes a new animation start from the current offset, running 250 ms to x.
        mScroller.abortAnimation();
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Each frame applies the scroller's x and asks for another frame until the animation ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                // 菜单展开时按在内容区：由自己处理（松手收起）
                return isMenuOpen() && ev.getX() < getWidth() - getScrollX();
            case MotionEvent.ACTION_MOVE:
                return startDragIfHorizontal(ev);
            default:
                return false;
        }
    }

    /**
     * A drag starts only when horizontal travel from the down exceeds both the touch slop and the
     * vertical travel. The parent is then told not to intercept, and mLastX is reset so the scroll
     * starts without a jump.
     */
    private boolean startDragIfHorizontal(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX);
        if (!mDragging && mMenuView != null && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
            mDragging = true;
            mLastX = ev.getX();
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                // Returning true keeps the rest of the gesture coming here; the down also reaches
                // View's handling for press and click in case no drag follows.
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && startDragIfHorizontal(ev)) {
                    cancelPress(ev);
                }
                if (mDragging) {
                    // Moving left raises scrollX: scrollX 50, last x 600 and now x 560 give 90,
                    // which is then clamped to 0 through the menu width.
                    int x = (int) (getScrollX() + mLastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(getMenuWidth(), x)), 0);
                    mLastX = ev.getX();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // With a 200 wide menu, a release at 101 opens and one at 100 closes.
                    if (getScrollX() > getMenuWidth() / 2) {
                        smoothOpenMenu();
                    } else {
                        smoothCloseMenu();
                    }
                    return true;
                }
                // A tap that reaches here while the menu is open closes the menu rather than
                // clicking the content.
                if (isMenuOpen()) {
                    cancelPress(ev);
                    smoothCloseMenu();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void cancelPress(MotionEvent ev) {
        // Feeds View's handling a cancel copy of the event so the pressed state and any pending
        // click are dropped; the pooled copy is recycled afterwards.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }
}
