/*
 * Arranges child views left to right and wraps to a new line when the next one would pass the
 * right padding, with a 10 dp gap between tags and between lines. setTags rebuilds the children
 * from Tag data and routes their clicks to one listener. onMeasure and onLayout run the same
 * wrapping walk, so a change to one must be made in the other.
 */
package mobile.xinhuamm.uibase.control.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 标签列表：标签依次排列，一行放不下时换行
 */
public class TagListView extends ViewGroup {

    public interface OnTagClickListener {
        void onTagClick(TagView tagView, Tag tag);
    }

    private final int mSpacing;
    private OnTagClickListener mListener;

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) (10 * getResources().getDisplayMetrics().density);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mListener = listener;
    }

    /**
     * Replaces all existing tag views; later edits to a Tag object do not show until setTags runs
     * again.
     */
    public void setTags(List<Tag> tags) {
        removeAllViews();
        for (final Tag tag : tags) {
            final TagView view = new TagView(getContext());
            view.setText(tag.getTitle());
            view.setChecked(tag.isChecked());
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onTagClick(view, tag);
                    }
                }
            });
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxRight = width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // Wraps only when the line already holds a tag, so a tag wider than the available
            // width gets a line of its own rather than leaving an empty line above it.
            if (x + w > maxRight && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            x += w + mSpacing;
            // Subtracts the trailing gap so usedWidth ends at the right edge of the widest line.
            usedWidth = Math.max(usedWidth, x - mSpacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        int height = y + lineHeight + getPaddingBottom();
        // Only an unspecified width is replaced by the widest line plus padding; under AT_MOST or
        // EXACTLY the view takes the full given width.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = usedWidth + getPaddingRight();
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wraps against the final width from l to r, which matches measure when the view gets the
        // width it was measured with.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x + w > maxRight && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
