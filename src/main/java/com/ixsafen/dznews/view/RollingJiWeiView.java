/*
 * Shows a header with a tinted title and a rolling text line. A tap on a rolling item passes that
 * item's data to UITemplateMatcher.handleItemOnclick. An empty list for setRollingData hides the
 * whole recommend container, and hideTab hides the llTabWrapper row.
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
import mobile.xinhuamm.uibase.control.rollingtext.RollingTextView;

public class RollingJiWeiView extends LinearLayout {

    private Context mContext;
    private RollingTextView mContent;
    private View llTabWrapper;
    private View mRecommend_container;

    public RollingJiWeiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        // Inflating with this as the root attaches the layout as children so the lookups below
        // find them.
        inflate(mContext, R.layout.rolling_jiwei_layout, this);

        mRecommend_container = findViewById(R.id.recommend_container);
        llTabWrapper = findViewById(R.id.llTabWrapper);
        mContent = (RollingTextView) findViewById(R.id.recommend_content);

        TextView tvToday = (TextView)findViewById(R.id.today_recommend_title);
        String appColor = DataManager.getInstance(getContext()).getGlobalCache().AppColor;
        // Only a null or empty color is skipped; Color.parseColor throws on text it cannot parse.
        if(!TextUtils.isEmpty(appColor)){
            tvToday.setTextColor(Color.parseColor(appColor));
        }
    }

    public void setRecommendContent(String content){
        mContent.setText(content);
    }

    public void setRollingData(List<RollingModel> datas) {
        // datas must not be null. An empty list hides the container and keeps any earlier rolling
        // data and listener.
        if(datas.size() == 0){
            mRecommend_container.setVisibility(View.GONE);
        }else{
            mRecommend_container.setVisibility(View.VISIBLE);

            mContent.setData(datas);
            mContent.setOnRollingItemClickListener(new RollingTextView.OnRollingItemClickListener() {

                @Override
                public void onRollingItemClick(Object value) {
                    // The cast requires that datas held RollingModel items; the handler receives
                    // model.data, not the model.
                    RollingModel model = (RollingModel) value;
                    UITemplateMatcher.getInstance().handleItemOnclick(mContext, model.data);
                }
            });
        }
    }

    public void hideTab(){
        llTabWrapper.setVisibility(View.GONE);
    }

}
