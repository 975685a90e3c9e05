/*
 * Reads a CarouselNews from the "carouselNews" extra and builds a column screen titled with its
 * Title around the WeiXin list layout. It then links the list view to a NewsListPresenter and
 * starts the list with that column.
 */
package com.ixsafen.dznews.activity;

import android.os.Bundle;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.template.Navigator_Template_List_WeiXin;

import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.presenter.news.NewsListPresenter;

/**
 * 微信公众号（TCOL017）：以 carouselNews 打开，显示该栏目的公众号及其文章
 */
public class WeiXinActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must supply this extra, because carouse.Title is dereferenced on the next
        // statement.
        CarouselNews carouse = (CarouselNews) getIntent().getSerializableExtra("carouselNews");
        Navigator_Template_List_WeiXin list = (Navigator_Template_List_WeiXin) setColumnView(carouse.Title,
                R.layout.template_navigator_list_weixin_wrapper).findViewById(R.id.content);
        list.setPresenter(new NewsListPresenter(this, list));
        list.start(carouse, true);
    }
}
