/*
 * Shows a single column on its own screen. onCreate rebuilds a CarouselNews from the intent extras
 * and inflates the column layout named by viewId through setColumnView. It then starts the view it
 * finds under R.id.content: a news list gets a presenter and a load, and a link view loads its
 * URL.
 */
package com.ixsafen.dznews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.template.Navigator_Template_Link;
import com.ixsafen.dznews.template.Navigator_Template_List;
import com.ixsafen.dznews.view.VideoPlayerView;

import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.presenter.news.HomePagePresenter;
import mobile.xinhuamm.presenter.news.NewsListPresenter;

/**
 * 单独打开一个栏目：UITemplateMatcher.handleItemOnclick 给出栏目（contentId、template、link、title）
 * 和要显示的栏目布局 viewId（新闻列表或链接）
 */
public class OutdoorActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        CarouselNews carouse = new CarouselNews();
        // Missing extras fall back to 0 for the id and null for template, link and title.
        carouse.Id = intent.getLongExtra("contentId", 0);
        carouse.Template = intent.getStringExtra("template");
        carouse.LinkUrl = intent.getStringExtra("link");
        carouse.Title = intent.getStringExtra("title");

        // setColumnView is inherited; it uses the title and the layout id given in viewId, which
        // defaults to 0 when the caller did not set it.
        View view = setColumnView(carouse.Title, intent.getIntExtra("viewId", 0));
        View content = view.findViewById(R.id.content);
        if (content instanceof Navigator_Template_List) {
            Navigator_Template_List list = (Navigator_Template_List) content;
            // The focus template uses the home page presenter and startHome; any other template
            // uses a plain news list loaded with start(carouse, false).
            if (UITemplateMatcher.T_NAVIGATOR_ITEM_LIST_FOCUS.equals(carouse.Template)) {
                list.setPresenter(new HomePagePresenter(this, list, true));
                list.startHome(carouse);
            } else {
                list.setPresenter(new NewsListPresenter(this, list));
                list.start(carouse, false);
            }
        } else if (content instanceof Navigator_Template_Link) {
            ((Navigator_Template_Link) content).start(carouse.LinkUrl);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every playing video when the screen leaves the foreground, so playback does not
        // continue in the background.
        VideoPlayerView.releaseAllVideos();
    }
}
