/*
 * Shows a paged, pull-to-refresh news list for one navigation channel, whose id comes from a
 * serialized CarouselNews stored in the fragment arguments under "carous". initWidget wires the
 * views and the list manager, then creates a NewsListPresenter and asks it for page 1 as a
 * refresh. The presenter answers through handleListData, which either rebuilds or extends
 * mNewsList with nodes built by UITemplateMatcher and then notifies the adapter. Pull-down asks
 * for page 1 again and load-more asks for mPage + 1, so mPage must always match the last page
 * merged into the list. mNewsList is the same list the adapter displays and the click handler
 * reads from.
 */
package com.ixsafen.dznews.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.xinhuamm.xinhuasdk.base.fragment.HBaseFragment;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.adapter.NewsListAdapter;
import com.ixsafen.dznews.model.news.BaseNewsNode;
import com.ixsafen.dznews.template.T_ListHeader_Recommend;
import com.ixsafen.dznews.view.VideoPlayerView;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.model.news.HomePageResult;
import mobile.xinhuamm.model.news.NewsListResult;
import mobile.xinhuamm.presenter.news.HomePagePresenter;
import mobile.xinhuamm.presenter.news.NewsListPresenter;
import mobile.xinhuamm.presenter.news.NewsListWrapper;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.DividerLineDecoration;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerMode;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerViewManager;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerAdapterManager;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnBothRefreshListener;

