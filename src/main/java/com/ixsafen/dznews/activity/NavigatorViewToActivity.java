/*
 * Shows one navigator entry, passed in as a serialized CarouselNews under the "carouse" extra,
 * using the layout template that entry names. onCreate sets up the title bar with a back button
 * and the optional global app color. It then asks UITemplateMatcher for a layout id from the
 * entry's Template, inflates that layout and inserts it into navigatorMain. Next it checks the
 * concrete type of the view with id content, attaches the matching presenter where one is used,
 * and starts it with the entry. Footer tab centers inside the inflated layout receive the
 * activity's lifecycle notifier, and onPause releases every video player.
 */
package com.ixsafen.dznews.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.template.Base_Template_View;
import com.ixsafen.dznews.template.Footer_Tab_Center;
import com.ixsafen.dznews.template.Footer_Tab_Center_NM;
import com.ixsafen.dznews.template.Footer_Tab_Center_SD;
import com.ixsafen.dznews.template.Navigator_Template_Editor;
import com.ixsafen.dznews.template.Navigator_Template_Link;
import com.ixsafen.dznews.template.Navigator_Template_List;
import com.ixsafen.dznews.template.Navigator_Template_List_A;
import com.ixsafen.dznews.template.Navigator_Template_List_B;
import com.ixsafen.dznews.template.Navigator_Template_List_Block;
import com.ixsafen.dznews.template.Navigator_Template_List_Block_More;
import com.ixsafen.dznews.template.Navigator_Template_List_Block_More_Open;
import com.ixsafen.dznews.template.Navigator_Template_List_Brilliant;
import com.ixsafen.dznews.template.Navigator_Template_List_C;
import com.ixsafen.dznews.template.Navigator_Template_List_Scroll;
import com.ixsafen.dznews.template.Navigator_Template_List_Video;
import com.ixsafen.dznews.template.Navigator_Template_List_Video_Double;
import com.ixsafen.dznews.template.Navigator_Template_List_WeiXin;
import com.ixsafen.dznews.template.Navigator_Template_Poke;
import com.ixsafen.dznews.template.Navigator_Template_WenZheng;
import com.ixsafen.dznews.view.VideoPlayerView;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.presenter.extra.ExtraPresenter;
import mobile.xinhuamm.presenter.extra.ExtraWrapper;
import mobile.xinhuamm.presenter.news.HomePagePresenter;
import mobile.xinhuamm.presenter.news.NewsListPresenter;
import mobile.xinhuamm.presenter.news.NewsListWrapper;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

public class NavigatorViewToActivity extends BaseActivity {

	/**
	 * Container from activity_editor. The template is added at child index 1, so it must already
	 * hold at least one child, or LinearLayout.addView throws IndexOutOfBoundsException.
	 */
	private LinearLayout navigatorMain;

