/*
 * Shows push messages as a list, one row per item with its content as the title and its push time
 * beside it.
 */
package com.ixsafen.dznews.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ixsafen.dznews.R;

import java.util.List;

import mobile.xinhuamm.model.push.PushItem;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.BaseRecyclerAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RecyclerViewHolder;

public class MessageAdapter extends BaseRecyclerAdapter<PushItem> {
    /**
     * One constructor starts from a given list; the other leaves the list to the base adapter's
     * default.
     */
    public MessageAdapter(Context ctx, List<PushItem> list){
        super(ctx,list);
    }
    public MessageAdapter(Context ctx){
        super(ctx);
    }
    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.list_item_message_layout;
    }

    @Override
    public int getItemCount() {
        // Adds nothing to the base class count.
        return super.getItemCount();
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, PushItem item) {
        TextView time = holder.getTextView(R.id.tvMsgTime);
        TextView title = holder.getTextView(R.id.tvMsgTitle);
        title.setText(item.PushContent);
        time.setText(item.PushTime);
    }
}
