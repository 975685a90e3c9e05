/*
 * A GridView where a long press on an unpinned item copies the item's image into a bitmap, tells
 * the adapter to hide that item, and draws the bitmap under the finger on top of the grid.
 * dispatchTouchEvent records every touch point. onTouchEvent swaps the dragged item with whichever
 * unpinned cell the finger enters, and lifting or cancelling ends the drag, restores the hidden
 * item and notifies IOnDragFinished. The adapter must implement IDragGridAdapter, or the long
 * press fails with a ClassCastException.
 */
package mobile.xinhuamm.uibase.control.dragview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * 长按条目后可拖动换位的网格（适配器实现 IDragGridAdapter），松手时回调 IOnDragFinished
 */
public class DragGridView extends GridView {

    private boolean mHaveScrollbar = true;
    private IOnDragFinished mOnDragFinished;
    private int mDragPosition = INVALID_POSITION;
    private Bitmap mDragBitmap;
    private float mTouchX, mTouchY;
    private float mOffsetX, mOffsetY;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                IDragGridAdapter adapter = (IDragGridAdapter) getAdapter();
                // Sent on every long press, pinned items included; a pinned item simply does not
                // start a drag.
                adapter.notifyLongClick();
                if (!adapter.isPin(position)) {
                    startDrag(view, position);
                }
                // Returning true marks the long press as handled, so no item click follows it.
                return true;
            }
        });
    }

    /** false：不滚动，高度撑开以显示全部条目（放在可滚动的父布局中时） */
    public void setHaveScrollbar(boolean haveScrollbar) {
        mHaveScrollbar = haveScrollbar;
    }

    public void setOnDragFinishedHandler(IOnDragFinished handler) {
        mOnDragFinished = handler;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!mHaveScrollbar) {
            // AT_MOST with a very large size lets the GridView measure every row. The shift by 2
            // keeps the size within MeasureSpec's 30-bit size field, because the top two bits hold
            // the mode.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void startDrag(View view, int position) {
        // Math.max(1, ...) is needed because createBitmap rejects a zero width or height, which an
        // item that has not been laid out yet would give.
        mDragBitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(mDragBitmap));
        // The gap between the finger and the item's top-left corner keeps the bitmap at the same
        // spot under the finger for the rest of the drag.
        mOffsetX = mTouchX - view.getLeft();
        mOffsetY = mTouchY - view.getTop();
        mDragPosition = position;
        ((IDragGridAdapter) getAdapter()).hideView(position);
        // Stops ancestors from intercepting the following moves, so a scrolling parent cannot take
        // the drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recorded before super for every event, including ones handled by children, so the
        // long-press handler and dispatchDraw always see the latest point.
        mTouchX = ev.getX();
        mTouchY = ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        IDragGridAdapter adapter = (IDragGridAdapter) getAdapter();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int dest = pointToPosition((int) ev.getX(), (int) ev.getY());
                // Example: dragging item 2 onto cell 5 calls swapView(2, 5), and cell 5 then
                // counts as the dragged one. Moving over a gap, over the same cell or over a
                // pinned cell changes nothing.
                if (dest != INVALID_POSITION && dest != mDragPosition && !adapter.isPin(dest)) {
                    adapter.swapView(mDragPosition, dest);
                    mDragPosition = dest;
                }
                // Repaints on every move so that dispatchDraw draws the bitmap at the new point.
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragPosition = INVALID_POSITION;
                mDragBitmap = null;
                adapter.showHideView();
                invalidate();
                if (mOnDragFinished != null) {
                    mOnDragFinished.onDragFinished();
                }
                break;
            default:
                break;
        }
        // While dragging, every event is consumed, so the grid neither scrolls nor clicks.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDragBitmap != null) {
            // Drawn after the children so the dragged image sits on top of them.
            canvas.drawBitmap(mDragBitmap, mTouchX - mOffsetX, mTouchY - mOffsetY, null);
        }
    }

    public interface IOnDragFinished {
        void onDragFinished();
    }
}
