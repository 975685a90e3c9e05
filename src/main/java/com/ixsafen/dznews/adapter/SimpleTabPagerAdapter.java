/*
 * Pager adapter over a list of NavigationItemWrapper in which each wrapper keeps its own tab view.
 * The view is inflated from the item's navigator template the first time the item is shown, stored
 * back on the wrapper, and reused afterwards. Page titles are the items' Title. getItemPosition
 * always returns POSITION_NONE, so notifyDataSetChanged makes the pager rebuild every page from
 * the current list.
 */
package com.ixsafen.dznews.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ixsafen.dznews.UITemplateMatcher;

import java.util.List;

import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;

/**
 * 栏目页签：每页是栏目的模板视图，标题是栏目名；新订阅的栏目在显示时按模板创建视图
 */
public class SimpleTabPagerAdapter extends PagerAdapter {

    private Context mContext;

    /**
     * The caller's list is stored as passed, so changes to it appear here after
     * notifyDataSetChanged.
     */
    private List<NavigationItemWrapper> mList;

    public SimpleTabPagerAdapter(Context context, List<NavigationItemWrapper> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        NavigationItemWrapper item = mList.get(position);
        View view = item.getTabView();
        // Only an item without a stored view is inflated. The new view is saved on the wrapper so
        // later calls reuse it.
        if (view == null) {
            view = View.inflate(mContext, UITemplateMatcher.getInstance().getNavigatorTemplate(item.getData().Template), null);
            item.setView(view);
        }
        // A reused view may still be attached to its previous container. It is detached first
        // because addView throws for a child that already has a parent.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mList.get(position).getData().Title;
    }
}
