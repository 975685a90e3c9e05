/*
 * Builds and fills one carousel page showing a news image and title. createView must run before
 * UpdateUI, since it inflates the layout and stores the views that UpdateUI fills. UpdateUI loads
 * the image URL through Fresco, sizes it from the screen width, and sets a click handler.
 */
package com.ixsafen.dznews.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;

import mobile.xinhuamm.common.util.UiUtils;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.uibase.control.convenientbanner.holder.Holder;

/**
 * 轮播holderView
 */
public class CarouselHolderView implements Holder<CarouselNews> {

    /**
     * Fraction of screen width used for the page and image width; createView reads it once, so
     * setMinScale must come before createView to affect the page width.
     */
    private float minScale = 1.0f;

    private View mItemView;
    private SimpleDraweeView mImage;
    private TextView mTitle;

    private IOnItemClick click;

    @Override
    public View createView(final Context context) {
        mItemView = LayoutInflater.from(context).inflate(R.layout.imageindicator_item_layout, null);
        View mainLayout = mItemView.findViewById(R.id.mainLayout);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int) (UiUtils.getWidth(context) * minScale),
                ViewGroup.LayoutParams.MATCH_PARENT);
        mainLayout.setLayoutParams(params);
        mImage = (SimpleDraweeView) mItemView.findViewById(R.id.ivHeadImg);
        mTitle = (TextView) mItemView.findViewById(R.id.tvTitle);
        return mItemView;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setOnItemClick(IOnItemClick listener) {
        this.click = listener;
    }

    @Override
    public void UpdateUI(final Context context, final int position, final CarouselNews data) {
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(data.ImgUrl)
                .setAutoPlayAnimations(true)
                .build();
        mImage.setController(controller);
        // Height is half the scaled width, e.g. a 1080-pixel-wide screen at scale 0.8 gives 864 by
        // 432.
        mImage.getLayoutParams().width = (int) ((int) UiUtils.getWidth(context) * minScale);
        mImage.getLayoutParams().height = mImage.getLayoutParams().width / 2;
        // Needed so the changed width and height are applied.
        mImage.requestLayout();
        mTitle.setText(data.Title);

        // Replaced on each call, so the handler uses the position and data from the latest
        // UpdateUI.
        mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; the template matcher handles the item either way.
                if (CarouselHolderView.this.click != null) {
                    CarouselHolderView.this.click.itemClick(position);
                }
                UITemplateMatcher.getInstance().handleItemOnclick(context, data);
            }
        });
    }

    public interface IOnItemClick {
        void itemClick(int position);
    }
}
