/*
 * A TextSwitcher that cycles through data items, showing each item's title with an upward slide
 * every three seconds. Titles are read by reflection from the first field found that carries
 * TitleTxtAnim, falling back to the item's string form. A single Runnable posted on the view
 * advances mIndex. It is posted only when there is more than one item and the view is attached to
 * a window, and it is cancelled on new data and on detach. A click reports the item currently at
 * mIndex.
 */
package mobile.xinhuamm.uibase.control.rollingtext;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.R;

/**
 * 滚动标题：逐条向上滚动显示数据的标题，点击回调当前一条数据。
 * 标题取自数据类中标注了 {@link TitleTxtAnim} 的字段。
 */
public class RollingTextView extends TextSwitcher implements ViewSwitcher.ViewFactory, View.OnClickListener {

    /** 标注数据类中作为滚动标题的字段 */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface TitleTxtAnim {
    }

    public interface OnRollingItemClickListener {
        void onRollingItemClick(Object value);
    }

    /**
     * Milliseconds between title changes.
     */
    private static final long INTERVAL = 3000;

    private final List<Object> mData = new ArrayList<>();
    private int mIndex;
    private OnRollingItemClickListener mListener;

    private final Runnable mRollTask = new Runnable() {
        @Override
        public void run() {
            // Wraps around, so with 3 items the index goes 0, 1, 2, 0; the task then reposts
            // itself to keep cycling.
            mIndex = (mIndex + 1) % mData.size();
            setText(titleOf(mData.get(mIndex)));
            postDelayed(this, INTERVAL);
        }
    };

    public RollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        // The incoming text enters from one view height below, and the outgoing text leaves one
        // view height upward.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
        setOnClickListener(this);
    }

    private static Animation slide(float fromY, float toY) {
        // RELATIVE_TO_SELF makes the offsets fractions of the view's own size.
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        anim.setDuration(500);
        return anim;
    }

    @Override
    public View makeView() {
        TextView tv = new TextView(getContext());
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(getResources().getColor(R.color.uibase_text_dark));
        tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return tv;
    }

    public void setData(List<?> data) {
        removeCallbacks(mRollTask);
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mIndex = 0;
        // setCurrentText shows the first title without animation; an empty list shows empty text.
        setCurrentText(mData.isEmpty() ? "" : titleOf(mData.get(0)));
        startRolling();
    }

    public void setOnRollingItemClickListener(OnRollingItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The bounds check covers an empty list, where index 0 has no item.
        if (mListener != null && mIndex < mData.size()) {
            mListener.onRollingItemClick(mData.get(mIndex));
        }
    }

    private void startRolling() {
        // Any pending post is removed first, so repeated calls never stack two tasks.
        removeCallbacks(mRollTask);
        if (mData.size() > 1 && isAttachedToWindow()) {
            postDelayed(mRollTask, INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startRolling();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mRollTask);
        super.onDetachedFromWindow();
    }

    private static String titleOf(Object item) {
        // Walks up the superclasses so that annotated fields declared in a parent class are found,
        // stopping before Object.
        for (Class<?> c = item.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(TitleTxtAnim.class)) {
                    try {
                        // Allows private fields to be read.
                        f.setAccessible(true);
                        Object v = f.get(item);
                        return v == null ? "" : v.toString();
                    } catch (IllegalAccessException e) {
                        return "";
                    }
                }
            }
        }
        return String.valueOf(item);
    }
}
