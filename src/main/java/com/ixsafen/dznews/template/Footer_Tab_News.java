/*
 * Builds a news home screen whose tabs come from a navigation presenter. onFinishInflate triggers
 * init, which inflates the layout, wires the title-bar buttons and the tab editor, and then starts
 * a NavigationPresenter with this view as its callback. When the presenter delivers the navigation
 * list through handleNavigatorResult, each entry gets its own inflated template view. The
 * ViewPager and TabLayout are then built over that list, and the first tab is selected. Selecting
 * a page enlarges its tab title and calls getNewsListData, which attaches a presenter to that
 * page's template view and starts it. mViewPager, mTagLayout, mViewPageAdapter and
 * mNavigationItemList are only set once the navigation result arrives, so the editor and subscribe
 * callbacks depend on that having happened first.
 */
package com.ixsafen.dznews.template;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.activity.AreaCenterActivity;
import com.ixsafen.dznews.adapter.SimpleTabPagerAdapter;
import com.ixsafen.dznews.view.CustomViewPager;
import com.ixsafen.dznews.view.NavigationEditorView;
import com.ixsafen.dznews.view.VideoPlayerView;

import java.util.List;

import mobile.xinhuamm.common.util.DateUtils;
import mobile.xinhuamm.common.util.SharedPreferencesUtils;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;
import mobile.xinhuamm.presenter.extra.ExtraPresenter;
import mobile.xinhuamm.presenter.extra.ExtraWrapper;
import mobile.xinhuamm.presenter.news.HomePagePresenter;
import mobile.xinhuamm.presenter.news.NewsListPresenter;
import mobile.xinhuamm.presenter.news.NewsListWrapper;
import mobile.xinhuamm.presenter.ui.navigation.NavigationPresenter;
import mobile.xinhuamm.presenter.ui.navigation.NavigationWrapper;
import mobile.xinhuamm.uibase.control.titlebar.ImgBtnWithTxt;

/**
 * Acts both as the navigation view model the presenter calls back and as the page-change listener
 * of its own ViewPager, which is registered in handleNavigatorResult.
 */
public class Footer_Tab_News extends LinearLayout implements NavigationWrapper.ViewModel, ViewPager.OnPageChangeListener {

    private Context mContext;

    private CustomViewPager mViewPager;
    private TabLayout mTagLayout;
    private SimpleTabPagerAdapter mViewPageAdapter;
    /**
     * Created in init, but setPresenter can replace it; every editor, subscribe and footer-bar
     * call goes to whichever instance is current.
     */
    private NavigationWrapper.Presenter mPresenter;
    private NavigationEditorView mTabEditor;
    private ImageButton mCrossView;
    private TextView titleTxt;
    /**
     * The same list is handed to the adapter, so tab index i, page index i and list index i all
     * refer to one navigation entry. getNewsListData, showNavigatorEditor and the editor close
     * callback rely on that alignment.
     */
    private List<NavigationItemWrapper> mNavigationItemList;
    private ImgBtnWithTxt leftLocal, leftSearch, leftMine, rightLocal, rightSearch, rightMine;

