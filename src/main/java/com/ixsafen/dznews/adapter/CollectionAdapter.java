/*
 * Lists collected news nodes in one row layout. Each row's delete button reports the tapped row's
 * position to a callback supplied by the owner and then shows a short toast. Removing the item is
 * left to that callback.
 */
package com.ixsafen.dznews.adapter;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.model.news.BaseNewsNode;

import mobile.xinhuamm.uibase.adapter.BaseItemViewHolder;
import mobile.xinhuamm.uibase.adapter.NormalBaseRecycleAdapter;

public class CollectionAdapter extends NormalBaseRecycleAdapter<BaseNewsNode> {

    private OnDeleteItemCallback mCallback;

    public CollectionAdapter(OnDeleteItemCallback callback) {
        // Registers the collection row layout under view type 3, the only type this adapter adds.
        addViewType(R.layout.list_item_news_collection, 3);
        mCallback = callback;
    }


    @Override
    protected void viewBinding(BaseItemViewHolder viewHolder, int position) {
        super.viewBinding(viewHolder, position);

    }


    @Override
    protected void viewCallBack(final BaseItemViewHolder viewHolder, int viewType) {
        super.viewCallBack(viewHolder, viewType);
        final TextView delete = (TextView) viewHolder.getView(R.id.btDelete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than captured at bind, so the position stays current
                // after other rows move.
                int pos = viewHolder.getAdapterPosition();
                if (mCallback != null) {
                    mCallback.onDeleteItem(pos);
                }
                Toast.makeText(delete.getContext(), "操作成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public interface OnDeleteItemCallback {
        void onDeleteItem(int position);
    }
}
