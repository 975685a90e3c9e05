/*
 * Runs the app's main screen: a bottom tab bar built from footer items that the footer presenter
 * delivers, a content container that swaps in each tab's view, a title bar with optional local,
 * search and mine buttons, and a left drawer menu. onCreate builds every view in init before
 * creating, registering and starting the presenter, which then calls back into initFooter,
 * handleNavigatorResult, handleUpdateData and the exit methods. initFooter fills mTabData and
 * mFooterData in the same order, one tab per item, so one index picks both a tab and its source
 * item in selectTab. Drawer menu taps go through a delayed handler message and open a separate
 * activity for the chosen item.
 */
package com.ixsafen.dznews.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.BaseRecyclerAdapter;
import com.ixsafen.dznews.DZApp;
import com.ixsafen.dznews.ExitAppEvent;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.adapter.MenuListAdapter;
import com.ixsafen.dznews.model.FooterTabItem;
import com.ixsafen.dznews.template.Footer_Tab_Brilliant;
import com.ixsafen.dznews.template.Footer_Tab_Center;
import com.ixsafen.dznews.template.Footer_Tab_Center_NM;
import com.ixsafen.dznews.template.Footer_Tab_Center_SD;
import com.ixsafen.dznews.template.Footer_Tab_Learn;
import com.ixsafen.dznews.template.Footer_Tab_LeftHome;
import com.ixsafen.dznews.template.Footer_Tab_Live;
import com.ixsafen.dznews.template.Footer_Tab_News;
import com.ixsafen.dznews.template.Footer_Tab_News_B;
import com.ixsafen.dznews.template.Footer_Tab_NineGrid;
import com.ixsafen.dznews.template.Footer_Tab_Yun;
import com.ixsafen.dznews.template.Navigator_Template_WenZheng;
import com.ixsafen.dznews.view.VideoPlayerView;
import com.ixsafen.dznews.view.ViewContainer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.ui.FooterResult;
import mobile.xinhuamm.presenter.PresenterManager;
import mobile.xinhuamm.presenter.news.HomePagePresenter;
import mobile.xinhuamm.presenter.news.NewsListWrapper;
import mobile.xinhuamm.presenter.ui.footer.FooterPresenter;
import mobile.xinhuamm.presenter.ui.footer.FooterWrapper;
import mobile.xinhuamm.uibase.control.SingleTabWidget;
import mobile.xinhuamm.uibase.control.titlebar.ImgBtnWithTxt;

public class HomeActivity extends BaseActivity implements FooterWrapper.ViewModel, BaseRecyclerAdapter.OnItemClickListener {
    /**
     * Bundle key under which currentFragmentIndex is saved and restored.
     */
    private static final String STATE_FRAGMENT_SHOW = "STATE_FRAGMENT_SHOW";
    /**
     * Starts at -1; in this class only onRestoreInstanceState changes it, and onItemClick ignores
     * a tap on the menu position equal to it.
     */
    private int currentFragmentIndex = -1;

    private FooterWrapper.Presenter mPresenter;
    private SingleTabWidget mFooterTabWidget;
    private ViewContainer mContent;
    private TextView tvTitle;
    private View mTitleContainer;
    private ImgBtnWithTxt rightLocal, rightSearch, rightMine, title_left_menu;
    /**
     * One tab per footer item, at the same index as in mFooterData; each tab's tabView stays null
     * until selectTab first shows that tab.
     */
    private List<SingleTabWidget.Tab> mTabData;
    /**
     * Null until initFooter receives a footer with non-null Data.
     */
    private List<CarouselNews> mFooterData;
    private DrawerLayout mDrawerLayout;

    private MenuListAdapter mAdapter;
    private RecyclerView mMenuList;
    String titleName = "";
    /**
     * Created only by the download buttons in handleUpdateData and dismissed when the downloaded
     * file comes back.
     */
    private ProgressDialog mProgressDialog;


