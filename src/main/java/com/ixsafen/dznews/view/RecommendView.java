/*
 * Shows a recommendation header with a tinted title, a rolling text line and two fixed cards, A
 * and B. Both cards start GONE in init and appear only when setTabA or setTabB receives a non-null
 * CarouselNews. That call fills the card's title, detail and icon and routes a tap on it to
 * UITemplateMatcher.handleItemOnclick. Taps on the rolling line go to the same handler with the
 * RollingModel's data. setRollingData hides the whole recommend container for an empty list, and
 * hideTab removes the row that holds the cards.
 */
package com.ixsafen.dznews.view;

import android.content.Context;
import android.graphics.Color;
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
import mobile.xinhuamm.uibase.control.horizontal_recyclerview.RecommendTab;
import mobile.xinhuamm.uibase.control.rollingtext.RollingTextView;

public class RecommendView extends LinearLayout {

    private Context mContext;
    private RollingTextView mContent;
    private RecommendTab mTabA;
    private RecommendTab mTabB;
    private View llTabWrapper;
    private View mRecommend_container;

    public RecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        inflate(mContext, R.layout.recommend_today_layout, this);

        mRecommend_container = findViewById(R.id.recommend_container);
        llTabWrapper = findViewById(R.id.llTabWrapper);
        mContent = (RollingTextView) findViewById(R.id.recommend_content);
        mTabA = (RecommendTab) findViewById(R.id.recommend_tab_A);
        mTabB = (RecommendTab) findViewById(R.id.recommend_tab_B);

         // The cards stay hidden until data arrives, so a card that is never set leaves no empty
         // space.
         mTabB.setVisibility(GONE);
         mTabA.setVisibility(GONE);

        TextView tvToday = (TextView)findViewById(R.id.today_recommend_title);
        String appColor = DataManager.getInstance(getContext()).getGlobalCache().AppColor;
        if(!TextUtils.isEmpty(appColor)){
            tvToday.setTextColor(Color.parseColor(appColor));
        }
    }

    public void setRecommendContent(String content){
        mContent.setText(content);
    }

    public void setRollingData(List<RollingModel> datas) {
        // datas must not be null, because size() is called on it. An empty list hides the
        // container and leaves the earlier rolling data and listener in place.
        if(datas.size() == 0){
            mRecommend_container.setVisibility(View.GONE);
        }else{
            mRecommend_container.setVisibility(View.VISIBLE);

            mContent.setData(datas);
            mContent.setOnRollingItemClickListener(new RollingTextView.OnRollingItemClickListener() {

                @Override
                public void onRollingItemClick(Object value) {
                    // The cast requires that datas held RollingModel items; the handler receives
                    // model.data.
                    RollingModel model = (RollingModel) value;
                    UITemplateMatcher.getInstance().handleItemOnclick(mContext, model.data);
                }
            });
        }
    }

    public void hideTab(){
        llTabWrapper.setVisibility(View.GONE);
    }

    /**
     * news is final so the anonymous listener can capture it. A null news leaves the card as it
     * was: hidden if it was never set, or still showing and opening the earlier item.
     */
    public void setTabA(final CarouselNews news){
        if(news != null){
            mTabA.setVisibility(View.VISIBLE);
            setTabATitle(news.Title);
            setTabADetail(news.Meno);
            setTabAIcon(news.ImgUrl);
            mTabA.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UITemplateMatcher.getInstance().handleItemOnclick(mContext, news);
                }
            });
        }
    }
    public void setTabB(final CarouselNews news){
        if(news != null){
            mTabB.setVisibility(View.VISIBLE);
            setTabBTitle(news.Title);
            setTabBDetail(news.Meno);
            setTabBIcon(news.ImgUrl);
            mTabB.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UITemplateMatcher.getInstance().handleItemOnclick(mContext, news);
                }
            });
        }
    }

    /**
     * These setters only write to the card and do not change its visibility, so calling them on
     * their own on a card that is still GONE shows nothing.
     */
    public void setTabATitle(String title){
        mTabA.setTitle(title);
    }

    public void setTabADetail(String detail){
        mTabA.setDetail(detail);
    }

    public void setTabBTitle(String title){
        mTabB.setTitle(title);
    }

    public void setTabBDetail(String detail){
        mTabB.setDetail(detail);
    }

    public void setTabAIcon(String icon){
        mTabA.setIcon(icon);
    }

    public void setTabBIcon(String icon){
        mTabB.setIcon(icon);
    }
}
