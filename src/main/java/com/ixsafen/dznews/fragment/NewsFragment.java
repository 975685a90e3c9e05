/*
 * Builds the news screen: a scrollable tab strip over a swipeable pager with one page per
 * navigation item. initWidget reads the "carous" argument and, based on its template, asks the
 * presenter for either the general navigation or the modular navigation of that item's id. When a
 * list arrives through handleNavigatorResult or handleModilarNavigationData, each item gets a view
 * inflated from its template, the pager and tabs are rebuilt, and page 0 is selected. Selecting a
 * page enlarges that tab's title and starts its content by pairing the page view with a presenter
 * that matches its template layout. The editor overlay hides tabs and pager while open and jumps
 * back to the chosen tab when closed.
 */
package com.ixsafen.dznews.fragment;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.xinhuamm.xinhuasdk.base.fragment.HBaseFragment;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.adapter.SimpleTabPagerAdapter;
import com.ixsafen.dznews.template.Navigator_Template_Editor;
import com.ixsafen.dznews.template.Navigator_Template_Link;
import com.ixsafen.dznews.template.Navigator_Template_List;
import com.ixsafen.dznews.template.Navigator_Template_List_A;
import com.ixsafen.dznews.template.Navigator_Template_List_B;
import com.ixsafen.dznews.template.Navigator_Template_List_Block;
import com.ixsafen.dznews.template.Navigator_Template_List_Brilliant;
import com.ixsafen.dznews.template.Navigator_Template_List_C;
import com.ixsafen.dznews.template.Navigator_Template_List_Scroll;
import com.ixsafen.dznews.template.Navigator_Template_List_Video;
import com.ixsafen.dznews.template.Navigator_Template_Poke;
import com.ixsafen.dznews.view.CustomViewPager;
import com.ixsafen.dznews.view.NavigationEditorView;
import com.ixsafen.dznews.view.VideoPlayerView;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.ui.NavigationResult;
import mobile.xinhuamm.model.wrapper.NavigationDateWrapper;
import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;
import mobile.xinhuamm.presenter.extra.ExtraPresenter;
import mobile.xinhuamm.presenter.extra.ExtraWrapper;
import mobile.xinhuamm.presenter.news.HomePagePresenter;
import mobile.xinhuamm.presenter.news.NewsListPresenter;
import mobile.xinhuamm.presenter.news.NewsListWrapper;
import mobile.xinhuamm.presenter.ui.navigation.NavigationJiWeiPresenter;
import mobile.xinhuamm.presenter.ui.navigation.NavigationJiWeiWrapper;