    /**
     * init must run before the presenter starts, because presenter callbacks such as initFooter
     * use the lists and views that init creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // handleExitApp sets this flag back to false.
        DZApp.getInstance().setHasOpenApp(true);
        setSwipeBackEnable(false);

        init();

        mPresenter = new FooterPresenter(this, this, getLifeCycleNotify());
        PresenterManager.getInstance().registerPresenter(FooterPresenter.class.getName(), mPresenter);
        mPresenter.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets onRestoreInstanceState bring the menu index back after the activity is recreated.
        outState.putInt(STATE_FRAGMENT_SHOW, currentFragmentIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Falling back to the current value keeps -1 when the bundle has no saved index.
            currentFragmentIndex = savedInstanceState.getInt(STATE_FRAGMENT_SHOW, currentFragmentIndex);
        }
    }

    /**
     * Looks up and wires the drawer, the drawer menu list, the title bar buttons and the footer
     * tab widget, then creates the empty tab list that initFooter fills.
     */
    private void init() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.activity_home_drawer);
        mDrawerLayout.setScrimColor(ContextCompat.getColor(this, R.color.home_drawer_scrim));
        mMenuList = (RecyclerView) findViewById(R.id.drawer_left_menu);
        mAdapter = new MenuListAdapter(this);
        mAdapter.setOnItemClickListener(this);
        mMenuList.setLayoutManager(new LinearLayoutManager(this));
        mMenuList.setAdapter(mAdapter);
        mTitleContainer = findViewById(R.id.title_bar_lefthome_comtainer);
        // appColor comes from BaseActivity; Color.parseColor needs a colour string such as #RRGGBB
        // and throws IllegalArgumentException on text it cannot parse.
        mTitleContainer.setBackgroundColor(Color.parseColor(appColor));

        tvTitle = (TextView) findViewById(R.id.tvTitleLeftMain);
        title_left_menu = (ImgBtnWithTxt) findViewById(R.id.title_left_menu);
        title_left_menu.setOnlyImage(R.mipmap.drawer_icon);
        rightLocal = (ImgBtnWithTxt) findViewById(R.id.title_right_local);
        rightMine = (ImgBtnWithTxt) findViewById(R.id.title_right_mine);
        rightSearch = (ImgBtnWithTxt) findViewById(R.id.title_right_search);

        title_left_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu button sits in the title bar, which selectTab shows only for the
                // TIND004 template, the same case in which it unlocks the drawer.
                if (!mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });

        // Declared final so the click listeners below can read the template values from this cache
        // object when they are clicked.
        final GlobalCache cache = DataManager.getInstance(this).getGlobalCache();
        // Each right-side button gets its icon only when its cache flag is nonzero; the click
        // listeners below are set either way.
        if (cache.IsLocal != 0) {
            rightLocal.setOnlyImage(R.mipmap.local_icon);
        }

        if (cache.IsSearch != 0) {
            rightSearch.setOnlyImage(R.mipmap.home_search_icon);
        }
        if (cache.IsUser != 0) {
            rightMine.setOnlyImage(R.mipmap.home_mine_icon);
        }

        rightSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click handling for each button is left to UITemplateMatcher, which gets the
                // template that the global cache holds for that button.
                UITemplateMatcher.getInstance().handleSearchClick(HomeActivity.this, cache.TemplateSearch);
            }
        });

        rightMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UITemplateMatcher.getInstance().handleMineClick(HomeActivity.this, cache.TemplateUser);
            }
        });

        rightLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UITemplateMatcher.getInstance().handleLocalClick(HomeActivity.this, cache.TemplateLocal);
            }
        });

        mContent = (ViewContainer) findViewById(R.id.home_content);

        mFooterTabWidget = (SingleTabWidget) findViewById(R.id.home_bottom_tab);
        mFooterTabWidget.setLayout(R.layout.tab_item_layout);
        // Tab taps in the widget go through selectTab, so taps and code-driven changes share one
        // path.
        mFooterTabWidget.setOnTabChangedListener(new SingleTabWidget.OnTabChangedListener() {
            @Override
            public void onTabChanged(int tabIndex) {
                selectTab(tabIndex);
            }
        });
        mTabData = new ArrayList<>();
    }

    /**
     * Shows the tab at index: releases videos, attaches its view, sets the title bar and drawer
     * lock from the item's template, picks the title, starts the matching template view with the
     * footer item, and finally marks the tab selected in the widget. An index at or past
     * mTabData's size skips all but the widget call.
     */
    @Override
    public void selectTab(int index) {
        // Any playing video is released before the visible content changes.
        VideoPlayerView.releaseAllVideos();
        if (mTabData != null && index < mTabData.size()) {
            final SingleTabWidget.Tab tab = mTabData.get(index);

            // On first visit the view is inflated from the tab's layout id and kept in
            // tab.tabView; later visits reattach that same view, so its state survives tab
            // switches.
            if (tab.tabView == null) {
                tab.tabView = mContent.attachContentId(tab.viewLayoutResId);
                // The three center template variants get the activity lifecycle hook only once,
                // when their view is first created.
                if (tab.tabView instanceof Footer_Tab_Center) {
                    ((Footer_Tab_Center) tab.tabView).setActivityLifeCycle(getLifeCycleNotify());
                } else if (tab.tabView instanceof Footer_Tab_Center_NM) {
                    ((Footer_Tab_Center_NM) tab.tabView).setActivityLifeCycle(getLifeCycleNotify());
                } else if (tab.tabView instanceof Footer_Tab_Center_SD) {
                    ((Footer_Tab_Center_SD) tab.tabView).setActivityLifeCycle(getLifeCycleNotify());
                }
            } else {
                tab.tabView = mContent.attachContentView(tab.tabView);
            }

            // Only a footer item whose Template equals TIND004 shows the title bar and unlocks the
            // drawer; every other template hides the bar and locks the drawer closed, so tab
            // changes keep flipping this state.
            if (!mFooterData.get(index).Template.equals("TIND004")) {
                mTitleContainer.setVisibility(View.GONE);
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

            } else {
                mTitleContainer.setVisibility(View.VISIBLE);
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            CarouselNews footer = mFooterData.get(index);

            // The first tab shows the app-wide Title from the global cache; any other tab shows
            // its own item title, so selecting index 2 whose item title is "Local" sets the title
            // to "Local".
            if (index == 0) {
                titleName = DataManager.getInstance(this).getGlobalCache().Title;
            } else {
                titleName = tab.title;
            }

            tvTitle.setText(titleName);
            // The branch is chosen by the tab's layout id, and it runs on every selection, so the
            // template view is started again each time its tab is shown. The placeholder layout
            // used for unsupported templates matches no branch, so only the title and bar state
            // change for it.
            if (tab.viewLayoutResId == R.layout.template_live_rat_wrapper && mFooterData != null) {//直播占位页
                Footer_Tab_Live linkFooter = (Footer_Tab_Live) tab.tabView.findViewById(R.id.tab_live);
                if (footer != null && linkFooter != null)
                    linkFooter.start(footer, titleName);
            } else if (tab.viewLayoutResId == R.layout.template_learn_wrapper || tab.viewLayoutResId == R.layout.template_service_wrapper) {//学习页、区县服务
                Footer_Tab_Learn learnFooter = (Footer_Tab_Learn) tab.tabView.findViewById(R.id.content);
                if (footer != null && learnFooter != null)
                    learnFooter.start(footer, true, titleName);
            } else if (tab.viewLayoutResId == R.layout.template_brilliant_rat_wrapper || tab.viewLayoutResId == R.layout.template_media_wrapper) {//微精彩页、媒体矩阵
                Footer_Tab_Brilliant brilliant = (Footer_Tab_Brilliant) tab.tabView.findViewById(R.id.content);
                if (footer != null && brilliant != null)
                    brilliant.loadData(footer, titleName);
            } else if (tab.viewLayoutResId == R.layout.template_cloudcommunity_rat_wrapper) {//云社区
                Footer_Tab_Yun yun = (Footer_Tab_Yun) tab.tabView.findViewById(R.id.content);
                // This template receives only the title, not the footer item.
                if (yun != null)
                    yun.setTitle(titleName);
            } else if (tab.viewLayoutResId == R.layout.template_news_rat_wrapper) {
                Footer_Tab_News news = (Footer_Tab_News) tab.tabView.findViewById(R.id.content);
                if (news != null)
                    news.start(footer, titleName);
            } else if (tab.viewLayoutResId == R.layout.template_ninegrid_wrapper) {//九宫格
                Footer_Tab_NineGrid news = (Footer_Tab_NineGrid) tab.tabView.findViewById(R.id.content);
                if (news != null) {
                    // The lifecycle hook is set after start and again on every selection of this
                    // tab.
                    news.start(footer, titleName, false);
                    news.setActivityLifeCycle(getLifeCycleNotify());
                }
            } else if (tab.viewLayoutResId == R.layout.template_news_b_wrapper) {
                Footer_Tab_News_B newsB = (Footer_Tab_News_B) tab.tabView.findViewById(R.id.content);
                if (newsB != null) {
                    newsB.start(footer, titleName);
                    newsB.setActivityLifeCycle(getLifeCycleNotify());
                }
            } else if (tab.viewLayoutResId == R.layout.template_wenzheng_wrapper) {//问政
                ((Navigator_Template_WenZheng) tab.tabView.findViewById(R.id.content)).start(footer, true);
            } else if (tab.viewLayoutResId == R.layout.template_left_home_wrapper) {
                // The instanceof check guards the cast; a new HomePagePresenter is built and
                // handed to the view each time this tab is selected.
                if (tab.tabView.findViewById(R.id.content) instanceof Footer_Tab_LeftHome) {
                    final Footer_Tab_LeftHome leftHome = (Footer_Tab_LeftHome) tab.tabView.findViewById(R.id.content);
                    NewsListWrapper.Presenter presenter = new HomePagePresenter(this, leftHome, false);
                    leftHome.setPresenter(presenter);
                    leftHome.startHome(footer);
                }
            }
        }

        // Runs even when index is out of range, so the widget's selection can change while the
        // content stays as it was.
        if (mFooterTabWidget != null)
            mFooterTabWidget.selectTab(index);
    }

    @Override
    public void setPresenter(FooterWrapper.Presenter presenter) {
        // Lets the presenter replace the one created in onCreate; later calls such as exitApp and
        // downloadAPK go to it.
        mPresenter = presenter;
    }

    @Override
    public void showErrorTips(String errorMessage) {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When ExitAppEvent.exit() returns false the Back press is consumed and nothing else
        // happens; when it returns true the presenter is asked to exit and the key still goes on
        // to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!ExitAppEvent.exit()) {
                return true;
            } else {
                mPresenter.exitApp();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called with a null file to report an update check and with a file once a download ends. For
     * a null file, result 1 shows nothing, 4 shows a dialog with only a download button that
     * cannot be dismissed, 2 adds a cancel button and can be dismissed, and any other value shows
     * the message and title with no buttons.
     */
    @Override
    public void handleUpdateData(int result, String message, File file) {
        //如果file不为空,表示点击立即更新后下载app安装包文件
        if (file == null) {
            if (result == 1) {//取消
            } else {//更新
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                builder.setMessage(message);
                builder.setTitle("更新提示");
                if (result == 4) {
                    builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The progress dialog cannot be cancelled, so it stays up until
                            // handleUpdateData receives the downloaded file.
                            mProgressDialog = new ProgressDialog(HomeActivity.this);
                            mProgressDialog.setMessage("正在下载中…");
                            mProgressDialog.setCancelable(false);
                            mProgressDialog.show();
                            mPresenter.downloadAPK();
                        }
                    });
                    // With no cancel button and no cancelling, the user's only way out of this
                    // dialog is to download.
                    builder.setCancelable(false);
                } else if (result == 2) {
                    builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mProgressDialog = new ProgressDialog(HomeActivity.this);
                            mProgressDialog.setMessage("正在下载中…");
                            mProgressDialog.setCancelable(false);
                            mProgressDialog.show();
                            mPresenter.downloadAPK();
                        }
                    });
                    builder.setCancelable(true);
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
                builder.create().show();
            }
        } else {
            // Depends on the download having been started from one of the dialogs above, which is
            // where mProgressDialog is created.
            mProgressDialog.dismiss();
            openFile(file, this);
        }

    }

    @Override
    public void handleNavigatorResult(List<CarouselNews> navigationResult) {
        // Feeds the navigation items into the drawer menu adapter and redraws the list.
        mAdapter.addList(true, navigationResult);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void finnish() {
        // Presenter callback that closes only this activity; handleExitApp is the one that ends
        // the whole app.
        finish();
    }

    @Override
    public void handleExitApp() {
        // The open flag is cleared and the exit transition set before every activity is finished
        // and System.exit(0) ends the process.
        DZApp.getInstance().setHasOpenApp(false);
        overridePendingTransition(0, R.anim.shrink_fade_out);
        DZApp.getInstance().finishAll();
        System.exit(0);
    }

    @Override
    public void initFooter(FooterResult footer, boolean initFailed) {

        // On failure the only button asks the presenter to exit, so no tabs are built.
        if (initFailed) {//底部导航初始化失败
            new AlertDialog.Builder(this)
                    .setTitle(R.string.init_error_title)
                    .setMessage(R.string.init_error_tips)
                    .setPositiveButton(R.string.init_error_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPresenter.exitApp();
                        }
                    })
                    .create()
                    .show();
        } else {
            // Rebuilding clears both the tab list and the widget's views first, so a second call
            // replaces the tabs instead of adding to them.
            if (footer != null && footer.Data != null) {
                mFooterData = footer.Data;
                mTabData.clear();
                mFooterTabWidget.removeAllViewsInLayout();
                mFooterTabWidget.setVisibility(View.VISIBLE);


                for (CarouselNews item : footer.Data) {
                    // The matcher turns the item's template into layout, text, icon and colour
                    // ids; null means the template is not supported.
                    FooterTabItem footerItem = UITemplateMatcher.getInstance().getFooterItem(item.Template);
                    if (footerItem != null) {
                        final String appColor = DataManager.getInstance(this).getGlobalCache().AppColor;
                        // Each tab gets the footer item's resource ids plus the app colour and the
                        // item's two image URLs.
                        SingleTabWidget.Tab tab = new SingleTabWidget.Tab(footerItem.layoutResId,
                                footerItem.defaultTextResId,
                                footerItem.selectedDrawableId,
                                footerItem.focusDrawableIconId,
                                footerItem.normalTextColorId,
                                appColor,
                                item.ImgUrl,
                                item.ImgUrlAction);

                        footerItem.setTitleText(item.Title);
                        tab.title = item.Title;
                        mTabData.add(tab);

                        mFooterTabWidget.addTab(tab);
                    } else {//不支持的模板显示占位页
                        final String appColor = DataManager.getInstance(this).getGlobalCache().AppColor;
                        SingleTabWidget.Tab tab = new SingleTabWidget.Tab(R.layout.template_navigator_notsupport_wrapper,
                                0,
                                0,
                                0,
                                R.color.tab_text_normal,
                                appColor,
                                item.ImgUrl,
                                item.ImgUrlAction);
                        tab.title = item.Title;
                        mTabData.add(tab);
                        mFooterTabWidget.addTab(tab);
                    }
                }
            }

            // Also called when footer or its Data is null; with no tabs built, selectTab only
            // updates the widget.
            selectTab(0);
        }


    }

    @Override
    public void showFooter() {
        // Slides the footer in over 400 ms; setFillAfter keeps the end state, and the widget is
        // made visible once the animation ends.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.bottom_in);
        anim.setDuration(400);
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mFooterTabWidget != null) {
                    mFooterTabWidget.setVisibility(View.VISIBLE);
                }
            }
        });

        mFooterTabWidget.startAnimation(anim);
    }

    @Override
    public void hideFooter() {
        // Slides the footer out over 400 ms, then sets it INVISIBLE rather than GONE, so it keeps
        // its space in the layout.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.bottom_out);
        anim.setDuration(400);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mFooterTabWidget != null)
                    mFooterTabWidget.setVisibility(View.INVISIBLE);
            }
        });

        mFooterTabWidget.startAnimation(anim);
    }

    /**
     * Opens the file with an ACTION_VIEW intent typed by getMIMEType; FLAG_ACTIVITY_NEW_TASK lets
     * any Context start it, and when no app can open the file the exception is caught and a toast
     * is shown.
     */
    public void openFile(File f, Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        String type = getMIMEType(f);
        intent.setDataAndType(Uri.fromFile(f), type);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "没有找到打开此类文件的程序", Toast.LENGTH_SHORT).show();
        }
    }

    public String getMIMEType(File file) {
        String type = "";
        String name = file.getName();
        // Takes the text after the last dot, lower-cased, so "news.APK" gives "apk"; a name with
        // no dot gives lastIndexOf -1, so the whole name is used.
        String end = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        // MimeTypeMap returns null for an extension it does not know, and openFile then passes
        // that null type to the intent.
        type = mime.getMimeTypeFromExtension(end);
        return type;
    }


    @Override
    public void onItemClick(int position, Object item) {
        // The drawer closes on every tap, even one on the current position, which opens nothing.
        mDrawerLayout.closeDrawer(Gravity.START);
        if (position != currentFragmentIndex) {
            final CarouselNews carouselNews = mAdapter.getItemAtPosition(position);
            // The tapped item travels in msg.obj and its position in msg.what; mHandler handles it
            // 150 ms later, after closeDrawer has already been called.
            Message msg = mHandler.obtainMessage();
            msg.obj = carouselNews;
            msg.what = position;
            mHandler.sendMessageDelayed(msg, 150);
        }
    }

    /**
     * Created while the activity is built, so it runs its callback on that thread's looper. It
     * opens a screen only for a non-null item with a non-empty Template; otherwise it returns
     * false and nothing happens.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            boolean result = true;
            CarouselNews carouselNews = (CarouselNews) msg.obj;
            if (carouselNews != null && !TextUtils.isEmpty(carouselNews.Template)) {
                skipToActivity(carouselNews);
            } else {
                result = false;
            }

            return result;
        }


    });

    /**
     * Hands the item to NavigatorViewToActivity as a Serializable extra under the "carouse" key,
     * so CarouselNews must stay Serializable.
     */
    private void skipToActivity(CarouselNews carouse) {
        Intent intent = new Intent(HomeActivity.this, NavigatorViewToActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("carouse", carouse);
        intent.putExtras(b);
        startActivity(intent);
    }

}
