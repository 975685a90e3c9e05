/*
 * Shows local search results as a list in which every LocalItem is drawn with the same row layout.
 * Each row gets its item through data binding and a click listener that only writes a debug log.
 */
package com.ixsafen.dznews.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.ixsafen.dznews.R;

import java.util.List;

import mobile.xinhuamm.model.search.GetLocalSearchResult;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.BaseRecyclerAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RecyclerViewHolder;

public class AreaSearchAdapter extends BaseRecyclerAdapter<GetLocalSearchResult.LocalItem> {
    public final String TAG = AreaSearchAdapter.class.getName();
    public AreaSearchAdapter(Context ctx, List<GetLocalSearchResult.LocalItem> list){
        super(ctx, list);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns type 0, so one layout serves all rows.
        return 0;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.list_item_area_search;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, GetLocalSearchResult.LocalItem item) {
       initT_ListItem_Comment_Rat(holder, item);
    }


    private void initT_ListItem_Comment_Rat(RecyclerViewHolder holder, GetLocalSearchResult.LocalItem item ){
        // The item is handed to the row binding under variable id 4; no view is filled in directly
        // here.
        holder.getBinding().setVariable(4, item);
        View root = holder.getViewRoot();
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "initT_ListItem_BaseNews_Rat click!");
            }
        });
    }

}
