/*
 * Turns a navigation request into a row of scrollable tabs over a swipeable pager, with a title
 * bar above them, and loads the content of whichever tab is selected. The view is built from XML:
 * onFinishInflate runs init, which inflates the layout and creates a NavigationPresenter with this
 * view as its callback target. loadData asks that presenter for the navigation of one item, and
 * handleModilarNavigationData then inflates one page per returned item and binds the pager and
 * tabs to them. From then on, each page selection restyles the tab labels and calls
 * getNewsListData, which chooses a presenter and start call by the item's template layout.
 */
package com.ixsafen.dznews.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.activity.AreaCenterActivity;
import com.ixsafen.dznews.adapter.SimpleTabPagerAdapter;
import com.ixsafen.dznews.view.CustomViewPager;
import com.ixsafen.dznews.view.VideoPlayerView;

import java.util.List;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;
import mobile.xinhuamm.presenter.extra.ExtraPresenter;
import mobile.xinhuamm.presenter.extra.ExtraWrapper;
import mobile.xinhuamm.presenter.news.HomePagePresenter;
import mobile.xinhuamm.presenter.news.NewsListPresenter;
import mobile.xinhuamm.presenter.news.NewsListWrapper;
import mobile.xinhuamm.presenter.ui.navigation.NavigationPresenter;
import mobile.xinhuamm.presenter.ui.navigation.NavigationWrapper;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

/**
 * 带标题栏和标签页的导航视图
 */
public class Footer_Tab_Brilliant extends LinearLayout implements NavigationWrapper.ViewModel, ViewPager.OnPageChangeListener {

    /**
     * Context from the constructor, reused for inflating pages and building presenters.
     */
    private Context mContext;

    private TitleBar mTitleBar;
    private TabLayout mTagLayout;

    /**
     * Set in handleModilarNavigationData and read by position in getNewsListData; the same list is
     * handed to the pager adapter, so index i is both tab i and page i.
     */
    private List<NavigationItemWrapper> mNavigationItemList;

    /**
     * Null until handleModilarNavigationData runs, as are mViewPageAdapter and mTagLayout.
     */
    private CustomViewPager mViewPager;

    private SimpleTabPagerAdapter mViewPageAdapter;

    /**
     * Created in init; setPresenter can replace it.
     */
    private NavigationWrapper.Presenter mPresenter;