public class NewsItemFragment extends HBaseFragment implements
        NewsListWrapper.ViewModel
{
    private RefreshRecyclerView mList;
    private RefreshRecyclerAdapterManager mAdapterMgr;
    private NewsListAdapter mAdapter;

    private CarouselNews carouse;
    private long mid;
    private boolean mIsInit = false;

    // 当前导航索引
    private long mPageId = 0;

    /**
     * 列表快速点击事件限制
     */
    private long lastClick = 0;

    /**
     * Backing list handed by reference to NewsListAdapter, so changing it and then calling
     * notifyDataSetChanged is what updates the screen.
     */
    private List<BaseNewsNode> mNewsList = new ArrayList<BaseNewsNode>();

    private ProgressDialog mProgressDialog;

    /**
     * Number of the last page merged into mNewsList, 0 until data arrives. For example, after a
     * refresh it is 1, load-more requests page 2, and a non-empty answer sets it to 2.
     */
    private int mPage = 0;
    private View loading;
    /**
     * Last isShowRecommend value reported by the presenter, sent back with every later list
     * request.
     */
    private boolean mShowFocus;
    private boolean mShowMore;
    private Context mContext;

    private TextView mStickyHeaderView;
    private View mStickyContainer;
    private TextView mStickyMoreView;
    private NewsListWrapper.Presenter mPresenter;
    private LinearLayoutManager mLayoutManager = new LinearLayoutManager(
            mContext);

    @Override
    protected int getLayoutId()
    {
        return R.layout.template_navigator_list;
    }

    @Override
    protected void initWidget()
    {
        super.initWidget();
        mContext = getContext();
        loading = findViewById(R.id.loading);
        mStickyHeaderView = (TextView) findViewById(R.id.tv_sticky_header_view);
        mStickyContainer = findViewById(R.id.sticky_container);
        mStickyMoreView = (TextView) findViewById(R.id.tv_sticky_header_more);
        mList = (RefreshRecyclerView) findViewById(R.id.template_news_home_rat_list);
        // 初始化视图列表显示
        mAdapter = new NewsListAdapter(mContext, mNewsList);
        // BOTH mode turns on both callbacks below, pull-down refresh and load-more.
        mAdapterMgr = RecyclerViewManager.with(mAdapter, mLayoutManager)
                .setMode(RecyclerMode.BOTH)
                .addItemDecoration(
                        new DividerLineDecoration(mContext, 1, mContext
                                .getResources().getColor(R.color.listitem_line)));
        mAdapterMgr.setOnBothRefreshListener(new OnBothRefreshListener()
        {
            @Override
            public void onPullDown()
            {
                // Picks the request by presenter type; the shown code only ever assigns a
                // NewsListPresenter, so the getListData branch is the one that runs.
                if (mPresenter instanceof HomePagePresenter)
                    mPresenter.getHomePageData(1, true, mid);
                else if (mPresenter instanceof NewsListPresenter)
                    mPresenter.getListData(mPageId, 1, mShowFocus, true);

            }

            @Override
            public void onLoadMore()
            {
                // mPage only advances in handleListData once data arrives, so load-more triggered
                // twice before a response asks for the same page both times.
                if (mPresenter instanceof HomePagePresenter)
                    mPresenter.getHomePageData(mPage + 1, false, mid);
                else if (mPresenter instanceof NewsListPresenter)
                    mPresenter.getListData(mPageId, mPage + 1, mShowFocus,
                            false);
            }
        })
                .enableStickHeader(mStickyContainer, mStickyHeaderView,
                        mStickyMoreView, false, null)
                .setOnItemClickListener(
                        new RefreshRecyclerViewAdapter.OnItemClickListener()
                        {

                            @Override
                            public void onItemClick(
                                    RecyclerView.ViewHolder viewHolder,
                                    int position)
                            {
                                // 500 ms click throttle: with lastClick at 1000, a click at 1400
                                // is ignored (400 is not over 500) and one at 1501 is accepted.
                                // lastClick starts at 0, so the first click always passes.
                                if (System.currentTimeMillis() - lastClick > 500)
                                {
                                    lastClick = System.currentTimeMillis();
                                    BaseNewsNode newsNode = mNewsList
                                            .get(position);
                                    UITemplateMatcher.getInstance()
                                            .handleItemOnclick(mContext,
                                                    newsNode, false);
                                    // Marks the opened item as read; the reply arrives in
                                    // handleReadNews, which does nothing here.
                                    mPresenter.haveReadNews(newsNode.getId(),
                                            true);
                                }
                            }
                        }).into(mList, mContext);
        mList.real().addOnChildAttachStateChangeListener(
                new RecyclerView.OnChildAttachStateChangeListener()
                {
                    @Override
                    public void onChildViewAttachedToWindow(View view)
                    {

                    }

                    @Override
                    public void onChildViewDetachedFromWindow(View view)
                    {
                        // Rows without a video player return null here; rows with one free the
                        // player as soon as they scroll off screen.
                        VideoPlayerView player = (VideoPlayerView) view
                                .findViewById(R.id.t_listitem_videonews_rat_player);
                        if (player != null)
                        {
                            player.release();
                        }
                    }
                });
        // The arguments must hold a CarouselNews under "carous"; Bundle.getSerializable returns
        // null when the key is absent, and reading Id would then throw.
        CarouselNews carouselNews = (CarouselNews) getArguments()
                .getSerializable("carous");
        mPageId = carouselNews.Id;
        mPresenter = new NewsListPresenter(getContext(), this);
        // First load: page 1 with refresh set, so the answer replaces the list and builds the
        // carousel header.
        mPresenter.getListData(carouselNews.Id, 1, true, true);
    }

    /**
     * Ignored; the presenter is always created in initWidget instead.
     */
    @Override
    public void setPresenter(NewsListWrapper.Presenter presenter)
    {

    }

    private T_ListHeader_Recommend mHeader;

    @Override
    public void handleListData(NewsListResult newsList, boolean getNew,
                               boolean isShowRecommend, boolean refresh)
    {

        // A null result or null Data skips all list changes, but the refresh indicator is still
        // stopped below.
        if (newsList != null && newsList.Data != null)
        {
            mShowFocus = isShowRecommend;
            loading.setVisibility(View.GONE);
            UITemplateMatcher matcher = UITemplateMatcher.getInstance();
            NewsListResult.DataWrapper data = newsList.Data;
            // Only refresh answers rebuild the header, and only from Focus; rolling and recommend
            // lists are passed as null.
            if (refresh)
                handleFocusData(newsList.Data.Focus, null, null, mShowFocus);
            // An empty page leaves the list and mPage unchanged; the toast appears only when items
            // already exist, so an empty first load shows nothing.
            if (data.Contents.size() == 0)
            {
                // 加载更多时，实际却无更多项
                if (mNewsList.size() > 0)
                    Toast.makeText(mContext, R.string.no_more_data,
                            Toast.LENGTH_LONG).show();
            }
            else
                {
                // Refresh starts over at page 1 with a cleared list; otherwise the page count
                // grows by one, e.g. from 3 to 4.
                if (refresh)
                {
                    mPage = 1;
                    mNewsList.clear();
                }
                else mPage++;

                for (SimpleNews item : data.Contents)
                {
                    // Each SimpleNews becomes one node, appended in server order.
                    BaseNewsNode oneNode = matcher.buildNewsNode(item, "", 0);
                    mNewsList.add(oneNode);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
        // Runs on every answer, including null or empty ones, so the pull or load spinner always
        // stops.
        mList.onRefreshCompleted();
    }

    @Override
    public void handleListBaseData(NewsListResult newsList, boolean getNew,
                                   boolean isShowRecommend, boolean refresh)
    {

    }


    /**
     * Builds the header once and reuses it on later refreshes; each call reapplies the carousel
     * and adds the header to the manager, and any null list skips its section.
     */
    private void handleFocusData(List<CarouselNews> focus,
                                 List<CarouselNews> rolling, List<CarouselNews> recommend,
                                 boolean showRecommend)
    {
        // 轮播
        if (mHeader == null)
            mHeader = new T_ListHeader_Recommend(mContext);
        mHeader.showRecommend(showRecommend);
        if (focus != null)
            mHeader.initCarousel(focus, mList);
        // 滚动
        if (rolling != null)
            mHeader.initRollingView(rolling);
        // 推荐
        if (recommend != null)
            mHeader.initRecommendView(recommend);
        mHeader.showRecommend(false);
        mAdapterMgr.addHeaderView(mHeader);
    }

    @Override
    public void handleHomePageData(HomePageResult baseData, boolean getNew,
                                   boolean isShowRecommend, boolean isPullRefresh)
    {

    }


    @Override
    public void showErrorTips(String errorMessage)
    {
    }


    @Override
    public void handlePraiseNews(long id, boolean doOrNot)
    {

    }

    @Override
    public void handleHateNews(long id, boolean doOrNot)
    {

    }

    @Override
    public void handleCollectNews(boolean success)
    {

    }

    @Override
    public void handleReadNews(long id, boolean success)
    {

    }

    @Override
    public void handleSubListNews(NewsListResult newsList, int insertPosition)
    {

    }
}
