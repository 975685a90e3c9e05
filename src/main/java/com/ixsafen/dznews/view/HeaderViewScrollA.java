/*
 * Header bar that shows a titled, horizontally scrolling row of carousel news items. The
 * constructor inflates the layout and tints the title with the app colour from the global cache.
 * initHorizView must run next: it finds the list, sets its item layout and registers this view as
 * the list's binder. Only after that can setData and setWidthPer be used. The list then calls
 * initHolder to build each row's holder and bindingData to fill it, and tapping a row hands its
 * item to UITemplateMatcher.
 */
package com.ixsafen.dznews.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;

import java.util.List;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.uibase.control.horizontal_recyclerview.HorizontalRecycleView;
import mobile.xinhuamm.uibase.control.horizontal_recyclerview.IRecommendBindingData;

public class HeaderViewScrollA extends LinearLayout implements IRecommendBindingData<CarouselNews> {

    private Context mContext;
    private View mRecommend_container;
    private HorizontalRecycleView<CarouselNews> horizList;

    public HeaderViewScrollA(Context context, AttributeSet attr) {
        super(context, attr);
        mContext = context;
        init();
    }

    private void init() {

        inflate(mContext, R.layout.recommend_today_list_layout, this);
        mRecommend_container = findViewById(R.id.recommend_container);
        TextView tvToday = (TextView) findViewById(R.id.today_recommend_title);

        // If the cached colour is empty, the layout's own title colour is kept; a non-empty value
        // must be in a format Color.parseColor accepts, or it throws.
        String appColor = DataManager.getInstance(getContext()).getGlobalCache().AppColor;

        if(!TextUtils.isEmpty(appColor)){

            tvToday.setTextColor(Color.parseColor(appColor));

        }

    }

    /**
     * Until this runs, horizList is null, and setData and setWidthPer would throw a
     * NullPointerException.
     */
    public void initHorizView(int ll_item) {

        horizList = (HorizontalRecycleView) findViewById(R.id.horizList);
        horizList.setAdapterItemLayout(ll_item);
        horizList.setIBindingData(this);

    }

    public void setData(List<CarouselNews> data) {

        // A null list is ignored, so the rows already shown stay in place.
        if (null != data) {
            horizList.setData(data);
        }

    }

    public void setWidthPer(float per) {

        horizList.setWidthPer(per);

    }

    @Override
    public void bindingData(final CarouselNews item, RecyclerView.ViewHolder baseHolder) {

        // The cast is valid because initHolder is the only place that creates holders for this
        // list.
        HeaderScrollItemViewHolder holder = (HeaderScrollItemViewHolder) baseHolder;

        holder.itemIcon.setImageURI(Uri.parse((item.ImgUrl)));
        holder.itemTitle.setText(item.Title);

        View v = holder.itemView.findViewById(R.id.llMain);

        // Item layouts without an llMain view get no tap handling.
        if (v != null) {
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    UITemplateMatcher.getInstance().handleItemOnclick(getContext(), item);

                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder initHolder(View view) {

        // Looks up the icon and title views once per holder so that bindingData does not search
        // the view tree on every bind.
        HeaderScrollItemViewHolder holder = new HeaderScrollItemViewHolder(view);
        holder.itemIcon = (SimpleDraweeView) view.findViewById(R.id.ivItemIcon);
        holder.itemTitle = (TextView) view.findViewById(R.id.tvItemTitle);

        return holder;

    }

    public class HeaderScrollItemViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView itemIcon;
        public TextView itemTitle;

        public HeaderScrollItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
