/*
 * Shows a refreshable news list as the ViewModel of a NewsListWrapper presenter. start() asks for
 * page 1 once, pullDown() asks for page 1 again and loadMore() asks for the page after mPage, but
 * these two send requests only to a NewsListPresenter. Results come back through handleListData or
 * handleHomePageData, which rebuild the header and adverts on a refresh and then replace or extend
 * the shared mNewsList before notifying the adapter. init() runs at the end of inflation and sets
 * loading and mHomePageFooter, so data and setPresenter() must arrive after inflation.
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
import com.ixsafen.dznews.view.HomePageFooter;

import java.util.List;

import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.model.news.HomePageResult;
import mobile.xinhuamm.model.news.NewsListResult;
import mobile.xinhuamm.presenter.news.HomePagePresenter;
import mobile.xinhuamm.presenter.news.NewsListPresenter;
import mobile.xinhuamm.presenter.news.NewsListWrapper;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerMode;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;

public class Navigator_Template_List_Brilliant extends Base_Template_View implements NewsListWrapper.ViewModel {

    private View loading;
    private View mStickyContainer;
    private TextView mStickyHeaderView;
    private TextView mStickyMoreView;
    private T_ListHeader_Brilliant mHeader;
    private NewsListWrapper.Presenter mPresenter;
    private HomePageFooter mHomePageFooter;
    /**
     * Keeps the showFocus flag from the latest handled response, and pullDown() and loadMore()
     * send it with their next request.
     */
    private boolean mShowFocus;

    /**
     * Set by the first start() call, so later start() calls only change mid and send no request.
     */
    private boolean mIsInit = false;

    /**
     * Time of the last accepted item click in milliseconds, used to drop quick repeat clicks.
     */
    private long lastClick = 0;

    /**
     * The last page added to the list. A refresh sets it to 1 and each non-empty append adds 1, so
     * after a refresh loadMore() asks for page 2 and moves mPage to 2 once that page has items.
     */
    private int mPage = 0;

    public Navigator_Template_List_Brilliant(Context context, AttributeSet attrs) {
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
        // A HomePagePresenter or any other presenter gets no request here.
        if (mPresenter instanceof NewsListPresenter){
            mPresenter.getListData(mid, 1, mShowFocus, true);
        }
    }

    @Override
    protected void loadMore() {
        if (mPresenter instanceof NewsListPresenter){
            mPresenter.getListData(mid, mPage+1, mShowFocus, false);
        }
    }

    private void init() {
        loading = findViewById(R.id.loading);

        mStickyHeaderView = (TextView) findViewById(R.id.tv_sticky_header_view);
        mStickyContainer = findViewById(R.id.sticky_container);
        mStickyMoreView = (TextView)findViewById(R.id.tv_sticky_header_more);

        // The sticky header is bound to its three views before the click listener is set and the
        // adapter is attached to mList.
        mAdapterMgr.enableStickHeader(mStickyContainer, mStickyHeaderView, mStickyMoreView, false, null)
                .setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                        // ignore clicks that follow the previous one within 500 ms
                        if (System.currentTimeMillis() - lastClick > 500) {
                            lastClick = System.currentTimeMillis();
                            
                            // The adapter position indexes mNewsList directly. After the item
                            // opens, the presenter marks it as read and its answer comes back
                            // through handleReadNews().
                            BaseNewsNode newsNode = mNewsList.get(position);

                            UITemplateMatcher.getInstance().handleItemOnclick(mContext, newsNode, false);

                            mPresenter.haveReadNews(newsNode.getId(), true);

                        }
                    }

                })
                .into(mList, mContext);


        // Built here, but only setPresenter() adds it as a footer, and only for a
        // HomePagePresenter.
        mHomePageFooter = new HomePageFooter(mContext);
    }

    private void handleFocusData(List<CarouselNews> focus, List<CarouselNews> rolling, List<CarouselNews> recommend, boolean showFocus) {
        // The header is built on the first refresh and then reused, so later refreshes update the
        // same view.
        if (mHeader == null) {
            mHeader = new T_ListHeader_Brilliant(mContext);
        }

        /*
            显示热点
        * */
        if (focus != null) {
            // If focus is null, the carousel keeps what it showed before.
            mHeader.initCarousel(focus, mList);
        }

        if (recommend != null) {
            mHeader.initBrilliantView(recommend);
        } else {
            mHeader.hideBrilliant();
        }

        mAdapterMgr.addHeaderView(mHeader);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after super.onFinishInflate(), when the child views exist for findViewById.
        init();
    }

    @Override
    public void handleListData(NewsListResult data, boolean finishRefresh, boolean showFocus, boolean refresh) {
        // Null data skips every update, but onRefreshCompleted() below still runs so the refresh
        // indicator stops.
        if (data != null && data.Data != null) {
                mShowFocus = showFocus;
                loading.setVisibility(View.GONE);
                UITemplateMatcher matcher = UITemplateMatcher.getInstance();
                NewsListResult.DataWrapper dataWrapper = data.Data;

                // The header and adverts are rebuilt only on a refresh, not when a page is
                // appended.
                if (refresh) {
                    handleFocusData(data.Data.Focus, null, data.Data.Recommend, mShowFocus);
                    showAdverts(data.Data.AdvertBoxData);
                }

                // An empty page leaves mPage unchanged, so the next loadMore() asks for the same
                // page again. For example, mPage stays 3 and page 4 is requested again. The toast
                // appears only when the list already has items.
                if (dataWrapper.Contents.size() == 0) {
                    if (mNewsList.size() > 0){
                        Toast.makeText(mContext, R.string.no_more_data, Toast.LENGTH_LONG).show();
                    }
                } else {


                    if (refresh) {
                        mPage = 1;
                        mNewsList.clear();
                    } else {
                        mPage ++;
                    }

                    for (SimpleNews news : dataWrapper.Contents) {
                        // Each SimpleNews is turned into a node by the shared matcher, in the
                        // order the server sent them.
                        BaseNewsNode node = matcher.buildNewsNode(news, "", 0);
                        mNewsList.add(node);
                    }
                    mAdapter.notifyDataSetChanged();
                }
        }

        mList.onRefreshCompleted();
    }

    @Override
    public void handleListBaseData(NewsListResult data, boolean finishRefresh, boolean showFocus, boolean refresh) {

    }

    @Override
    public void handleHomePageData(HomePageResult data, boolean finishRefresh, boolean showFocus, boolean refresh) {
        // Same flow as handleListData, but items come from IndexContent and the rolling list is
        // passed to the header.
        if (data != null && data.Data != null) {

            mShowFocus = showFocus;

            UITemplateMatcher matcher = UITemplateMatcher.getInstance();
            List<SimpleNews> homeNewsData = data.Data.IndexContent;

            if (refresh) {
                handleFocusData(data.Data.Focus, data.Data.Rolling, data.Data.Recommend, mShowFocus);
                showAdverts(data.Data.AdvertBoxData);
            }

            if (homeNewsData.size() == 0) {
                if (mNewsList.size() > 0){
                    Toast.makeText(mContext, R.string.no_more_data, Toast.LENGTH_LONG).show();
                }
            } else {
                // Here the loading view is hidden only when the page has items, while
                // handleListData hides it for any non-null response.
                loading.setVisibility(GONE);

                if (refresh) {
                    mPage = 1;
                    mNewsList.clear();
                } else {
                    mPage ++;
                }

                for (SimpleNews news : homeNewsData) {
                    BaseNewsNode node = matcher.buildNewsNode(news, "", 0);
                    mNewsList.add(node);
                }

                mAdapter.notifyDataSetChanged();
            }


        }

        mList.onRefreshCompleted();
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
        // A collect result only redraws the rows so they show the new state.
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
        if (mAdapter != null) {
            ((NewsListAdapter) mAdapter).setPresenter(mPresenter);
        }


        // mHomePageFooter is created in init(), so a HomePagePresenter must be set after
        // inflation.
        if (mPresenter instanceof HomePagePresenter) {
            mAdapterMgr.addFooterView(mHomePageFooter);
        }
    }

    @Override
    public void showErrorTips(String errorMessage) {
        Log.i("", "");
    }

    /**
     * mid is updated on every call and used by later refreshes. If the presenter is still null on
     * the first call, mIsInit is set anyway and no first request is ever sent, so setPresenter()
     * must come first.
     */
    public void start(long id, boolean showFocus) {
        mid = id;

        if (!mIsInit) {

            if (mPresenter != null) {
                mPresenter.getListData(mid, 1, showFocus, true);
            }

            mIsInit = true;
        }
    }


    public void stopTurning() {
        // Does nothing until the first refresh has built the header, and it skips the call when
        // the carousel is already stopped.
        if (mHeader != null && mHeader.isTurning()) {
            mHeader.stopTurning();
        }
    }

    public void startTurning() {
        // Starts the carousel only when it is not already turning.
        if (mHeader != null && !mHeader.isTurning()) {
            mHeader.startTuring();
        }
    }
}
