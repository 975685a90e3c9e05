/*
 * Shows a paged news list for one block, whose id and title come from the launching intent's
 * extras. onCreate builds the adapter over mNewsList, wires pull-down and load-more to a
 * NewsListPresenter, and asks for page 1. The presenter answers through handleListBaseData, which
 * rebuilds the header on a refresh, clears or extends mNewsList and redraws the adapter. The like
 * and hate callbacks edit counts in that same list. mPage and mShowFocus carry paging state from
 * each result into the next request.
 */
package com.ixsafen.dznews.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.adapter.NewsListAdapter;
import com.ixsafen.dznews.model.news.BaseNewsNode;
import com.ixsafen.dznews.template.T_ListHeader_Recommend;
import com.ixsafen.dznews.view.HomePageFooter;
import com.ixsafen.dznews.view.VideoPlayerView;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.model.news.HomePageResult;
import mobile.xinhuamm.model.news.NewsListResult;
import mobile.xinhuamm.presenter.news.NewsListPresenter;
import mobile.xinhuamm.presenter.news.NewsListWrapper;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.DividerLineDecoration;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerMode;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerViewManager;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerAdapterManager;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnBothRefreshListener;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

/**
 * Implements the view side of NewsListWrapper, so the presenter built in onCreate delivers its
 * results through these callbacks.
 */
public class BlockTopMoreListActivity extends BaseActivity implements NewsListWrapper.ViewModel {

    private NewsListWrapper.Presenter mPresenter;

    private View loading;
    private ProgressDialog mProgressDialog;
    private boolean mIsInit = false;
    private boolean mShowMore;

    private RefreshRecyclerView mList;
    private NewsListAdapter mAdapter;
    /**
     * Read from the "id" extra, defaulting to 0, and sent with every list request.
     */
    private long mPageId = 0;
    private T_ListHeader_Recommend mHeader;
    private HomePageFooter mHomePageFooter;
    private CarouselNews carouse;
    private long lastClick = 0;
    /**
     * The adapter is given this same list instance, so changes here are shown only after
     * notifyDataSetChanged, and item clicks index into it by adapter position.
     */
    private List<BaseNewsNode> mNewsList = new ArrayList<BaseNewsNode>();
    /**
     * One-based page counter: pull-down resets it to 1 and load-more raises it before requesting,
     * so two load-mores after a refresh ask for page 3.
     */
    private int mPage = 1;
    /**
     * Taken from each result's showInList flag and sent back on later requests; the first request
     * passes true directly.
     */
    private boolean mShowFocus;

    private TextView mStickyHeaderView;
    private View mStickyContainer;
    private TextView mStickyMoreView;
    private TitleBar titleBar;

