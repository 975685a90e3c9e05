package com.ixsafen.dznews.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.template.Navigator_Template_List_WeiXin;

import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.presenter.news.NewsListPresenter;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

/**
 * 微信公众号（TCOL017）：以 carouselNews 打开，显示该栏目的公众号及其文章
 */
public class WeiXinActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        CarouselNews carouse = (CarouselNews) getIntent().getSerializableExtra("carouselNews");

        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setLeftBtnOnlyImage(R.mipmap.detail_back_normal);
        titleBar.setLeftBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle(carouse.Title);
        if (!TextUtils.isEmpty(appColor)) {
            titleBar.setTitleBackgroundRes(Color.parseColor(appColor));
        }

        View view = LayoutInflater.from(this).inflate(R.layout.template_navigator_list_weixin_wrapper, null);
        ((LinearLayout) findViewById(R.id.navigatorMain)).addView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        Navigator_Template_List_WeiXin list = (Navigator_Template_List_WeiXin) view.findViewById(R.id.content);
        list.setPresenter(new NewsListPresenter(this, list));
        list.start(carouse, true);
    }
}
