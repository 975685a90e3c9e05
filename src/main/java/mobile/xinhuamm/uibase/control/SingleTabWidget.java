/*
 * A horizontal bar of equal-width tabs, each inflated from the layout given to setLayout and
 * tagged with its Tab description. addTab shows a new tab unselected, and selectTab records the
 * current index and redraws every tab through showState. A tap on a tab other than the current one
 * only reports its index to the listener, so the caller must call selectTab to change the display.
 * setLayout has to be called before any addTab.
 */
package mobile.xinhuamm.uibase.control;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import mobile.xinhuamm.R;
import mobile.xinhuamm.common.util.AppColorUtils;

/**
 * 底部导航条：一排等宽的项(图标+文字)，同时只选中一项。
 * 点击未选中的项时回调 OnTabChangedListener；selectTab 只改变显示，不回调。
 */
public class SingleTabWidget extends LinearLayout {

    public interface OnTabChangedListener {
        void onTabChanged(int tabIndex);
    }

    /** 一项导航：未选中/选中时的图标(资源或网络图片)、文字和文字颜色，以及它对应的内容页 */
    public static class Tab {
        public final int viewLayoutResId;
        public final int defaultTextResId;
        /**
         * Placeholder icon used while the tab is not selected; focusDrawableIconId is the one used
         * while it is selected.
         */
        public final int selectedDrawableId;
        public final int focusDrawableIconId;
        public final int normalTextColorId;
        public final String appColor;
        /**
         * Network icon for the unselected state, with imgUrlAction for the selected state; an
         * empty value clears the image.
         */
        public final String imgUrl;
        public final String imgUrlAction;
        /**
         * A non-empty title overrides defaultTextResId, but it is read only in addTab, so changing
         * it later does not update the text.
         */
        public String title;
        public View tabView;

        public Tab(int viewLayoutResId, int defaultTextResId, int selectedDrawableId, int focusDrawableIconId,
                   int normalTextColorId, String appColor, String imgUrl, String imgUrlAction) {
            this.viewLayoutResId = viewLayoutResId;
            this.defaultTextResId = defaultTextResId;
            this.selectedDrawableId = selectedDrawableId;
            this.focusDrawableIconId = focusDrawableIconId;
            this.normalTextColorId = normalTextColorId;
            this.appColor = appColor;
            this.imgUrl = imgUrl;
            this.imgUrlAction = imgUrlAction;
        }
    }

    private int mItemLayout;
    /**
     * -1 means no tab is selected, so the first tap on any tab, index 0 included, reaches the
     * listener.
     */
    private int mCurrent = -1;
    private OnTabChangedListener mListener;

    public SingleTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** 每一项的布局，含 uibase_tab_icon 和 uibase_tab_text */
    public void setLayout(int layoutResId) {
        mItemLayout = layoutResId;
    }

    public void setOnTabChangedListener(OnTabChangedListener listener) {
        mListener = listener;
    }

    public void addTab(Tab tab) {
        // Inflated without a parent; addView below supplies width 0 with weight 1, so all tabs
        // share the width equally.
        View item = inflate(getContext(), mItemLayout, null);
        item.setTag(tab);
        TextView text = (TextView) item.findViewById(R.id.uibase_tab_text);
        if (!TextUtils.isEmpty(tab.title)) {
            text.setText(tab.title);
        } else if (tab.defaultTextResId != 0) {
            text.setText(tab.defaultTextResId);
        }
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is the child's place in this bar, which is the order in which the tabs
                // were added.
                int index = indexOfChild(v);
                // Re-tapping the current tab is ignored. mCurrent changes only through selectTab.
                if (index != mCurrent && mListener != null) {
                    mListener.onTabChanged(index);
                }
            }
        });
        addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        showState(item, false);
    }

    /**
     * There is no range check: an index such as -1 leaves every tab unselected.
     */
    public void selectTab(int index) {
        mCurrent = index;
        for (int i = 0; i < getChildCount(); i++) {
            showState(getChildAt(i), i == index);
        }
    }

    private void showState(View item, boolean selected) {
        Tab tab = (Tab) item.getTag();
        item.setSelected(selected);
        TextView text = (TextView) item.findViewById(R.id.uibase_tab_text);
        if (selected) {
            text.setTextColor(AppColorUtils.parse(getContext(), tab.appColor));
        } else if (tab.normalTextColorId != 0) {
            text.setTextColor(getResources().getColor(tab.normalTextColorId));
        }
        SimpleDraweeView icon = (SimpleDraweeView) item.findViewById(R.id.uibase_tab_icon);
        int iconRes = selected ? tab.focusDrawableIconId : tab.selectedDrawableId;
        String url = selected ? tab.imgUrlAction : tab.imgUrl;
        if (iconRes != 0) {
            // The placeholder shows while the URL loads, and on its own when there is no URL;
            // passing null clears any image loaded earlier.
            icon.getHierarchy().setPlaceholderImage(iconRes);
        }
        icon.setImageURI(TextUtils.isEmpty(url) ? null : url);
    }
}
