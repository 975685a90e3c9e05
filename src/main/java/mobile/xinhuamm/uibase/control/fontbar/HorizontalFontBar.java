/*
 * A row of equal-width text choices built by setItems, hidden by default. upPosition marks one
 * index with the selected background and white text, while the other items show the theme color. A
 * tap goes through choose, which marks the index, stores it under the fontSize key, calls the
 * callback and hides the bar; show() reveals the bar again. setItems and setProgressBg both
 * re-apply the last marked index, so they can be called in either order.
 */
package mobile.xinhuamm.uibase.control.fontbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobile.xinhuamm.R;
import mobile.xinhuamm.common.util.AppColorUtils;
import mobile.xinhuamm.common.util.SharedPreferencesUtils;

/**
 * 字号选择条：一排字号，点一个即选中、记住(fontSize)并回调，然后收起
 */
public class HorizontalFontBar extends LinearLayout {

    public interface IFontSizeCallBack {
        void upFontSize(int index);
    }

    private IFontSizeCallBack mCallBack;
    private Drawable mSelectedBg;
    private int mColor;
    /**
     * -1 means nothing is marked; upPosition ignores any index outside the items.
     */
    private int mPosition = -1;

    public HorizontalFontBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        mColor = getResources().getColor(R.color.uibase_app_color);
        setVisibility(GONE);
    }

    public void setItems(String[] items) {
        removeAllViews();
        // 44dp converted to pixels; for example, a density of 2.0 gives 88px.
        int height = (int) (44 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.length; i++) {
            final int index = i;
            TextView item = new TextView(getContext());
            item.setText(items[i]);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(index);
                }
            });
            addView(item, new LayoutParams(0, height, 1));
        }
        upPosition(mPosition);
    }

    /** 选中项的背景与主色 */
    public void setProgressBg(Drawable selectedBg, String appColor) {
        mSelectedBg = selectedBg;
        mColor = AppColorUtils.parse(getContext(), appColor);
        upPosition(mPosition);
    }

    public void setIFontSizeCallBack(IFontSizeCallBack callBack) {
        mCallBack = callBack;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /** 标出当前字号，不回调 */
    public void upPosition(int position) {
        mPosition = position;
        // Every item is reset to no background and the theme color first, so an earlier mark never
        // lingers.
        for (int i = 0; i < getChildCount(); i++) {
            TextView item = (TextView) getChildAt(i);
            item.setBackground(null);
            item.setTextColor(mColor);
        }
        // 同一个背景只能挂在一个View上：先全部清掉再挂到选中项
        if (position >= 0 && position < getChildCount() && mSelectedBg != null) {
            TextView item = (TextView) getChildAt(position);
            item.setBackground(mSelectedBg);
            item.setTextColor(Color.WHITE);
        }
    }

    private void choose(int index) {
        upPosition(index);
        // The stored value is the chosen index itself, not a text size.
        new SharedPreferencesUtils(getContext(), "fontSize").addInt("fontSize", index);
        if (mCallBack != null) {
            mCallBack.upFontSize(index);
        }
        setVisibility(GONE);
    }
}
