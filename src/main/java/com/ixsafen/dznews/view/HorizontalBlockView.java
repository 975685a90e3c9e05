/*
 * Shows a row of news items in a horizontally scrolling list, each with a title and an image. The
 * view builds a HorizontalRecycleView at construction and registers itself as its binding
 * callback, so the list asks it for holders through initHolder and for item filling through
 * bindingData. Callers supply items with setData, and a tap on an item passes that item to
 * UITemplateMatcher.
 */
package com.ixsafen.dznews.view;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;

import java.util.List;

import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.uibase.control.horizontal_recyclerview.HorizontalRecycleView;
import mobile.xinhuamm.uibase.control.horizontal_recyclerview.IRecommendBindingData;

public class HorizontalBlockView extends LinearLayout implements IRecommendBindingData<CarouselNews> {

    /**
     * Created once in init by every constructor, so it is never null after construction.
     */
    HorizontalRecycleView<CarouselNews> hlist;

    public HorizontalBlockView(Context context) {
        super(context);
        init(context);
    }

    public HorizontalBlockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HorizontalBlockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Each constructor calls this, so every instance gets exactly one child list that fills the
     * whole layout.
     */
    private void init(Context context){

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        hlist = new HorizontalRecycleView<>(context);
        hlist.setWidthPer(0.22f);
        hlist.setAdapterItemLayout(R.layout.horizontal_block_item_layout);
        hlist.setIBindingData(this);
        addView(hlist,params);

    }

    /**
     * Hands the list to the inner view unchanged; how empty or null input is handled is up to
     * HorizontalRecycleView.
     */
    public void setData(List<CarouselNews> data){

        hlist.setData(data);

    }

    @Override
    public void bindingData(final CarouselNews item, final RecyclerView.ViewHolder holder) {

        // This cast only holds for holders made by initHolder below, which is why both methods
        // must agree on the holder type.
        final BlockItemViewHolder myHolder = (BlockItemViewHolder) holder;
        myHolder.title.setText(item.Title);
        // Fixes the image height relative to its width, so a 243-pixel-wide cell gets a
        // 100-pixel-tall image.
        myHolder.ivBlockImg.setAspectRatio(2.43f);
        myHolder.ivBlockImg.setImageURI(Uri.parse(item.ImgUrl));

        // A new listener is set on every bind, so a recycled row always opens the item it
        // currently shows, not an earlier one.
        myHolder.itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                UITemplateMatcher.getInstance().handleItemOnclick(getContext(), item);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder initHolder(View view) {

        // Lookups happen once per holder, so bindingData can reuse the views without searching
        // again.
        BlockItemViewHolder holder = new BlockItemViewHolder(view);
        holder.title = (TextView) view.findViewById(R.id.tvBlockTitle);
        holder.ivBlockImg = (SimpleDraweeView) view.findViewById(R.id.ivBlockImg);

        return holder;

    }

    public class BlockItemViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public SimpleDraweeView ivBlockImg;

        public BlockItemViewHolder(View itemView) {
            super(itemView);
        }
    }

}
