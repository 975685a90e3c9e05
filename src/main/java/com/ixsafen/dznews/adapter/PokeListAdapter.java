/*
 * Binds upload list items to one of two row layouts in a RecyclerView, chosen from each item's
 * DisplayMode. getItemViewType maps the mode "DNWS003" to type 2 and any other mode to type 1.
 * getItemLayoutId turns that type into a layout, and bindData applies the same test to fill the
 * matching views. The three-image thumbnail width is computed once in the constructor from the
 * screen size and reused on every bind. Images load through Fresco controllers, and each image
 * view's old controller is cleared first so a recycled row does not keep a previous picture.
 */
package com.ixsafen.dznews.adapter;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsafen.dznews.R;

import mobile.xinhuamm.common.util.UiUtils;
import mobile.xinhuamm.model.extra.UploadContentListItem;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.BaseRecyclerAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RecyclerViewHolder;

public class PokeListAdapter extends BaseRecyclerAdapter<UploadContentListItem> {

    /**
     * Pixel width of each of the three thumbnails in the three-image row. It is set once in the
     * constructor and cast to int when applied.
     */
    private float atlasWidth = 0;

    public PokeListAdapter(Context ctx) {
        super(ctx);
        // Screen width, less the list padding on both sides and two 5dp gaps, split in three. For
        // example, with a 1080px screen, 30px padding and 15px per 5dp, the width is (1080 - 60 -
        // 30) / 3 = 330px.
        atlasWidth = (UiUtils.getWidth(ctx) - ctx.getResources().getDimension(R.dimen.listitem_padding) * 2 - UiUtils.dp2px(ctx,5f)*2)/3;
    }

    @Override
    public int getItemViewType(int position) {
        // DisplayMode is dereferenced directly, so an item whose mode is null throws here.
        UploadContentListItem item = getItem(position);
        // DNWS003 uses the three-image layout, everything else the single-image one
        return item.DisplayMode.equals("DNWS003")?2:1;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Type 1 maps to the single-image layout and type 2 to the three-image layout; any other
        // type yields -1.
        return (viewType == 1)
                ? R.layout.t_listitem_basenews_ox
                : ((viewType == 2)
                ? R.layout.t_listitem_imagenews_rat
                : -1);
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, UploadContentListItem item) {
        String itemType = item.DisplayMode;

        // Repeats the DisplayMode test from getItemViewType so the binder matches the layout
        // inflated for this row.
        if (!itemType.equals("DNWS003")) {
            initT_ListItem_BaseNews_Ox(holder, item);
        } else if (itemType.equals("DNWS003")) {
            initT_ListItem_ImageNews_Rat(holder, item);
        }
    }

    private void initT_ListItem_BaseNews_Ox(RecyclerViewHolder holder, UploadContentListItem item) {
        holder.getTextView(R.id.t_listitem_basenews_ox_title).setText(item.Title);
        holder.getTextView(R.id.t_listitem_basenews_ox_from).setText(item.UploadTime);

        SimpleDraweeView dv = holder.getDraweeView(R.id.t_listitem_basenews_ox_image);
        // The aspect ratio is width over height, so the image is one third as tall as it is wide.
        dv.setAspectRatio(3f);
        // Clearing first means an item with a null ImgUrl shows no image, instead of one left over
        // from a recycled row.
        dv.setController(null);
        if (item.ImgUrl != null) {
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(item.ImgUrl)
                    .setAutoPlayAnimations(true)
                    .build();
            dv.setController(controller);
        }
    }

    private void initT_ListItem_ImageNews_Rat(RecyclerViewHolder holder, UploadContentListItem item) {
        holder.getTextView(R.id.t_listitem_imagenews_tiger_title).setText(item.Title);
        holder.getTextView(R.id.t_listitem_imagenews_tiger_from).setText(item.UploadTime);

        SimpleDraweeView image1 = holder.getDraweeView(R.id.t_listitem_imagenews_tiger_image1);
        SimpleDraweeView image2 = holder.getDraweeView(R.id.t_listitem_imagenews_tiger_image2);
        SimpleDraweeView image3 = holder.getDraweeView(R.id.t_listitem_imagenews_tiger_image3);
        // All three widths come from atlasWidth so the thumbnails share one row. With the 1.33
        // ratio, a 330px thumbnail is about 248px tall.
        image1.getLayoutParams().width = (int) atlasWidth;
        image1.requestLayout();

        image2.getLayoutParams().width = (int) atlasWidth;
        image3.getLayoutParams().width = (int) atlasWidth;
        image1.setAspectRatio(1.33f);
        image2.setAspectRatio(1.33f);
        image3.setAspectRatio(1.33f);
        image1.setController(null);
        image2.setController(null);
        image3.setController(null);

        // Slots are filled in order from the first three URLs, and any extra URLs are ignored.
        // Slots past the list's size stay empty because their controllers were cleared above.
        if (item.ImgUrls != null) {
            if (item.ImgUrls.size() > 0) {
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(item.ImgUrls.get(0))
                        .setAutoPlayAnimations(true)
                        .build();
                image1.setController(controller);
            }
            if (item.ImgUrls.size() > 1) {
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(item.ImgUrls.get(1))
                        .setAutoPlayAnimations(true)
                        .build();
                image2.setController(controller);
            }
            if (item.ImgUrls.size() > 2) {
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(item.ImgUrls.get(2))
                        .setAutoPlayAnimations(true)
                        .build();
                image3.setController(controller);
            }
        }
    }
}
