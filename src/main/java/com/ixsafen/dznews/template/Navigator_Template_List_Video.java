/*
 * Shows a column's video and live news as a pull-to-refresh list with paging, fed by a
 * NewsListWrapper presenter. start sets the column id and makes the first page-1 request; pullDown
 * asks for page 1 again and loadMore for the page after mPage. Each answer comes back through
 * handleListData, which adds the focus carousel header and adverts on refresh, builds rows via
 * buildNodes and either replaces or extends mNewsList. Subclasses change the rows by overriding
 * buildNodes and getItemAdapter. Clicks open the item and mark it read through the presenter.
 */
package com.ixsafen.dznews.template;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.adapter.NewsListAdapter;
import com.ixsafen.dznews.model.news.BaseNewsNode;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.model.news.HomePageResult;
import mobile.xinhuamm.model.news.NewsListResult;
import mobile.xinhuamm.presenter.news.NewsListWrapper;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerMode;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;

/**
 * 视频、直播列表模板（TCOL502 banner直播、TCOL503 一般直播）：焦点图下是栏目的视频和直播新闻
 */
public class Navigator_Template_List_Video extends Base_Template_View implements NewsListWrapper.ViewModel {

    /**
     * Set by setPresenter; pullDown, loadMore and the click handler use it without a null check,
     * so it must be set before the user can pull or tap.
     */
    protected NewsListWrapper.Presenter mPresenter;
    /**
     * Created on the first refresh that carries focus items and reused on later refreshes.
     */
    private T_ListHeader_Recommend mHeader;
    private View loading;
    /**
     * Guards start so that only its first call can request data.
     */
    private boolean mIsInit = false;
    /**
     * Focus flag from the latest response, reused by pullDown and loadMore.
     */
    private boolean mShowFocus;
    /**
     * Last page loaded: 1 after a refresh, plus one for each load-more that returns rows; it stays
     * put when a page comes back empty, so the next loadMore asks for the same page again.
     */
    private int mPage = 0;
    /**
     * Time of the last accepted click, for the 500 ms debounce in the click handler.
     */
    private long lastClick = 0;

    public Navigator_Template_List_Video(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.template_navigator_list;
    }

    @Override
    protected RecyclerMode getRecycleMode() {
        return RecyclerMode.BOTH;
    }

    @Override
    protected void pullDown() {
        mPresenter.getListData(mid, 1, mShowFocus, true);
    }

    @Override
    protected void loadMore() {
        // Example: after a refresh mPage is 1, so this requests page 2; mPage only becomes 2 once
        // that page returns rows in handleListData.
        mPresenter.getListData(mid, mPage + 1, mShowFocus, false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loading = findViewById(R.id.loading);
        // The sticky section header uses the layout's container and its two text views, and the
        // end of this chain attaches the adapter to mList.
        mAdapterMgr.enableStickHeader(findViewById(R.id.sticky_container),
                (TextView) findViewById(R.id.tv_sticky_header_view),
                (TextView) findViewById(R.id.tv_sticky_header_more), false, null)
                .setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                        BaseNewsNode newsNode = mNewsList.get(position);
                        // 标题等自加的条目（xfg…）不响应点击
                        if (System.currentTimeMillis() - lastClick > 500 && !newsNode.data.DisplayMode.startsWith("xfg")) {
                            // The time is taken only for accepted clicks, so taps ignored inside
                            // the window do not extend it.
                            lastClick = System.currentTimeMillis();
                            UITemplateMatcher.getInstance().handleItemOnclick(mContext, newsNode, false);
                            mPresenter.haveReadNews(newsNode.getId(), true);
                        }
                    }
                })
                .into(mList, mContext);
    }

    /** 一页数据在列表中的条目 */
    protected List<BaseNewsNode> buildNodes(NewsListResult.DataWrapper data) {
        // Base layout: one row per item of data.Contents, in the same order; subclasses override
        // this to pair items or insert title rows.
        List<BaseNewsNode> nodes = new ArrayList<>();
        for (SimpleNews news : data.Contents) {
            nodes.add(UITemplateMatcher.getInstance().buildNewsNode(news, "", 0));
        }
        return nodes;
    }

    @Override
    public void handleListData(NewsListResult data, boolean finishRefresh, boolean showFocus, boolean refresh) {
        // Null data or a null payload leaves the list untouched but still reaches
        // onRefreshCompleted below.
        if (data != null && data.Data != null) {
            mShowFocus = showFocus;
            loading.setVisibility(View.GONE);
            List<CarouselNews> focus = data.Data.Focus;
            // The carousel header is filled only on a refresh with at least one focus item; a
            // refresh without focus leaves any earlier header as it was.
            if (refresh && focus != null && focus.size() > 0) {
                if (mHeader == null) {
                    mHeader = new T_ListHeader_Recommend(mContext);
                }
                mHeader.showRecommend(false);
                mHeader.initCarousel(focus, mList);
                mAdapterMgr.addHeaderView(mHeader);
            }
            if (refresh) {
                showAdverts(data.Data.AdvertBoxData);
            }
            List<BaseNewsNode> nodes = buildNodes(data.Data);
            // An empty page never clears the list: on load-more it marks the end, and the toast
            // appears only when there is already content.
            if (nodes.size() == 0) {
                if (mNewsList.size() > 0) {
                    Toast.makeText(mContext, R.string.no_more_data, Toast.LENGTH_LONG).show();
                }
            } else {
                // A refresh replaces the rows and resets paging; a load-more appends and advances
                // mPage.
                if (refresh) {
                    mPage = 1;
                    mNewsList.clear();
                } else {
                    mPage++;
                }
                mNewsList.addAll(nodes);
                mAdapter.notifyDataSetChanged();
            }
        }
        // Always called, even for null data, so the pull or load-more indicator stops.
        mList.onRefreshCompleted();
    }

    @Override
    public void handleListBaseData(NewsListResult data, boolean finishRefresh, boolean showFocus, boolean refresh) {
    }

    @Override
    public void handleHomePageData(HomePageResult data, boolean finishRefresh, boolean showFocus, boolean refresh) {
    }

    @Override
    public void handlePraiseNews(long id, boolean doOrNot) {
        praiseNews(id, doOrNot);
    }

    @Override
    public void handleHateNews(long id, boolean doOrNot) {
        hateNews(id, doOrNot);
    }

    @Override
    public void handleCollectNews(boolean success) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleReadNews(long id, boolean success) {
        readNews(id, success);
    }

    @Override
    public void handleSubListNews(NewsListResult data, int insertPosition) {
    }

    @Override
    public void setPresenter(NewsListWrapper.Presenter presenter) {
        mPresenter = presenter;
        // The adapter gets the presenter too, but only when it is a NewsListAdapter.
        if (mAdapter instanceof NewsListAdapter) {
            ((NewsListAdapter) mAdapter).setPresenter(mPresenter);
        }
    }

    @Override
    public void showErrorTips(String errorMessage) {
        Log.i("", "");
    }

    public void start(CarouselNews carouselNews, boolean showFocus) {
        // mid is updated on every call, so later pulls use the newest column id even though the
        // request below is made at most once.
        mid = carouselNews.Id;
        if (!mIsInit) {
            if (mPresenter != null) {
                mPresenter.getListData(mid, 1, showFocus, true);
            }
            mIsInit = true;
        }
    }
}