    /**
     * Only stores the context. The child views exist only after onFinishInflate runs init, which
     * happens when the view is inflated from a layout.
     */
    public Footer_Tab_News(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    private void init() {
        inflate(mContext, R.layout.template_news_rat, this);

        // Clear the stored log once per day
        SharedPreferencesUtils sharedPre = new SharedPreferencesUtils(mContext, "template_adv_log");
        // Today's date string is used as both key and value. A missing or different value means
        // the store was last written on another day, so every entry is deleted and only today's
        // marker is added back. For example, if the store holds only the previous day's marker,
        // the lookup for today returns empty and the store is wiped. Write failures are only
        // printed, and init carries on.
        String key = DateUtils.getDateTady();
        String value = sharedPre.get(key);
        if (TextUtils.isEmpty(value) || !value.equals(key)) {
            try {
                sharedPre.deleteAll();
                sharedPre.add(key, key);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        mTabEditor = (NavigationEditorView) findViewById(R.id.t_home_rat_tab_editor);
        // On close, the tabs and pages reappear and the footer bar is restored. The pager then
        // jumps to the entry whose Id matches the one passed back by the editor; if no Id matches,
        // the current page stays.
        mTabEditor.setOnCloseCallback(new NavigationEditorView.TabEditorCloseCallback() {
            @Override
            public void onEditorClose(long indexId) {
                mTagLayout.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.VISIBLE);
                mPresenter.showFooterBar();

                for (int index = 0; index < mNavigationItemList.size(); index++) {
                    long id = mNavigationItemList.get(index).getData().Id;
                    if (id == indexId) {
                        mViewPager.setCurrentItem(index);
                        break;
                    }
                }
            }
        });

        // Subscription toggles and ranking setup from the editor are forwarded unchanged to the
        // presenter.
        mTabEditor.setSubscribeHandler(new NavigationEditorView.SubscribeHandler() {

            @Override
            public void subscribeNavigation(int position, boolean yesOrNo) {
                mPresenter.subscribeNavigation(position, yesOrNo);

            }

            @Override
            public void setupSubscribeNavigationRanking() {
                mPresenter.setupSubscribeNavigationRanking();
            }
        });
        mCrossView = (ImageButton) findViewById(R.id.t_home_ox_cross);
        // Opens the editor on the current page's entry. The null check covers taps that come
        // before the navigation result has created the pager.
        mCrossView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewPager != null) {
                    mPresenter.showNavigatorEditor(mViewPager.getCurrentItem());
                }

            }
        });

        titleTxt = (TextView) findViewById(R.id.title_text);
        leftLocal = (ImgBtnWithTxt) findViewById(R.id.title_left_local);
        leftMine = (ImgBtnWithTxt) findViewById(R.id.title_left_mine);
        leftSearch = (ImgBtnWithTxt) findViewById(R.id.title_left_search);

        rightLocal = (ImgBtnWithTxt) findViewById(R.id.title_right_local);
        rightMine = (ImgBtnWithTxt) findViewById(R.id.title_right_mine);
        rightSearch = (ImgBtnWithTxt) findViewById(R.id.title_right_search);

        final GlobalCache cache = DataManager.getInstance(getContext())
                .getGlobalCache();

        // IsLocal, IsSearch and IsUser each put their icon on the left button for 1 or on the
        // right button for 2. Any other value sets no icon on either side.
        if (cache.IsLocal == 1) {
            leftLocal.setOnlyImage(R.mipmap.local_icon);
        } else if (cache.IsLocal == 2) {
            rightLocal.setOnlyImage(R.mipmap.local_icon);
        }

        if (cache.IsSearch == 1) {
            leftSearch.setOnlyImage(R.mipmap.home_search_icon);
        } else if (cache.IsSearch == 2) {
            rightSearch.setOnlyImage(R.mipmap.home_search_icon);
        }

        if (cache.IsUser == 1) {
            leftMine.setOnlyImage(R.mipmap.home_mine_icon);
        } else if (cache.IsUser == 2) {
            rightMine.setOnlyImage(R.mipmap.home_mine_icon);
        }

        // Listeners are set on both the left and the right buttons whatever the flags say. Each
        // pair routes to the same UITemplateMatcher handler, with the template value read from the
        // cache captured above.
        rightSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UITemplateMatcher.getInstance().handleSearchClick(getContext(), cache.TemplateSearch);
            }
        });

        leftSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UITemplateMatcher.getInstance().handleSearchClick(getContext(), cache.TemplateSearch);
            }
        });

        leftMine.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UITemplateMatcher.getInstance().handleMineClick(getContext(), cache.TemplateUser);
            }
        });
        rightMine.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UITemplateMatcher.getInstance().handleMineClick(getContext(), cache.TemplateUser);

            }
        });

        leftLocal.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UITemplateMatcher.getInstance().handleLocalClick(getContext(), cache.TemplateLocal);
            }
        });

        rightLocal.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UITemplateMatcher.getInstance().handleLocalClick(getContext(), cache.TemplateLocal);
            }
        });


        if ("mobile.xinhuamm.model".equals("1")) {
            findViewById(R.id.title_bar_container).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), AreaCenterActivity.class);
                    getContext().startActivity(intent);

                }
            });
        }

        // AppColor must be a string Color.parseColor accepts, such as a hex color with a leading
        // '#'. A malformed value throws IllegalArgumentException and ends init at this point.
        String apColor = DataManager.getInstance(getContext()).getGlobalCache().AppColor;
        if (!TextUtils.isEmpty(apColor)) {
            findViewById(R.id.title_bar_container).setBackgroundColor(Color.parseColor(apColor));
        }

        // Init Presenter
        mPresenter = new NavigationPresenter(mContext, this);
        // The presenter is created last, after the title bar and editor views are looked up, and
        // it receives this view as its callback target.
        mPresenter.start();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // init runs here rather than in the constructor, once this view's own inflation from XML
        // has finished.
        init();
    }

    @Override
    public void handleTitleBar(String title) {
    }

    @Override
    public void handleNavigatorResult(List<NavigationItemWrapper> responseData) {
        // A null result leaves any existing pager untouched. For each entry, the template code is
        // mapped to a layout id and inflated. If inflation fails, the stack trace and the template
        // code are logged and that entry keeps no view.
        if (responseData != null) {
            mNavigationItemList = responseData;
            for (NavigationItemWrapper navigation : responseData) {
                CarouselNews item = navigation.getData();
                int templateID = UITemplateMatcher.getInstance()
                        .getNavigatorTemplate(item.Template);
                try {
                    View view = View.inflate(mContext, templateID, null);
                    navigation.setView(view);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Footer_Tab_News", "Template = " + item.Template);
                }
            }

            mViewPager = (CustomViewPager) findViewById(R.id.t_home_rat_viewpager);
            // Clears views left in the pager before the new adapter is set, so a repeated result
            // rebuilds the pages from the new list.
            mViewPager.removeAllViewsInLayout();
            // Keeps up to five pages on each side of the current one alive. Nearby template views
            // and their loaded content are therefore not destroyed while swiping.
            mViewPager.setOffscreenPageLimit(5);
            mViewPager.setOnPageChangeListener(this);
            mViewPageAdapter = new SimpleTabPagerAdapter(mContext, responseData);
            mViewPager.setAdapter(mViewPageAdapter);


            mTagLayout = (TabLayout) findViewById(R.id.t_home_rat_sliding_tabs);
            mTagLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            // Tabs are generated from the adapter's pages, and scrollable mode lets many entries
            // overflow sideways.
            mTagLayout.setupWithViewPager(mViewPager);

            String apColor = DataManager.getInstance(getContext()).getGlobalCache().AppColor;
            if (!TextUtils.isEmpty(apColor)) {
                // Selected tab text uses the app color, while unselected tabs use the
                // tab_text_normal resource.
                mTagLayout.setTabTextColors(getResources().getColor(R.color.tab_text_normal), Color.parseColor(apColor));
            }

            // The pager does not fire onPageSelected for its initial page, so the first tab is
            // styled and its content loaded explicitly here.
            onSelectedPage(0);
        }
    }

    @Override
    public void showNavigatorEditor(int index) {

        // Returns early when no navigation has arrived yet or the list is empty. The index comes
        // from the pager's current item, so it is expected to fall within the list.
        if (mNavigationItemList == null || mNavigationItemList.size() == 0) {
            return;
        }

        long id = mNavigationItemList.get(index).getData().Id;
        // Tabs and pages are hidden while the editor is open; onEditorClose reverses these steps
        // and the footer-bar hide.
        mTabEditor.open(id);
        mTagLayout.setVisibility(View.INVISIBLE);
        mViewPager.setVisibility(View.INVISIBLE);
        mPresenter.hideFooterBar();
    }

    @Override
    public void handleSubscribeNavigation(int position) {
        // Refreshes the pages after a subscription change. If the changed position is the page
        // being shown, the pager falls back to the first page.
        mViewPageAdapter.notifyDataSetChanged();
        if (position == mViewPager.getCurrentItem()) {
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    public void closeNavigatorEditor() {
        // Only a modified editor triggers a refresh. The pager moves to page 0 first, and then the
        // adapter is told its data changed.
        if (mTabEditor.isModify()) {
            // Refresh
            mViewPager.setCurrentItem(0);
            mViewPageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void handleModilarNavigationData(List<NavigationItemWrapper> ret) {

    }

    @Override
    public void setPresenter(NavigationWrapper.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showErrorTips(String errorMessage) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each selection restyles all tabs and restarts the newly selected page's content.
        onSelectedPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void onSelectedPage(int position) {
        // Rebuilds every tab title as a span: 19dp for the selected tab and 16dp for the rest,
        // since the true flag makes the size dip. For example, selecting position 2 of 4 tabs
        // gives tab 2 a 19dp title, gives tabs 0, 1 and 3 a 16dp title, and calls
        // getNewsListData(2). Afterwards all videos are released, so switching tabs stops
        // playback.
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
     * Sets the title text and runs the presenter's start again. titleTxt is looked up in init, so
     * this must come after inflation.
     */
    public void start(CarouselNews carouse, String titleName) {
        titleTxt.setText(titleName);
        mPresenter.start();

    }

    /**
     * Takes a View visibility constant such as View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setTitleBarVisiable(int visiable) {
        findViewById(R.id.title_bar_container).setVisibility(visiable);
    }


    /**
     * Looks up the entry at index, resolves its template code to the same layout id used when it
     * was inflated, and takes the view with id content from its tab view. A Base_Template_View is
     * told to show its ad view first. Each call builds a new presenter, so reselecting a tab
     * restarts that page's loading.
     */
    private void getNewsListData(int index) {
        NavigationItemWrapper itemModel = mNavigationItemList.get(index);
        CarouselNews item = itemModel.getData();
        int templateID = UITemplateMatcher.getInstance()
                .getNavigatorTemplate(item.Template);
        View childview = itemModel.getTabView().findViewById(R.id.content);
        if (childview instanceof Base_Template_View) {
            Base_Template_View baseView = (Base_Template_View) childview;
            baseView.showAdvView();
        }
        // Each case casts the content view to the class that layout holds, gives it a fresh
        // presenter bound to that view, and starts it with the navigation item.
        switch (templateID) {
            case R.layout.template_navigator_list_a_wrapper:
                if (itemModel != null) {
                    Navigator_Template_List_A list = (Navigator_Template_List_A) childview;
                    NewsListWrapper.Presenter presenter = new NewsListPresenter(
                            mContext, list);
                    list.setPresenter(presenter);
                    list.start(item, true);
                }
                break;
            case R.layout.template_navigator_list_b_wrapper:
                if (itemModel != null) {
                    Navigator_Template_List_B list = (Navigator_Template_List_B) childview;
                    NewsListWrapper.Presenter presenter = new NewsListPresenter(
                            mContext, list);
                    list.setPresenter(presenter);
                    list.start(item, true);
                }
                break;
            case R.layout.template_navigator_list_c_wrapper:
                if (itemModel != null) {
                    Navigator_Template_List_C list = (Navigator_Template_List_C) childview;
                    NewsListWrapper.Presenter presenter = new NewsListPresenter(
                            mContext, list);
                    list.setPresenter(presenter);
                    list.start(item, true);
                }
                break;
            case R.layout.template_navigator_list_brilliant_wrapper:
                if (itemModel != null) {
                    Navigator_Template_List_Brilliant list = (Navigator_Template_List_Brilliant) childview;
                    NewsListWrapper.Presenter presenter = new NewsListPresenter(
                            mContext, list);
                    list.setPresenter(presenter);
                    // This template is started with the item's Id rather than with the whole item.
                    list.start(item.Id, true);
                }
                break;
            case R.layout.template_navigator_list_weixin_wrapper:

                if (itemModel != null) {
                    Navigator_Template_List_WeiXin list = (Navigator_Template_List_WeiXin) childview;
                    NewsListWrapper.Presenter presenter = new NewsListPresenter(
                            mContext, list);
                    list.setPresenter(presenter);
                    list.start(item, true);
                }
                break;
            case R.layout.template_navigator_link_wrapper:


                // Link pages get no presenter; only the item's LinkUrl is passed to start.
                Navigator_Template_Link linkView = (Navigator_Template_Link) childview;
                linkView.start(item.LinkUrl);


                break;
            case R.layout.template_navigator_list_scroll_wrapper:
                if (itemModel.getTabView() != null) {
                    Navigator_Template_List_Scroll list = (Navigator_Template_List_Scroll) childview;
                    // The scroll layout uses HomePagePresenter and startHome instead of the plain
                    // list presenter.
                    NewsListWrapper.Presenter presenter = new HomePagePresenter(mContext, list, true);
                    list.setPresenter(presenter);
                    list.startHome(item, true);
                }
                break;
            case R.layout.template_navigator_list_block_wrapper:
                if (itemModel.getTabView() != null) {
                    Navigator_Template_List_Block list = (Navigator_Template_List_Block) childview;
                    NewsListWrapper.Presenter presenter = new NewsListPresenter(mContext, list);
                    list.setPresenter(presenter);
                    list.start(item, true);
                }
                break;
            case R.layout.template_navigator_list_block_more_wrapper:
                if (itemModel != null) {
                    Navigator_Template_List_Block_More list = (Navigator_Template_List_Block_More) childview;
                    NewsListWrapper.Presenter presenter = new NewsListPresenter(mContext, list);
                    list.setPresenter(presenter);
                    list.start(item, true);
                }
                break;
            case R.layout.template_navigator_list_block_more_open_wrapper:
                if (itemModel != null) {
                    Navigator_Template_List_Block_More_Open list = (Navigator_Template_List_Block_More_Open) childview;
                    NewsListWrapper.Presenter presenter = new NewsListPresenter(mContext, list);
                    list.setPresenter(presenter);
                    list.start(item, true);
                }
                break;
            case R.layout.template_navigator_list_wrapper:
                if (itemModel.getTabView() != null) {
                    Navigator_Template_List list = (Navigator_Template_List) childview;
                    NewsListWrapper.Presenter presenter = new NewsListPresenter(mContext, list);
                    list.setPresenter(presenter);
                    // Within this layout the template code picks the start path. TCOL001 and
                    // TCOL800 swap in a HomePagePresenter and call startHome. TCOL002 and TCOL503
                    // keep the list presenter and start with false. Any other code gets a
                    // presenter but is never started.
                    if (item.Template.equals("TCOL001") || item.Template.equals("TCOL800")) {

                        presenter = new HomePagePresenter(mContext, list, true);
                        list.setPresenter(presenter);
                        list.startHome(item);
                    } else if (item.Template.equals("TCOL002") || item.Template.equals("TCOL503")) {
                        list.start(item, false);
                    }
                }
                break;
            case R.layout.template_navigator_video_double_wrapper:
                if (itemModel != null) {
                    Navigator_Template_List_Video_Double list = (Navigator_Template_List_Video_Double) childview;
                    NewsListWrapper.Presenter presenter = new NewsListPresenter(
                            mContext, list);
                    list.setPresenter(presenter);
                    list.start(item, true);
                }
                break;
            case R.layout.template_navigator_live_wrapper:
                if (itemModel != null) {
                    Navigator_Template_List_Video list = (Navigator_Template_List_Video) childview;
                    NewsListWrapper.Presenter presenter = new NewsListPresenter(
                            mContext, list);
                    list.setPresenter(presenter);
                    list.start(item, true);
                }
                break;

            case R.layout.template_navigator_list_wenzheng_wrapper:
                if (itemModel != null) {
                    Navigator_Template_WenZheng list = (Navigator_Template_WenZheng) childview;
                    // WenZheng, editor and poke pages use ExtraPresenter instead of
                    // NewsListPresenter.
                    ExtraWrapper.Presenter presenter = new ExtraPresenter(
                            mContext, list);
                    list.setPresenter(presenter);
                    list.start(item, true);
                }
                break;
            case R.layout.template_navigator_editor_wrapper:
                if (itemModel != null) {
                    Navigator_Template_Editor list = (Navigator_Template_Editor) childview;
                    ExtraWrapper.Presenter presenter = new ExtraPresenter(
                            mContext, list);
                    list.setPresenter(presenter);
                    list.start(item, true);
                }
                break;
            case R.layout.template_navigator_poke_wrapper:
                if (itemModel != null) {
                    Navigator_Template_Poke list = (Navigator_Template_Poke) childview;
                    ExtraWrapper.Presenter presenter = new ExtraPresenter(
                            mContext, list);
                    list.setPresenter(presenter);
                    list.start(item, true);
                }
                break;
            // Layout ids not listed here leave the page as inflated, with nothing started.
            default:
                break;
        }
    }

}
