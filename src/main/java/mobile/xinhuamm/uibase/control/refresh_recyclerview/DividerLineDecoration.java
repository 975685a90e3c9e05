/*
 * Draws a 1px line after each RecyclerView item in the chosen orientation. getItemOffsets reserves
 * a one-pixel gap below each child for a vertical list, or to its right otherwise, and onDraw
 * paints that gap with the configured colour.
 */
package mobile.xinhuamm.uibase.control.refresh_recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 条目之间的分割线（1px）：VERTICAL 列表画在条目下方，HORIZONTAL 列表画在条目右侧
 */
public class DividerLineDecoration extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final Paint mPaint = new Paint();

    public DividerLineDecoration(Context context, int orientation, int color) {
        mOrientation = orientation;
        mPaint.setColor(color);
    }

    /**
     * Any value other than LinearLayoutManager.VERTICAL is treated as horizontal, and the reserved
     * pixel must match the one drawn in onDraw.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, 1);
        } else {
            outRect.set(0, 0, 1, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Adding the child's translation keeps the line attached to items moved by item
        // animations; e.g. bottom 200 with translationY -10.4 draws the line at row 190.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                int top = child.getBottom() + Math.round(child.getTranslationY());
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + 1, mPaint);
            } else {
                int left = child.getRight() + Math.round(child.getTranslationX());
                c.drawRect(left, parent.getPaddingTop(), left + 1, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
