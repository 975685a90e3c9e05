/*
 * Shows menu entries as rows, each with a Fresco image loaded from the item's image URL and its
 * title. It also keeps a selected index, set from outside, and the app colour read when the
 * adapter is built.
 */
package com.ixsafen.dznews.adapter;

import android.content.Context;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.BaseRecyclerAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RecyclerViewHolder;
import com.ixsafen.dznews.R;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.CarouselNews;

public class MenuListAdapter extends BaseRecyclerAdapter<CarouselNews> {
    int index = 0;
    private String appColor;

    public MenuListAdapter(Context context) {
        super(context);
        // Read once here from the global cache, so later changes to the cached colour do not reach
        // this adapter.
        appColor = DataManager.getInstance(context).getGlobalCache().AppColor;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.list_item_menu;
    }

    public void setSelectIndex(int index) {
        this.index = index;
        // Every row is rebound after the index is stored.
        notifyDataSetChanged();
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, CarouselNews item) {
        SimpleDraweeView ivIcon = (SimpleDraweeView) holder.getView(R.id.iv_menu_item_icon);
        ivIcon.setImageURI(item.ImgUrl);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_menu_item_name);
        tvTitle.setText(item.Title);
    }
}
