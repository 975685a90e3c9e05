/*
 * Holds one navigation tab: the tab's view, the wrapper it came from, and a title copied out of
 * that wrapper's data.
 */
package com.ixsafen.dznews.model;

import android.view.View;

import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;

public class NavigatorTabItemModel {

    private View mTabView;
    private String mTabTitle;
    private NavigationItemWrapper mData;


    public NavigatorTabItemModel(View view, NavigationItemWrapper data) {
        // Title is read once here, so later changes to the wrapper's data do not show in
        // getTabTitle.
        mTabTitle = data.getData().Title;
        mTabView = view;
        mData = data;
    }

    public View getTabView() {
        return mTabView;
    }

    public String getTabTitle() {
        return mTabTitle;
    }


    public NavigationItemWrapper getData() {
        return mData;
    }
}
