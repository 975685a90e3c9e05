/*
 * Custom LinearLayout for a grid of columns. After layout inflation it builds a title bar colored
 * from the cached AppColor, a three-column grid backed by MenuListAdapter, and a
 * NavigationPresenter that reports back to this view. start sets the title, optionally adds a back
 * button, and starts the presenter. handleNavigatorResult then unwraps each NavigationItemWrapper
 * into its CarouselNews and fills the grid. Tapping a cell passes that CarouselNews to
 * UITemplateMatcher.handleItemOnclick. Of the navigation callbacks, only handleNavigatorResult and
 * setPresenter have bodies.
 */
package com.ixsafen.dznews.template;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.adapter.MenuListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;
import mobile.xinhuamm.presenter.BasePresenter;
import mobile.xinhuamm.presenter.ui.navigation.NavigationPresenter;
import mobile.xinhuamm.presenter.ui.navigation.NavigationWrapper;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.BaseRecyclerAdapter;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

/**
 * 九宫格标签(TIND002)：栏目排成每行三个的格子，点击打开栏目
 */
public class Footer_Tab_NineGrid extends LinearLayout implements NavigationWrapper.ViewModel, BaseRecyclerAdapter.OnItemClickListener {

    private static final int COLUMN_COUNT = 3;

    private Context mContext;
    private TitleBar mTitleBar;
    private MenuListAdapter mAdapter;
    private NavigationWrapper.Presenter mPresenter;

    /**
     * Inflation constructor; it only keeps the context, and the child views are built later in
     * onFinishInflate.
     */
    public Footer_Tab_NineGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // mTitleBar, mAdapter and mPresenter exist only after this runs. start and
        // setActivityLifeCycle must therefore be called after inflation has finished.
        init();
    }

    private void init() {
        // Inflates the template directly into this layout, so the findViewById calls below search
        // its children.
        inflate(mContext, R.layout.template_ninegrid, this);
        mTitleBar = (TitleBar) findViewById(R.id.ninegrid_title_bar);
        String appColor = DataManager.getInstance(mContext).getGlobalCache().AppColor;
        // With no cached AppColor the title bar keeps its default background.
        if (!TextUtils.isEmpty(appColor)) {
            mTitleBar.setTitleBackgroundRes(Color.parseColor(appColor));
        }
        RecyclerView grid = (RecyclerView) findViewById(R.id.ninegrid_list);
        grid.setLayoutManager(new GridLayoutManager(mContext, COLUMN_COUNT));
        mAdapter = new MenuListAdapter(mContext);
        mAdapter.setOnItemClickListener(this);
        grid.setAdapter(mAdapter);
        mPresenter = new NavigationPresenter(mContext, this);
    }

    /** showBack：作为扩展页面打开时标题栏显示返回键 */
    public void start(CarouselNews footer, String titleName, boolean showBack) {
        mTitleBar.setTitle(titleName);
        if (showBack) {
            mTitleBar.setLeftBtnOnlyImage(R.mipmap.detail_back_normal);
            // Requires the view's context to be an Activity, because the back button finishes it.
            mTitleBar.setLeftBtnOnClickListen(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) getContext()).finish();
                }
            });
        }
        // Asks the presenter for the navigation items; they come back in handleNavigatorResult.
        mPresenter.start();
    }

    public void setActivityLifeCycle(Observable lifeCycle) {
        ((BasePresenter) mPresenter).setActivityLifeCycle(lifeCycle);
    }

    @Override
    public void onItemClick(int position, Object item) {
        // The cast holds because handleNavigatorResult fills the adapter only with CarouselNews
        // objects.
        UITemplateMatcher.getInstance().handleItemOnclick(mContext, (CarouselNews) item);
    }

    @Override
    public void handleNavigatorResult(List<NavigationItemWrapper> responseData) {
        // A null result leaves the grid unchanged. Any non-null list, even an empty one, replaces
        // the grid's contents through addList(true, ...). For example, seven items fill three
        // rows: two full rows of three and one cell in the last row.
        if (responseData != null) {
            List<CarouselNews> items = new ArrayList<>();
            for (NavigationItemWrapper navigation : responseData) {
                items.add(navigation.getData());
            }
            mAdapter.addList(true, items);
        }
    }

    @Override
    public void handleTitleBar(String title) {
    }

    @Override
    public void showNavigatorEditor(int index) {
    }

    @Override
    public void handleSubscribeNavigation(int position) {
    }

    @Override
    public void closeNavigatorEditor() {
    }

    @Override
    public void handleModilarNavigationData(List<NavigationItemWrapper> ret) {
    }

    @Override
    public void setPresenter(NavigationWrapper.Presenter presenter) {
        // Replaces the presenter made in init; start and setActivityLifeCycle then use the
        // replacement.
        mPresenter = presenter;
    }

    @Override
    public void showErrorTips(String errorMessage) {
    }
}