public class NewsFragment extends HBaseFragment implements
        NavigationJiWeiWrapper.ViewModel, ViewPager.OnPageChangeListener {

    /**
     * Stays null until a navigation list has been handled, because it is looked up in the result
     * handlers rather than in initWidget.
     */
    private CustomViewPager mViewPager;

    private SimpleTabPagerAdapter mViewPageAdapter;

    private TabLayout mTagLayout;

    /**
     * Indexes in this list match pager positions and tab indexes, so a position from the pager or
     * the editor can be used on it directly. Each result handler replaces it wholesale.
     */
    private List<NavigationItemWrapper> mNavigationItemList;

    /**
     * Created in initWidget; setPresenter can swap it for another instance.
     */
    private NavigationJiWeiWrapper.Presenter mPresenter;

    private ImageButton mCrossView;

    private NavigationEditorView mTabEditor;

    /**
     * Cached from handleNavigation and handed to the editor each time it opens, so it is still
     * null if the editor opens before that callback.
     */
    private NavigationDateWrapper navgData;

    private boolean isHome = true;

    public NewsFragment() {

    }

    @Override
    protected int getLayoutId() {
        // Must contain the editor, cross button, cross wrapper, pager and tab strip ids looked up
        // below.
        return R.layout.fragment_news_rat;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mTabEditor = (NavigationEditorView) findViewById(R.id.t_home_rat_tab_editor);
        // On close, restores tabs, pager and footer bar, then selects the page whose item Id
        // equals indexId; if no item matches, the current page is kept.
        mTabEditor.setOnCloseCallback(new NavigationEditorView.TabEditorCloseCallback() {
            @Override
            public void onEditorClose(long indexId) {
                mTagLayout.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.VISIBLE);
                mPresenter.showFooterBar();
                for(int index = 0; index < mNavigationItemList.size(); ++index) {
                    long id = mNavigationItemList.get(index).getData().Id;
                    if(id == indexId) {
                        mViewPager.setCurrentItem(index);
                        break;
                    }
                }
            }
        });
        // Subscription toggles from the editor are forwarded to the presenter, which reports back
        // through handleSubscribeNavigation.
        mTabEditor.setSubscribeHandler(new TabEditorSubscribeToggle());

        // The "carous" argument decides which navigation is loaded; when it is null no request is
        // made and the pager stays empty.
        CarouselNews carouselNews = (CarouselNews) getArguments().getSerializable("carous");
        mCrossView = (ImageButton) findViewById(R.id.t_home_ox_cross);
        // The null check is needed because the pager only exists once a navigation list has been
        // handled.
        mCrossView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if(mViewPager != null) {
                    mPresenter.showNavigatorEditor(mViewPager.getCurrentItem());
                }
            }
        });
        // Created before the requests below so they go through it; the click listener reads
        // mPresenter at click time, so registering it earlier is fine.
        mPresenter = new NavigationJiWeiPresenter(mContext, this);
        if(carouselNews!=null){
            // "TAPP002" loads the general navigation with the cross button shown; "TCOM007" hides
            // the cross wrapper, so the editor cannot be opened, and loads the modular navigation
            // for this item's Id. Any other template requests nothing.
            if(carouselNews.Template.equals("TAPP002")){
                mPresenter.getNavigation();
            }else if(carouselNews.Template.equals("TCOM007")){
                findViewById(R.id.flCrossWrapper).setVisibility(View.GONE);
                mPresenter.getModilarNavigation(carouselNews.Id);
            }
        }


    }

    /**
     * Forwards the editor's subscribe and ranking actions unchanged to the current presenter.
     */
    private class TabEditorSubscribeToggle implements NavigationEditorView.SubscribeHandler {
        @Override
        public void subscribeNavigation(final int position, final boolean yesOrNo) {
            mPresenter.subscribeNavigation(position, yesOrNo);
        }

        @Override
        public void setupSubscribeNavigationRanking() {
            mPresenter.setupSubscribeNavigationRanking();
        }

    }

    @Override
    public void handleTitleBar(String title) {

    }

    @Override
    public void handleNavigatorResult(List<NavigationItemWrapper> responseData) {
        // A null response is ignored, leaving any earlier list and pages in place.
        if(responseData == null) {
            return;
        }
        this.mNavigationItemList = responseData;
        // Each item's template is mapped to a layout and inflated into its page view. An inflation
        // failure is logged with the template and the item is left without a view, which most
        // branches of getNewsListData check for.
        for (NavigationItemWrapper navigation : responseData) {
            CarouselNews item = navigation.getData();
            int templateID = UITemplateMatcher.getInstance().getNavigatorTemplate(item.Template);
            try {
                View view = View.inflate(mContext, templateID, null);
                navigation.setView(view);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("Footer_Tab_News", "Template = " + item.Template);
            }
        }
        mViewPager = (CustomViewPager) findViewById(R.id.t_home_rat_viewpager);
        // Clears views left from an earlier list before the new adapter is set.
        mViewPager.removeAllViewsInLayout();
        // Keeps up to five pages on each side of the current one alive, so with many tabs up to
        // eleven page views stay attached.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setOnPageChangeListener(this);
        mViewPageAdapter = new SimpleTabPagerAdapter(mContext, responseData);
        mViewPager.setAdapter(mViewPageAdapter);
        mTagLayout = (TabLayout) findViewById(R.id.t_home_rat_sliding_tabs);
        mTagLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Creates the tabs from the adapter's titles; this must come before onSelectedPage, which
        // reads those tab texts.
        mTagLayout.setupWithViewPager(mViewPager);
        // When the global cache holds an app color string such as "#D81E06", selected tab text
        // uses it and other tabs use the normal color resource; otherwise the tab colors are left
        // as they are.
        String appColor = DataManager.getInstance(getContext()).getGlobalCache().AppColor;
        if (!TextUtils.isEmpty(appColor)) {
            mTagLayout.setTabTextColors(getResources().getColor(R.color.tab_text_normal), Color.parseColor(appColor));
        }
        // Styles the titles and loads the first page's content for the freshly built pager.
        onSelectedPage(0);
    }

    @Override
    public void showNavigatorEditor(int index) {
        // With no list yet, the editor does not open.
        if(mNavigationItemList == null || mNavigationItemList.size() == 0){
            return;
        }
        // index is the pager's current item, so the editor opens focused on the tab being viewed.
        long id = mNavigationItemList.get(index).getData().Id;
        mTabEditor.open(id);
        mTabEditor.initData(navgData);
        // Hidden rather than gone, so the layout keeps its size; the editor close callback makes
        // both visible again.
        mTagLayout.setVisibility(View.INVISIBLE);
        mViewPager.setVisibility(View.INVISIBLE);
    }

    @Override
    public void handleSubscribeNavigation(int position) {
        // After a subscription change, if the changed position is the page being viewed, the pager
        // jumps to the first page.
        mViewPageAdapter.notifyDataSetChanged();
        if(position == mViewPager.getCurrentItem()) {
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    public void closeNavigatorEditor() {
        // Only when the editor reports a change are the pages refreshed and the first page
        // selected; an unchanged close does nothing here.
        if(mTabEditor.isModify()) {
            mViewPager.setCurrentItem(0);
            mViewPageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showErrorTips(String errorMessage) {

    }

    @Override
    public void handleModilarNavigationData(NavigationResult ret) {

        // A null result is ignored. Otherwise each entry of ret.Data.Modilars becomes one
        // navigation item in order, and the pages are built exactly as in handleNavigatorResult.
        if(ret!=null){


            mNavigationItemList = new ArrayList<NavigationItemWrapper>();
            for(int i=0;i<ret.Data.Modilars.size();i++){
                NavigationItemWrapper navigationItemWrapper = new NavigationItemWrapper(ret.Data.Modilars.get(i));
                mNavigationItemList.add(navigationItemWrapper);
            }

            // Same template inflation as in handleNavigatorResult; a failed item is logged and
            // keeps no view.
            for (NavigationItemWrapper navigation : mNavigationItemList) {
                CarouselNews item = navigation.getData();
                int templateID = UITemplateMatcher.getInstance().getNavigatorTemplate(item.Template);
                try {
                    View view = View.inflate(mContext, templateID, null);
                    navigation.setView(view);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Footer_Tab_News", "Template = " + item.Template);
                }
            }
            // Rebuilds pager, adapter and tab strip over the new list, as in
            // handleNavigatorResult.
            mViewPager = (CustomViewPager) findViewById(R.id.t_home_rat_viewpager);
            mViewPager.removeAllViewsInLayout();
            mViewPager.setOffscreenPageLimit(5);
            mViewPager.setOnPageChangeListener(this);
            mViewPageAdapter = new SimpleTabPagerAdapter(mContext, mNavigationItemList);
            mViewPager.setAdapter(mViewPageAdapter);
            mTagLayout = (TabLayout) findViewById(R.id.t_home_rat_sliding_tabs);
            mTagLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            mTagLayout.setupWithViewPager(mViewPager);
            String appColor = DataManager.getInstance(getContext()).getGlobalCache().AppColor;
            if (!TextUtils.isEmpty(appColor)) {
                mTagLayout.setTabTextColors(getResources().getColor(R.color.tab_text_normal), Color.parseColor(appColor));
            }
            // Titles are restyled and page 0's content is loaded, as after the general navigation.
            onSelectedPage(0);
        }
    }

    @Override
    public void handleNavigation(NavigationDateWrapper ret) {
        // Only stored here; it is used when the editor opens.
        navgData = ret;
    }

    @Override
    public void setPresenter(NavigationJiWeiWrapper.Presenter presenter) {
        // Replaces the presenter created in initWidget; later editor actions go to this one.
        mPresenter = presenter;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each swipe or tab tap restyles the titles and loads the selected page.
        onSelectedPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Rewrites every tab title as a span in density-independent pixels: 19 for the selected tab,
     * 16 for the rest. For three tabs and position 1 the sizes become 16, 19, 16, and only page 1
     * loads content. A position beyond the tab count styles every tab at 16 and loads nothing. All
     * video playback is released afterwards, so a video from the page left behind stops.
     */
    private void onSelectedPage(final int position) {
        int size = mTagLayout.getTabCount();
        for (int i = 0; i < size; i++) {
            TabLayout.Tab tab = mTagLayout.getTabAt(i);
            CharSequence text = tab.getText();
            SpannableString sp = new SpannableString(text);
            if (i == position) {
                sp.setSpan(new AbsoluteSizeSpan(19, true), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                getNewsListData(position);
            } else {
                sp.setSpan(new AbsoluteSizeSpan(16, true), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tab.setText(sp);
        }
        VideoPlayerView.releaseAllVideos();
    }

    /**
     * The template is mapped to a layout id the same way as at inflation, so the cast of
     * R.id.content matches the view built for that page. Every selection creates a new presenter
     * and calls start again, so coming back to a tab reloads it. Layout ids not listed here load
     * nothing.
     */
    private void getNewsListData(int index) {
        NavigationItemWrapper itemModel = mNavigationItemList.get(index);
        CarouselNews item = itemModel.getData();
        int templateID = UITemplateMatcher.getInstance().getNavigatorTemplate(item.Template);
        switch (templateID) {
            case R.layout.template_navigator_list_wrapper: {
                if (itemModel.getTabView() != null) {
                    Navigator_Template_List list = (Navigator_Template_List) itemModel.getTabView().findViewById(R.id.content);
                    NewsListWrapper.Presenter presenter = new NewsListPresenter(mContext, list);
                    list.setPresenter(presenter);
                    // For "TCOL001" the list presenter just set is replaced by a home page
                    // presenter and startHome is used instead of start.
                    if (item.Template.equals("TCOL001")){
                        NewsListWrapper.Presenter homePresenter = new HomePagePresenter(mContext,list,true);
                        list.setPresenter(homePresenter);
                        list.startHome(item);
                    }else{
                        list.start(item,false);
                    }
                }
                break;
            }
            case R.layout.template_navigator_list_scroll_wrapper: {
                if (itemModel.getTabView() != null) {
                    Navigator_Template_List_Scroll list = (Navigator_Template_List_Scroll) itemModel.getTabView().findViewById(R.id.content);
                    // The scroll template always uses the home page presenter and startHome.
                    NewsListWrapper.Presenter presenter = new HomePagePresenter(mContext, list, true);
                    list.setPresenter(presenter);
                    list.startHome(item,true);
                }
                break;
            }
            case R.layout.template_navigator_list_brilliant_wrapper: {
                if (itemModel.getTabView() != null) {
                    Navigator_Template_List_Brilliant list = (Navigator_Template_List_Brilliant) itemModel.getTabView().findViewById(R.id.content);
                    NewsListWrapper.Presenter presenter = new NewsListPresenter(mContext, list);
                    list.setPresenter(presenter);
                    // This template is started with only the item's Id rather than the whole item.
                    list.start(item.Id, true);
                }
                break;
            }
            case R.layout.template_navigator_list_a_wrapper: {
                if (itemModel.getTabView() != null) {
                    Navigator_Template_List_A list = (Navigator_Template_List_A) itemModel.getTabView().findViewById(R.id.content);
                    NewsListWrapper.Presenter presenter = new NewsListPresenter(mContext, list);
                    list.setPresenter(presenter);
                    list.start(item, true);
                }
                break;
            }
            case R.layout.template_navigator_list_b_wrapper: {
                if (itemModel.getTabView() != null) {
                    Navigator_Template_List_B list = (Navigator_Template_List_B) itemModel.getTabView().findViewById(R.id.content);
                    NewsListWrapper.Presenter presenter = new NewsListPresenter(mContext, list);
                    list.setPresenter(presenter);
                    list.start(item, true);
                }
                break;
            }
            case R.layout.template_navigator_list_c_wrapper: {
                if (itemModel.getTabView() != null) {
                    Navigator_Template_List_C list = (Navigator_Template_List_C) itemModel.getTabView().findViewById(R.id.content);
                    NewsListWrapper.Presenter presenter = new NewsListPresenter(mContext, list);
                    list.setPresenter(presenter);
                    list.start(item, true);
                }
                break;
            }
            case R.layout.template_navigator_link_wrapper: {
                // Link pages have no presenter; the page is started with the item's LinkUrl.
                Navigator_Template_Link linkView = (Navigator_Template_Link) itemModel.getTabView().findViewById(R.id.content);
                linkView.start(item.LinkUrl);
                break;
            }
            case R.layout.template_navigator_poke_wrapper: {
                if(itemModel.getTabView() != null) {
                    Navigator_Template_Poke list = (Navigator_Template_Poke) itemModel.getTabView().findViewById(R.id.content);
                    // Poke and editor pages use the extra presenter instead of a news list
                    // presenter.
                    ExtraWrapper.Presenter presenter = new ExtraPresenter(mContext, list);
                    list.setPresenter(presenter);
                    list.start(item, true);
                }
                break;
            }
            case R.layout.template_navigator_editor_wrapper: {
                if(itemModel.getTabView() != null) {
                    Navigator_Template_Editor list = (Navigator_Template_Editor) itemModel.getTabView().findViewById(R.id.content);
                    ExtraWrapper.Presenter presenter = new ExtraPresenter(mContext, list);
                    list.setPresenter(presenter);
                    list.start(item, true);
                }
                break;
            }
            case R.layout.template_navigator_list_block_wrapper: {
                if (itemModel.getTabView() != null) {
                    Navigator_Template_List_Block list = (Navigator_Template_List_Block) itemModel.getTabView().findViewById(R.id.content);
                    NewsListWrapper.Presenter presenter = new NewsListPresenter(mContext, list);
                    list.setPresenter(presenter);
                    list.start(item, true);
                }
                break;
            }
            case R.layout.template_navigator_live_wrapper: {
                if(itemModel.getTabView() != null) {
                    // The live layout is paired with the video list view and a news list
                    // presenter.
                    Navigator_Template_List_Video list = (Navigator_Template_List_Video) itemModel.getTabView().findViewById(R.id.content);
                    NewsListWrapper.Presenter presenter = new NewsListPresenter(mContext, list);
                    list.setPresenter(presenter);
                    list.start(item, true);
                }
                break;
            }
        }
    }
}