    private LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
    private RefreshRecyclerAdapterManager mAdapterMgr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block_top_more_list);
        // The launching intent must carry extras, with "title" here and "id" below.
        String title = getIntent().getExtras().getString("title");
        titleBar= (TitleBar) findViewById(R.id.rlTopBar);
        titleBar.setLeftBtnOnlyImage(R.mipmap.detail_back_normal);
        titleBar.setLeftBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle(title);
        if (!TextUtils.isEmpty(appColor))
            titleBar.setTitleBackgroundRes(Color.parseColor(appColor));
        loading = findViewById(R.id.loading);
        mStickyHeaderView = (TextView) findViewById(R.id.tv_sticky_header_view);
        mStickyContainer = findViewById(R.id.sticky_container);
        mStickyMoreView = (TextView) findViewById(R.id.tv_sticky_header_more);
        mList = (RefreshRecyclerView) findViewById(R.id.template_news_home_rat_list);

        mPageId = getIntent().getExtras().getLong("id", 0);

        mAdapter = new NewsListAdapter(this, mNewsList);
        mAdapterMgr = RecyclerViewManager
                .with(mAdapter, mLayoutManager)
                .setMode(RecyclerMode.BOTH)
                .addItemDecoration(new DividerLineDecoration(this, LinearLayoutManager.VERTICAL, getResources().getColor(R.color.listitem_line)));

        mAdapterMgr.setOnBothRefreshListener(new OnBothRefreshListener() {

            @Override
            public void onPullDown() {
                // mPresenter stays null until the end of onCreate, and instanceof is false for
                // null, so a pull before then sends no request.
                if (mPresenter instanceof NewsListPresenter) {
                    mPage = 1;
                    mPresenter.getListBaseData(mPageId, mPage, mShowFocus, true);
                }
            }

            @Override
            public void onLoadMore() {
                if (mPresenter instanceof NewsListPresenter) {
                    // Raised before the request, so the presenter receives the page it should load
                    // next.
                    mPage++;
                    mPresenter.getListBaseData(mPageId, mPage, mShowFocus, false);
                }
            }
        })
                .enableStickHeader(mStickyContainer, mStickyHeaderView, mStickyMoreView, false, null)
                .setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                        // Ignores clicks within 500 ms of the last accepted one: after a click at
                        // 1000 ms, a click at 1300 ms is dropped and one at 1600 ms is handled.
                        if (System.currentTimeMillis() - lastClick > 500) {
                            lastClick = System.currentTimeMillis();
                            BaseNewsNode newsNode = mNewsList.get(position);
                            if (newsNode.data.DisplayMode.startsWith("xfg")) {//逛一逛点击无效
                                return;
                            }
                            UITemplateMatcher.getInstance().handleItemOnclick(BlockTopMoreListActivity.this, newsNode, false);
                            // Opens the item first, then has the presenter mark it as read.
                            mPresenter.haveReadNews(newsNode.getId(), true);
                        }
                    }
                })
                .into(mList, this);

        //列表项移出时释放其中的视频播放器
        mList.real().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View viewContainerView) {
                // Only rows holding a video player view have this id; for other rows the lookup
                // returns null and nothing is released.
                VideoPlayerView player = (VideoPlayerView) viewContainerView.findViewById(R.id.t_listitem_videonews_rat_player);
                if (player != null) {
                    player.release();
                }
            }
        });

        // Created after the listeners are set; this first call passes refresh true, so its result
        // clears the list and builds the header.
        mPresenter = new NewsListPresenter(this, this);
        mPresenter.getListBaseData(mPageId, 1, true, true);
        mAdapter.setPresenter(mPresenter);
    }

    @Override
    public void setPresenter(NewsListWrapper.Presenter presenter) {

    }

    /**
     * Creates the header on the first call and reuses it on later refreshes; each non-null list
     * fills its part of the header, null lists are skipped, and the recommend area is hidden.
     */
    private void handleFocusData(List<CarouselNews> listFocus, List<CarouselNews> listRSlide, List<CarouselNews> listRecomend, boolean showInList) {
        if (mHeader == null) {
            mHeader = new T_ListHeader_Recommend(this);
        }
        if (listFocus != null)
            mHeader.initCarousel(listFocus, mList);
        mHeader.showRecommend(false);
        if (listRSlide != null)
            mHeader.initRollingView(listRSlide);
        if (listRecomend != null)
            mHeader.initRecommendView(listRecomend);
        mAdapterMgr.addHeaderView(mHeader);
    }

    @Override
    public void handleListData(NewsListResult ret, boolean firstPage, boolean showFocus, boolean refresh) {

    }

    @Override
    public void handleListBaseData(NewsListResult ret, boolean result, boolean showInList, boolean refresh) {
        // With no result or no Data the list is left as it was, but the refresh indicator is still
        // stopped at the end.
        if (ret != null && ret.Data != null) {
            mShowFocus = showInList;

            loading.setVisibility(View.GONE);
            UITemplateMatcher matcher = UITemplateMatcher.getInstance();
            NewsListResult.DataWrapper data = ret.Data;

            // On a refresh the header is rebuilt and the list emptied, so the new page replaces
            // the old rows; otherwise rows are appended.
            if (refresh) {
                handleFocusData(data.Focus, null, null, mShowFocus);
            }
            if (refresh)
                mNewsList.clear();
            // An empty page shows the no-more-data toast only when rows remain; after a refresh
            // the list was just cleared, so an empty first page shows no toast.
            if (data.Contents.size() == 0) {
                if (mNewsList.size() > 0)
                    Toast.makeText(this, R.string.no_more_data, Toast.LENGTH_LONG).show();
            } else if (data.Contents.size() > 0) {
                for (SimpleNews simpleNews : data.Contents) {
                    // Each SimpleNews becomes a node through the shared matcher, always with ""
                    // and 0 as the extra arguments.
                    BaseNewsNode node = matcher.buildNewsNode(simpleNews, "", 0);
                    mNewsList.add(node);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
        // Runs whatever the result, so both pull-down and load-more indicators finish.
        mList.onRefreshCompleted();
    }

    @Override
    public void handleHomePageData(HomePageResult ret, boolean firstPage, boolean showFocus, boolean refresh) {
    }

    @Override
    public void handlePraiseNews(long id, boolean zan) {
        // Every node whose Id matches is changed, so a duplicated item changes in each row: with
        // zan true, Likes goes from 5 to 6, otherwise from 5 to 4.
        for (BaseNewsNode bn : mNewsList) {
            if (bn.data.Id == id) {
                if (zan)
                    bn.data.Likes = bn.data.Likes + 1;
                else
                    bn.data.Likes = bn.data.Likes - 1;
            }
        }
        // Redraws the whole list, even when no node matched.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleHateNews(long id, boolean hate) {
        // Same pass as for likes, applied to Hates: hate true adds one and false subtracts one on
        // each matching node.
        for (BaseNewsNode bn : mNewsList) {
            if (bn.data.Id == id) {
                if (hate)
                    bn.data.Hates = bn.data.Hates + 1;
                else
                    bn.data.Hates = bn.data.Hates - 1;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleCollectNews(boolean success) {
    }

    @Override
    public void handleReadNews(long id, boolean read) {
    }

    @Override
    public void showErrorTips(String msg) {

    }

    @Override
    public void handleSubListNews(NewsListResult ret, int index) {

    }

}
