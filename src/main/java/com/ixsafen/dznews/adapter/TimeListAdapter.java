/*
 * Shows news items as a timeline by wrapping each row built by NewsListAdapter in an extra parent
 * layout and restyling it after the base binding. The constructor recomputes the inherited width
 * fields with a further 30dp taken off. onCreateViewHolder nests the base row inside the parent
 * layout. onBindViewHolder lets the base class fill the row, then hides the sticky headers, writes
 * the item's Timeaxis value and sets the timeline decorations.
 */
package com.ixsafen.dznews.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.model.news.BaseNewsNode;

import mobile.xinhuamm.common.util.UiUtils;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RecyclerViewHolder;

public class TimeListAdapter extends NewsListAdapter {

    public TimeListAdapter(Context ctx) {
        super(ctx);
        // fw is the screen width minus two list paddings, two 5dp gaps and 30dp, and atlasWidth is
        // a third of it. For example, at 1080px wide with 30px padding and 3x density: 1080 - 60 -
        // 30 - 90 = 900, so atlasWidth is 300.
        fw = UiUtils.getWidth(ctx) - ctx.getResources().getDimension(R.dimen.listitem_padding) * 2 - UiUtils.dp2px(ctx, 5f) * 2 - UiUtils.dp2px(ctx, 30);
        atlasWidth = fw / 3;
        // This subtracts only one list padding plus 30dp.
        thirdWidth = UiUtils.getWidth(ctx) - ctx.getResources().getDimension(R.dimen.listitem_padding) - UiUtils.dp2px(ctx, 30);
        System.out.println();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View parentView = LayoutInflater.from(mContext).inflate(R.layout.t_list_topic_parent, null);
        ParentViewHolder parentViewHolder = new ParentViewHolder(mContext, parentView);
        // The base holder is used only to get its row view, which is moved into the parent layout;
        // the caller receives the parent holder, so it is the one passed to onBindViewHolder.
        RecyclerViewHolder holder = super.onCreateViewHolder(parent, viewType);
        View childView = holder.getViewRoot();
        parentViewHolder.rlLayout = (RelativeLayout) parentViewHolder.getView(R.id.parent);
        parentViewHolder.rlLayout.addView(childView);
        return parentViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // These header views may be missing from the row layout, so each is null-checked before it
        // is hidden.
        TextView stickyHeader = (TextView) holder.getView(R.id.tv_sticky_header_view);
        TextView moreHeader = (TextView) holder.getView(R.id.tv_sticky_header_more);

        TextView tvParentTime = holder.getTextView(R.id.tvParentTime);
        if (stickyHeader != null) {
            stickyHeader.setVisibility(View.GONE);
        }
        if (moreHeader != null) {
            moreHeader.setVisibility(View.GONE);
        }

        BaseNewsNode node = getItem(position);
        // Concatenating with "" turns Timeaxis into a String before it is passed to setText.
        tvParentTime.setText(node.data.Timeaxis + "");

        // vConver is shown on every row; the first row gets a white background and the others a
        // transparent one.
        if (position == 0) {
            holder.getView(R.id.vConver).setVisibility(View.VISIBLE);
            holder.getView(R.id.vConver).setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            holder.getView(R.id.vConver).setVisibility(View.VISIBLE);
            holder.getView(R.id.vConver).setBackgroundColor(mContext.getResources().getColor(R.color.all_transparent));
        }
        holder.getImageView(R.id.ivTopicLeftTwo).setVisibility(View.VISIBLE);
        holder.getImageView(R.id.ivTopicLeftTwo).setImageResource(R.mipmap.list_item_news_ox_icon);
        holder.getImageView(R.id.ivTopicLeftTwo).setBackgroundColor(Color.parseColor("#ffffff"));
        holder.getImageView(R.id.ivTopicLiftTop).setVisibility(View.GONE);

    }

    public class ParentViewHolder extends RecyclerViewHolder {

        RelativeLayout rlLayout;

        public ParentViewHolder(Context ctx, View itemView) {
            super(ctx, itemView);
        }
    }
}
