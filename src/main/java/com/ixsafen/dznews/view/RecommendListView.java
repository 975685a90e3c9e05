/*
 * Builds a recommendation block with a rolling text line above a horizontal list of CarouselNews
 * cards, and tints the title with the cached app color. The list widget calls back into this view
 * through IRecommendBindingData: initHolder creates a RecommendItemViewHolder that holds the
 * card's RecommendTab, and bindingData then fills that tab and attaches a click handler. A tap on
 * a rolling line or on a card passes the item to UITemplateMatcher.handleItemOnclick. setData
 * fills the list and shows the divider line, and its two-argument form hides the list section when
 * the list is empty.
 */
package com.ixsafen.dznews.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.model.recommend.RollingModel;

import java.util.List;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.uibase.control.horizontal_recyclerview.HorizontalRecycleView;
import mobile.xinhuamm.uibase.control.horizontal_recyclerview.IRecommendBindingData;
import mobile.xinhuamm.uibase.control.horizontal_recyclerview.RecommendTab;
import mobile.xinhuamm.uibase.control.rollingtext.RollingTextView;

public class RecommendListView extends LinearLayout implements IRecommendBindingData<CarouselNews>{

    private Context mContext;
    private RollingTextView mContent;
    private HorizontalRecycleView<CarouselNews> horizList;
    private View line;
    private View mRecommend_container;

    public RecommendListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        // Inflating with this as the root attaches the layout as children, so the findViewById
        // calls below can find the views; it has to run first.
        inflate(mContext, R.layout.recommend_today_list_layout, this);

        line = findViewById(R.id.recommend_line);
        mRecommend_container = findViewById(R.id.recommend_container);
        mContent = (RollingTextView) findViewById(R.id.recommend_content);

        horizList = (HorizontalRecycleView<CarouselNews>) findViewById(R.id.horizList);
        // The list builds its rows from recommend_item_layout, and it creates and fills them
        // through initHolder and bindingData below, because this view is the registered binder.
        horizList.setAdapterItemLayout(R.layout.recommend_item_layout);
        horizList.setIBindingData(this);

        TextView tvToday = (TextView)findViewById(R.id.today_recommend_title);
        String appColor = DataManager.getInstance(getContext()).getGlobalCache().AppColor;
        // Only a null or empty color is skipped; Color.parseColor throws IllegalArgumentException
        // for any text it cannot parse.
        if(!TextUtils.isEmpty(appColor)){
            tvToday.setTextColor(Color.parseColor(appColor));
        }
    }

    public void setRecommendContent(String content){
        mContent.setText(content);
    }

    public void setRollingData(List<RollingModel> datas) {
        // The rolling line is made visible whatever the list holds, including an empty list.
        mContent.setVisibility(View.VISIBLE);

        mContent.setData(datas);
        mContent.setOnRollingItemClickListener(new RollingTextView.OnRollingItemClickListener() {

            @Override
            public void onRollingItemClick(Object value) {
                // The listener returns the tapped element as Object, so the cast requires that
                // datas held RollingModel items. The handler receives model.data, not the model
                // itself.
                RollingModel model = (RollingModel) value;
                UITemplateMatcher.getInstance().handleItemOnclick(mContext, model.data);
            }
        });
    }




    public void showRolling(boolean isShow){
        if(isShow){
            mRecommend_container.setVisibility(View.VISIBLE);
        }else{
            mRecommend_container.setVisibility(View.GONE);
        }

    }

    public void showRecommend(boolean isShow){
        if(isShow){
            findViewById(R.id.llListParent).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.llListParent).setVisibility(View.GONE);
        }

    }


    /**
     * A null list is ignored, so the earlier list content and line visibility stay as they were;
     * an empty list is passed on to the widget.
     */
    public void setData(List<CarouselNews> list){
        if(list != null){
            horizList.setData(list);
            line.setVisibility(View.VISIBLE);
        }

    }

    public void setData(List<CarouselNews> list,float widthper){
        if(list != null){
            // An empty list hides llListParent, and nothing in this method shows it again for a
            // later non-empty list, so the caller must call showRecommend(true) itself.
            if(list.isEmpty()){
                showRecommend(false);
            }else {
                horizList.setData(list);
                horizList.setWidthPer(widthper);
                line.setVisibility(View.VISIBLE);
            }
        }

    }

    public class RecommendItemViewHolder extends RecyclerView.ViewHolder{

        /**
         * Null until initHolder assigns it, so bindingData can reuse the tab without searching the
         * view on every bind.
         */
        public RecommendTab tab;

        public RecommendItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void bindingData(CarouselNews item, RecyclerView.ViewHolder baseHolder) {

        RecommendItemViewHolder holder = (RecommendItemViewHolder) baseHolder;

        // Titles longer than four characters get a line break after the fourth one, so "ABCDEFG"
        // becomes "ABCD\nEFG". Null, empty, or titles of four characters or fewer go through
        // unchanged.
        if(!TextUtils.isEmpty(item.Title)&&item.Title.length()>4){
            String title=item.Title;
            title=title.substring(0,4)+"\n"+title.substring(4,title.length());
            holder.tab.setTitle(title);
        }else {
            holder.tab.setTitle(item.Title);
        }
        holder.tab.setIcon(item.ImgUrl);
        holder.tab.setDetail(item.Meno);

        // A new listener is made on every bind so that a recycled row opens the item it currently
        // shows.
        holder.itemView.setOnClickListener(new ItemClickListener(item));

    }

    /**
     * Captures the bound item so a click opens the item that was bound at that moment.
     */
    public class ItemClickListener implements OnClickListener{

        CarouselNews carouse;

        public ItemClickListener(CarouselNews mCarouse){
            carouse= mCarouse;
        }

        @Override
        public void onClick(View v) {
            UITemplateMatcher.getInstance().handleItemOnclick(getContext(), this.carouse);
        }
    }

    @Override
    public RecyclerView.ViewHolder initHolder(View view) {
        // bindingData casts its holder to RecommendItemViewHolder, which depends on this method
        // being the one that creates every holder.
        RecommendItemViewHolder holder = new RecommendItemViewHolder(view);
        holder.tab = (RecommendTab) view.findViewById(R.id.recommend_tab);
        return holder;
    }
}