	/**
	 * Entry read from the intent extras; when it is null the screen shows only the title bar.
	 */
	private CarouselNews carouse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editor);
		navigatorMain = (LinearLayout) findViewById(R.id.navigatorMain);
		TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.setLeftBtnOnlyImage(R.mipmap.detail_back_normal);
		titleBar.setLeftBtnOnClickListen(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// An empty or null color leaves the title bar's default background; a non-empty value must
		// be a format Color.parseColor accepts, such as "#RRGGBB", or it throws
		// IllegalArgumentException.
		String appColor = DataManager.getInstance(this).getGlobalCache()
				.AppColor;
		if (!TextUtils.isEmpty(appColor)) {
			titleBar.setTitleBackgroundRes(Color.parseColor(appColor));// 改变title颜色
		}
		// getExtras() returns null when the intent carries no extras, which makes this line throw;
		// the value under "carouse" must be a CarouselNews or the cast fails.
		carouse = (CarouselNews) getIntent().getExtras().getSerializable(
				"carouse");// 获得传递过来的实体类---





		if (carouse != null) {

			titleBar.setTitle(carouse.Title);

			int layoutId = UITemplateMatcher.getInstance().getNavigatorTemplate(
					carouse.Template);// 通过Template判断模板ID

			// Inflating with a null parent drops the layout_* attributes of the template's root,
			// so explicit MATCH_PARENT params are supplied when adding it below.
			View view = LayoutInflater.from(this).inflate(layoutId, null);

			if (view != null) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				navigatorMain.addView(view, 1, params);
				// Looked up from the whole activity hierarchy rather than only the inflated
				// template, unlike tab_center below, so the first view with this id in the window
				// is used.
				View childView = findViewById(R.id.content);

				// Only the first matching branch runs, so a template type that extends another
				// must be tested before its parent type; if none matches, nothing is started but
				// the footer and ad steps below still run.
				if (childView instanceof Navigator_Template_Poke) { // 推



					Navigator_Template_Poke poke = (Navigator_Template_Poke) childView;
					// Extra-style templates get an ExtraPresenter, while the news-list templates
					// below get a NewsListWrapper presenter.
					ExtraWrapper.Presenter presenter = new ExtraPresenter(this, poke);
					poke.setPresenter(presenter);
					poke.start(carouse, true);
				} else if (childView instanceof Navigator_Template_Editor) { // 编辑部



					Navigator_Template_Editor editor = (Navigator_Template_Editor) childView;



					editor.start(carouse, true);
				} else if (childView instanceof Navigator_Template_List_Scroll) { // 滚动列表



					Navigator_Template_List_Scroll list = (Navigator_Template_List_Scroll) childView;
					// The scroll list uses HomePagePresenter with its flag set to true and is
					// started through startHome rather than start.
					NewsListWrapper.Presenter presenter = new HomePagePresenter(this, list, true);
					list.setPresenter(presenter);
					list.startHome(carouse, true);
				} else if (childView instanceof Navigator_Template_List_A) { // 新闻列表



					Navigator_Template_List_A list = (Navigator_Template_List_A) childView;
					NewsListWrapper.Presenter presenter = new NewsListPresenter(this, list);
					list.setPresenter(presenter);
					list.start(carouse, true);
				} else if (childView instanceof Navigator_Template_List_B) { // 新闻列表



					Navigator_Template_List_B list = (Navigator_Template_List_B) childView;
					NewsListWrapper.Presenter presenter = new NewsListPresenter(this, list);
					list.setPresenter(presenter);
					list.start(carouse, true);
				} else if (childView instanceof Navigator_Template_List_C) { // 新闻列表



					Navigator_Template_List_C list = (Navigator_Template_List_C) childView;
					NewsListWrapper.Presenter presenter = new NewsListPresenter(this, list);
					list.setPresenter(presenter);
					list.start(carouse, true);
				} else if (childView instanceof Navigator_Template_Link) { // 打开连接



					Navigator_Template_Link linkView = (Navigator_Template_Link) childView;
					// The link template needs no presenter and reads only the entry's LinkUrl.
					linkView.start(carouse.LinkUrl);
				} else if (childView instanceof Navigator_Template_List_Brilliant) { // 精彩图集



					Navigator_Template_List_Brilliant list = (Navigator_Template_List_Brilliant) childView;
					NewsListWrapper.Presenter presenter = new NewsListPresenter(this, list);
					list.setPresenter(presenter);
					// The gallery list is started with just the entry's Id instead of the whole
					// entry.
					list.start(carouse.Id, true);
				} else if (childView instanceof Navigator_Template_List) { // 新闻列表

					Navigator_Template_List list = (Navigator_Template_List) childView;
					NewsListWrapper.Presenter presenter = new NewsListPresenter(this, list);
					list.setPresenter(presenter);
					// For "TCOL001" the NewsListPresenter set above is replaced by a
					// HomePagePresenter before startHome; "TCOL002" keeps the NewsListPresenter
					// and starts with false; any other template sets the presenter but never calls
					// start.
					if (carouse.Template.equals("TCOL001")) {
						NewsListWrapper.Presenter homePresenter = new HomePagePresenter(this, list,true);
						list.setPresenter(homePresenter);
						list.startHome(carouse);
					} else if (carouse.Template.equals("TCOL002")) {
						list.start(carouse, false);
					}
				} else if (childView instanceof Navigator_Template_List_Block) { // 板块列表







					Navigator_Template_List_Block list = (Navigator_Template_List_Block) childView;
					NewsListWrapper.Presenter presenter = new NewsListPresenter(this, list);
					list.setPresenter(presenter);
					list.start(carouse, true);
				} else if (childView instanceof Navigator_Template_List_Block_More) { // 板块列表，
					// 更多



					Navigator_Template_List_Block_More list = (Navigator_Template_List_Block_More) childView;
					NewsListWrapper.Presenter presenter = new NewsListPresenter(this, list);
					list.setPresenter(presenter);
					list.start(carouse, true);
				} else if (childView instanceof Navigator_Template_List_Block_More_Open) { // 板块列表，
					// 更多全部打开



					Navigator_Template_List_Block_More_Open list = (Navigator_Template_List_Block_More_Open) childView;
					NewsListWrapper.Presenter presenter = new NewsListPresenter(this, list);
					list.setPresenter(presenter);
					list.start(carouse, true);
				} else if (childView instanceof Navigator_Template_List_Video) { // 视频



					Navigator_Template_List_Video list = (Navigator_Template_List_Video) childView;
					NewsListWrapper.Presenter presenter = new NewsListPresenter(this, list);
					list.setPresenter(presenter);
					list.start(carouse, true);
				} else if (childView instanceof Navigator_Template_List_Video_Double) { // 视频2列



					Navigator_Template_List_Video_Double list = (Navigator_Template_List_Video_Double) childView;
					NewsListWrapper.Presenter presenter = new NewsListPresenter(this, list);
					list.setPresenter(presenter);
					list.start(carouse, true);
				} else if (childView instanceof Navigator_Template_List_WeiXin) { // 微信公众号




					Navigator_Template_List_WeiXin list = (Navigator_Template_List_WeiXin) childView;
					NewsListWrapper.Presenter presenter = new NewsListPresenter(this, list);
					list.setPresenter(presenter);
					list.start(carouse, true);
				} else if (childView instanceof Navigator_Template_WenZheng) {



					Navigator_Template_WenZheng list = (Navigator_Template_WenZheng) childView;
					// Like the poke template, this one is driven by an ExtraPresenter.
					ExtraWrapper.Presenter presenter = new ExtraPresenter(this, list);
					list.setPresenter(presenter);
					list.start(carouse, true);
				}

				// Searched only inside the inflated template; each footer type gets the notifier
				// from getLifeCycleNotify so it can follow this activity's lifecycle.
				View tagChildView = view.findViewById(R.id.tab_center);
				if (tagChildView != null) {
					if (tagChildView instanceof Footer_Tab_Center) {
						Footer_Tab_Center center = (Footer_Tab_Center) tagChildView;
						center.setActivityLifeCycle(getLifeCycleNotify());
					}else if (tagChildView instanceof Footer_Tab_Center_NM) {
						Footer_Tab_Center_NM nmCenter = (Footer_Tab_Center_NM) tagChildView;
						nmCenter.setActivityLifeCycle(getLifeCycleNotify());
					}else if (tagChildView instanceof Footer_Tab_Center_SD) {
						Footer_Tab_Center_SD sdCenter = (Footer_Tab_Center_SD) tagChildView;
						sdCenter.setActivityLifeCycle(getLifeCycleNotify());
					}
				}

				// Runs after the template has been started, for any content view that extends
				// Base_Template_View, whichever branch matched above.
				if (childView instanceof Base_Template_View) {
					((Base_Template_View) childView).showAdvView();
				}
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Static call that releases every video player whenever this screen leaves the foreground,
		// so playback from a video template does not go on in the background.
		VideoPlayerView.releaseAllVideos();
	}
}
