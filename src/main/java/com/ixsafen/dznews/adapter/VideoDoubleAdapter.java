/*
 * Shows news items as rows of two side-by-side video thumbnails. The bound item fills the left
 * slot. When item.data.itemData holds another BaseNewsNode, that node fills the right slot;
 * otherwise the right slot is hidden. Every row uses the same layout, and a single thumbnail width
 * computed at construction sizes both slots. Tapping a slot hands that slot's own node to
 * UITemplateMatcher through OnVideoClick.
 */
package com.ixsafen.dznews.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.model.news.BaseNewsNode;

import java.util.List;

import mobile.xinhuamm.common.util.UiUtils;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.BaseRecyclerAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RecyclerViewHolder;

public class VideoDoubleAdapter extends BaseRecyclerAdapter<BaseNewsNode> {

    /**
     * Pixel width of each thumbnail, shared by both slots.
     */
    private int width;

    public VideoDoubleAdapter(Context ctx, List<BaseNewsNode> list) {
        super(ctx, list);
        init();
    }

    public VideoDoubleAdapter(Context ctx) {
        super(ctx);
        init();
    }

    /**
     * Both constructors call this after super, so every instance has width set before binding.
     */
    private void init() {
        // Screen width, less three 8dp gaps, halved. For example, a 1080px screen with 24px per
        // 8dp gives (1080 - 72) / 2 = 504px.
        width = (int) (UiUtils.getWidth(mContext) - UiUtils.dp2px(mContext, 8) * 3) / 2;
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single view type, matching the one layout returned below.
        return 0;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.t_listitem_videodouble;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, BaseNewsNode item) {

        holder.getTextView(R.id.t_listitem_videonews_title_one).setText(item.getTitle());

        TextView menoOne = holder.getTextView(R.id.t_listitem_videonews_memo_one);
        // TextUtils.isEmpty covers both null and empty strings, so a missing memo falls back to
        // the title.
        if (TextUtils.isEmpty(item.getMeno())) {
            menoOne.setText(item.getTitle());
        } else {
            menoOne.setText(item.getMeno());
        }

        SimpleDraweeView videoOne = holder.getDraweeView(R.id.t_listitem_videonews_image_one);
        SimpleDraweeView videoTwo = holder.getDraweeView(R.id.t_listitem_videonews_image_two);

        videoOne.getLayoutParams().width = width;
        // 0.5625 is 9/16, giving a 16:9 frame; a 504px-wide thumbnail is 283px tall.
        videoOne.getLayoutParams().height = (int) (width * 0.5625);
        videoOne.requestLayout();

        videoTwo.getLayoutParams().width = width;
        videoTwo.getLayoutParams().height = (int) (width * 0.5625);
        videoTwo.requestLayout();

        // Cleared before loading so a recycled row with no image URL does not show the previous
        // item's picture.
        videoOne.setController(null);
        if (item.getImageUrl() != null) {
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(item.getImageUrl())
                    .setAutoPlayAnimations(true)
                    .build();
            videoOne.setController(controller);
        }

        // The instanceof check also rejects null, so any other payload leaves the right slot
        // hidden.
        if (item.data.itemData != null && item.data.itemData instanceof BaseNewsNode) {
            BaseNewsNode newsTwo = (BaseNewsNode) item.data.itemData;
            holder.getView(R.id.rlVideoTwo).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.t_listitem_videonews_title_two).setText(newsTwo.getTitle());

            TextView menoTwo = holder.getTextView(R.id.t_listitem_videonews_memo_two);
            if (TextUtils.isEmpty(newsTwo.getMeno())) {
                menoTwo.setText(newsTwo.getTitle());
            } else {
                menoTwo.setText(newsTwo.getMeno());
            }

            videoTwo.setController(null);
            if (newsTwo.getImageUrl() != null) {
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(newsTwo.getImageUrl())
                        .setAutoPlayAnimations(true)
                        .build();
                videoTwo.setController(controller);
            }
            // The listener is set again on each bind so a click opens the node shown now, not one
            // from a recycled row.
            holder.getView(R.id.rlVideoTwo).setOnClickListener(new OnVideoClick(newsTwo));
        } else {
            holder.getView(R.id.rlVideoTwo).setVisibility(View.GONE);
        }

        // A click on the left slot always opens the row's own item.
        holder.getView(R.id.rlVideoOne).setOnClickListener(new OnVideoClick(item));
    }

    class OnVideoClick implements View.OnClickListener {

        BaseNewsNode news;

        public OnVideoClick(BaseNewsNode news) {
            this.news = news;
        }

        @Override
        public void onClick(View v) {
            UITemplateMatcher.getInstance().handleItemOnclick(mContext, news, false);
        }
    }
}
