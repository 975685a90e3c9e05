/*
 * Wraps one CarouselNews entry together with a View and an editing flag. The data is fixed at
 * construction, while the view and the flag start as null and false and are set by callers.
 */
package mobile.xinhuamm.model.wrapper;

import android.view.View;

import mobile.xinhuamm.model.CarouselNews;

/**
 * 一个栏目：栏目数据、它的页面和编辑状态
 */
public class NavigationItemWrapper {
    private CarouselNews mData;
    private View mView;
    private boolean mEditing;

    public NavigationItemWrapper(CarouselNews data) {
        mData = data;
    }

    public CarouselNews getData() {
        return mData;
    }

    public View getTabView() {
        return mView;
    }

    public void setView(View view) {
        mView = view;
    }

    public boolean IsEditing() {
        return mEditing;
    }

    public void setEditingFlag(boolean editing) {
        mEditing = editing;
    }

    /** 1 表示默认栏目，不能移除和拖动 */
    public int isDefault() {
        // Reads through mData, so a wrapper built with null data throws NullPointerException here
        // and in isNew.
        return mData.IsDefault;
    }

    /**
     * Any IsNew value other than 1 counts as not new.
     */
    public boolean isNew() {
        return mData.IsNew == 1;
    }
}
