/*
 * Binds carousel news items into rows of a title and an image, with the image view held to a
 * three-to-one width-to-height ratio.
 */
package com.ixsafen.dznews.adapter;

import android.content.Context;
import android.net.Uri;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsafen.dznews.R;

import mobile.xinhuamm.common.util.ScreenDisPlaySizeUtils;
import mobile.xinhuamm.common.util.UiUtils;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.BaseRecyclerAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RecyclerViewHolder;

public class LearnItemAdapter extends BaseRecyclerAdapter<CarouselNews> {
    private int width;

    public LearnItemAdapter(Context ctx) {
        super(ctx);
        width = ScreenDisPlaySizeUtils.width(ctx);
        width = (int) (width - UiUtils.dp2px(ctx, 20));
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.learn_item_layout;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, CarouselNews item) {
        TextView tvLearnTitle = holder.getTextView(R.id.tvLearnTitle);
        SimpleDraweeView ivLearnImg = holder.getDraweeView(R.id.ivLearnImg);
        tvLearnTitle.setText(item.Title);
        // A ratio of 3 makes the image height a third of its width, e.g. 300 px tall in a 900 px
        // wide row.
        ivLearnImg.setAspectRatio(3f);
        // Uri.parse throws NullPointerException if ImgUrl is null.
        ivLearnImg.setImageURI(Uri.parse(item.ImgUrl));
    }

}