    /**
     * Only stores the context; the child views are built later in onFinishInflate.
     */
    public Footer_Tab_Brilliant(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    /**
     * Must run after the XML children exist, because every later method uses mTitleBar or
     * mPresenter set here.
     */
    private void init() {

        inflate(mContext, R.layout.template_brilliant_rat, this);

        mTitleBar = (TitleBar) findViewById(R.id.brilliant_title_bar);

        // The right title-bar button opens AreaCenterActivity from this view's context.
        mTitleBar.setRightBtnOnClickListen(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), AreaCenterActivity.class);
                getContext().startActivity(intent);
            }
        });
        // Takes the color string from the global cache; a null or empty value keeps the default
        // background. Any other value goes through Color.parseColor, which throws
        // IllegalArgumentException if it cannot parse the string.
        String appColor = DataManager.getInstance(getContext()).getGlobalCache().AppColor;
        if (!TextUtils.isEmpty(appColor))
            mTitleBar.setTitleBackgroundRes(Color.parseColor(appColor));

        // Passing this as the view lets the presenter deliver navigation results back to
        // handleModilarNavigationData.
        mPresenter = new NavigationPresenter(mContext, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs init only after super has finished inflating, so findViewById in init can find the
        // inflated children.
        init();
    }

    /**
     * carouse must be non-null, because its Id is read directly. The tabs are not built here; they
     * appear when the presenter reports back through handleModilarNavigationData.
     */
    public void loadData(CarouselNews carouse, String titleName) {
        mPresenter.getModilarNavigation(carouse.Id);
        mTitleBar.setTitle(titleName);
    }

    /**
     * 拓展页面显示返回键
     */
    public void showLeftBtn() {
        // The back button finishes the host, so the context must be an Activity or the cast fails.
        mTitleBar.setLeftBtnOnlyImage(R.mipmap.detail_back_normal);
        mTitleBar.setLeftBtnOnClickListen(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });

    }

    /**
     * 设置标题栏标题
     */
    public void setTitle(String title) {
        mTitleBar.setTitle(title);
    }

    /**
     * 设置tibar的可见性
     */
    public void setTitleBarVisiable(int visiable) {
        // Expects one of the View visibility constants: VISIBLE, INVISIBLE or GONE.
        mTitleBar.setVisibility(visiable);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        View v = (View) getParent();
        getTag();
        v.getTag();
        System.out.println();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
    }

    @Override
    public void handleNavigatorResult(List<NavigationItemWrapper> modilar) {

    }


    @Override
    public void showNavigatorEditor(int selectedPos) {
    }

    /**
     * First refreshes the pages, then jumps to page 0 if the changed item is the one on screen.
     * For example, with page 3 showing and currItem 3, the pager moves to 0; with currItem 1 it
     * stays on 3.
     */
    @Override
    public void handleSubscribeNavigation(int currItem) {
        mViewPageAdapter.notifyDataSetChanged();
        if (currItem == mViewPager.getCurrentItem()) {
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    public void closeNavigatorEditor() {
    }

    @Override
    public void handleTitleBar(String data) {
        mTitleBar.setTitle(data);
    }

    @Override
    public void handleModilarNavigationData(List<NavigationItemWrapper> ret) {
        // A null list is ignored, so any tabs already built stay in place.
        if (ret != null) {

            mNavigationItemList = ret;

            // Each item gets its page inflated from the layout that its Template code maps to. If
            // inflation throws, the error is only logged and that item's view is left unset.
            for (NavigationItemWrapper navigation : ret) {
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

            mViewPager = (CustomViewPager) findViewById(R.id.t_brilliant_rat_viewpager);
            // Clears the previous pages before the new adapter is attached, so loading again does
            // not stack old views.
            mViewPager.removeAllViewsInLayout();
            // Keeps up to five pages on each side of the current one alive, so their loaded
            // content survives swiping back and forth.
            mViewPager.setOffscreenPageLimit(5);
            // Page selection drives content loading through onPageSelected.
            mViewPager.setOnPageChangeListener(this);
            mViewPageAdapter = new SimpleTabPagerAdapter(mContext, ret);

            mViewPager.setAdapter(mViewPageAdapter);

            mTagLayout = (TabLayout) findViewById(R.id.t_brilliant_rat_sliding_tabs);
            mTagLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            // Creates one tab per adapter page. This must come before onSelectedPage, which reads
            // the tab count.
            mTagLayout.setupWithViewPager(mViewPager);
            String appColor = DataManager.getInstance(getContext()).getGlobalCache().AppColor;
            // Unselected tabs use the tab_text_normal color and the selected tab uses the app
            // color; without an app color, the TabLayout's own colors stay.
            if (!TextUtils.isEmpty(appColor))
                mTagLayout.setTabTextColors(getResources().getColor(R.color.tab_text_normal), Color.parseColor(appColor));

            // The pager does not report its first page as a new selection, so page 0 is styled and
            // loaded here by hand.
            onSelectedPage(0);
        }
    }

    @Override
    public void setPresenter(NavigationWrapper.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showErrorTips(String message) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        onSelectedPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Gives the selected tab label a 19sp span and all other labels 16sp, and loads content only
     * for the selected tab. For example, with 4 tabs and position 2, tab 2 becomes 19sp and
     * getNewsListData(2) runs, while tabs 0, 1 and 3 become 16sp.
     */
    private void onSelectedPage(int position) {
        int size = mTagLayout.getTabCount();
        for (int i = 0; i < size; i++) {
            TabLayout.Tab tab = mTagLayout.getTabAt(i);

            CharSequence label = tab.getText();
            SpannableString sp = new SpannableString(label);

            if (i == position) {
                sp.setSpan(new AbsoluteSizeSpan(19, true), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置字体大小 true表示单位是sp
                // This runs on every selection, so coming back to a tab starts its load again.
                getNewsListData(position);
            } else {
                sp.setSpan(new AbsoluteSizeSpan(16, true), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置字体大小 true表示单位是sp
            }
            tab.setText(sp);
        }

        // Called after every page change, once the labels are restyled.
        VideoPlayerView.releaseAllVideos();
    }


    /**
     * Maps the item's Template to a layout id with the same matcher used at inflation. It then
     * finds the view with id content inside that tab's page, casts it to the class for that
     * layout, attaches a presenter and starts it. The cast type must match the layout, or a
     * ClassCastException follows.
     */
    private void getNewsListData(int position) {
        NavigationItemWrapper itemModel = mNavigationItemList.get(position);
        CarouselNews item = itemModel.getData();
        int templateID = UITemplateMatcher.getInstance().getNavigatorTemplate(item.Template);

        NewsListWrapper.Presenter presenter;
        switch (templateID) {
            case R.layout.template_navigator_link_wrapper:

                // Link pages only need the item's LinkUrl; no presenter is attached.
                Navigator_Template_Link linkView = (Navigator_Template_Link) itemModel.getTabView().findViewById(R.id.content);

                linkView.start(item.LinkUrl);
                break;
            case R.layout.template_navigator_list_wrapper:
                if (itemModel.getTabView() != null) {
                    Navigator_Template_List list = (Navigator_Template_List) itemModel.getTabView().findViewById(R.id.content);
                    // A NewsListPresenter is attached first. For TCOL001 and TCOL800 it is
                    // replaced by a HomePagePresenter and startHome runs. TCOL002 calls
                    // start(item, false). Any other code that maps to this layout gets a presenter
                    // but no start call.
                    presenter = new NewsListPresenter(mContext, list);
                    list.setPresenter(presenter);

                    if (item.Template.equals("TCOL001") || item.Template.equals("TCOL800")) {
                        presenter = new HomePagePresenter(mContext, list, true);
                        list.setPresenter(presenter);
                        list.startHome(item);
                    } else if (item.Template.equals("TCOL002")) {
                        list.start(item, false);
                    }
                }
                break;
            case R.layout.template_navigator_list_scroll_wrapper:
                if (itemModel.getTabView() != null) {
                    Navigator_Template_List_Scroll list = (Navigator_Template_List_Scroll) itemModel.getTabView().findViewById(R.id.content);
                    // Scrolling lists always use HomePagePresenter and startHome, whatever their
                    // Template code.
                    presenter = new HomePagePresenter(mContext, list, true);
                    list.setPresenter(presenter);
                    list.startHome(item, true);
                }
                break;

            case R.layout.template_navigator_list_brilliant_wrapper:
                if (itemModel != null) {
                    Navigator_Template_List_Brilliant list = (Navigator_Template_List_Brilliant) itemModel.getTabView().findViewById(R.id.content);
                    // Brilliant lists start from item.Id, not from the whole item; the
                    // template_brilliant_rat_wrapper case below does exactly the same.
                    presenter = new NewsListPresenter(mContext, list);
                    list.setPresenter(presenter);
                    list.start(item.Id, true);
                }
                break;
            case R.layout.template_brilliant_rat_wrapper:
                if (itemModel != null) {
                    Navigator_Template_List_Brilliant list = (Navigator_Template_List_Brilliant) itemModel.getTabView().findViewById(R.id.content);
                    presenter = new NewsListPresenter(mContext, list);
                    list.setPresenter(presenter);
                    list.start(item.Id, true);
                }
                break;
            case R.layout.template_navigator_list_c_wrapper:
                if (itemModel != null) {
                    Navigator_Template_List_C list = (Navigator_Template_List_C) itemModel.getTabView().findViewById(R.id.content);
                    presenter = new NewsListPresenter(mContext, list);
                    list.setPresenter(presenter);
                    list.start(item, true);
                }
                break;

            case R.layout.template_navigator_list_block_wrapper:
                if (itemModel.getTabView() != null) {
                    Navigator_Template_List_Block list = (Navigator_Template_List_Block) itemModel.getTabView().findViewById(R.id.content);
                    presenter = new NewsListPresenter(mContext, list);
                    list.setPresenter(presenter);
                    list.start(item, true);
                }
                break;
            case R.layout.template_navigator_list_block_more_wrapper:
                if (itemModel != null) {
                    Navigator_Template_List_Block_More list = (Navigator_Template_List_Block_More) itemModel.getTabView().findViewById(R.id.content);
                    presenter = new NewsListPresenter(mContext, list);
                    list.setPresenter(presenter);
                    list.start(item, true);
                }
                break;
            case R.layout.template_navigator_list_block_more_open_wrapper:
                if (itemModel != null) {
                    Navigator_Template_List_Block_More_Open list = (Navigator_Template_List_Block_More_Open) itemModel.getTabView().findViewById(R.id.content);
                    presenter = new NewsListPresenter(mContext, list);
                    list.setPresenter(presenter);
                    list.start(item, true);
                }
                break;

            case R.layout.template_navigator_video_double_wrapper:
                if (itemModel != null) {
                    Navigator_Template_List_Video_Double list = (Navigator_Template_List_Video_Double) itemModel.getTabView().findViewById(R.id.content);
                    presenter = new NewsListPresenter(mContext, list);
                    list.setPresenter(presenter);
                    list.start(item, true);
                }
                break;
            case R.layout.template_navigator_list_a_wrapper:
                if (itemModel != null) {
                    Navigator_Template_List_A list = (Navigator_Template_List_A) itemModel.getTabView().findViewById(R.id.content);
                    presenter = new NewsListPresenter(mContext, list);
                    list.setPresenter(presenter);
                    list.start(item, true);
                }
                break;
            case R.layout.template_navigator_list_b_wrapper:
                if (itemModel != null) {
                    Navigator_Template_List_B list = (Navigator_Template_List_B) itemModel.getTabView().findViewById(R.id.content);
                    presenter = new NewsListPresenter(mContext, list);
                    list.setPresenter(presenter);
                    list.start(item, true);
                }
                break;

            case R.layout.template_navigator_editor_wrapper:
                if (itemModel != null) {
                    Navigator_Template_Editor list = (Navigator_Template_Editor) itemModel.getTabView().findViewById(R.id.content);
                    // Editor pages, like the poke pages below, use an ExtraPresenter instead of a
                    // news-list presenter.
                    ExtraWrapper.Presenter presenterExtral = new ExtraPresenter(mContext, list);
                    list.setPresenter(presenterExtral);
                    list.start(item, true);
                }
                break;

            case R.layout.template_navigator_poke_wrapper:
                if (itemModel != null) {
                    Navigator_Template_Poke list = (Navigator_Template_Poke) itemModel.getTabView().findViewById(R.id.content);
                    ExtraWrapper.Presenter presenterExtral = new ExtraPresenter(mContext, list);
                    list.setPresenter(presenterExtral);
                    list.start(item, true);
                }
                break;

            // A layout not listed here loads nothing when its tab is selected.
            default:
                break;
        }

    }
}
