/*
 * Shows uploaded content items as rows of time, uploader name, title and a status tag. The name
 * takes the app color cached when the adapter was built, and the tag is drawn grey for "not
 * replied" or red for "replied".
 */
package com.ixsafen.dznews.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.view.TagTextView;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.extra.UploadContentListItem;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.BaseRecyclerAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RecyclerViewHolder;

public class ContentListAdapter extends BaseRecyclerAdapter<UploadContentListItem> {
    String appColor;
    public ContentListAdapter (Context ctx){
        super(ctx);
        // Read once here, so a color cached later is not picked up by this adapter.
        appColor = DataManager.getInstance(ctx).getGlobalCache().AppColor;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.content_item_layout;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, UploadContentListItem item) {
        TextView tvTime = holder.getTextView(R.id.tvTime);
        TagTextView tvTag = (TagTextView)holder.getTextView(R.id.tvTag);
        TextView tvTitle = holder.getTextView(R.id.tvTitle);
        TextView tvName = holder.getTextView(R.id.tvName);

        if (!TextUtils.isEmpty(appColor)) {
            tvName.setTextColor(Color.parseColor(appColor));
        }
        tvTime.setText(item.UploadTime);
        tvName.setText(item.UserName);
        tvTitle.setText(item.Title);
        // Only VerifyState 1 counts as unreplied; every other value, including 0, shows the red
        // replied tag. Both branches set text and both colors, since recycled rows may carry the
        // other state's look.
        if (item.VerifyState == 1) {
            tvTag.setText("未回复");
            tvTag.strokeColor(Color.parseColor("#cccccc"));
            tvTag.textColor(Color.parseColor("#cccccc"));
            tvTag.update();
        } else {
            tvTag.setText("已回复");
            tvTag.strokeColor(mContext.getResources().getColor(R.color.red));
            tvTag.textColor(mContext.getResources().getColor(R.color.red));
            tvTag.update();
        }
    }
}
