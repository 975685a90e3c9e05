/*
 * Shows a refreshable news list and fetches its data through a presenter, which follows one of two
 * paths. A HomePagePresenter goes through getHomePageData and handleHomePageData, and a
 * NewsListPresenter goes through getListData and handleListData. A pull-down requests page 1,
 * clears the list and rebuilds the header view of focus, rolling and recommend items. A load-more
 * requests the page after mPage and appends to the list. start or startHome issues the first
 * request only once, so setPresenter must be called before them; otherwise mIsInit is set without
 * any request being made.
 */
package com.ixsafen.dznews.template;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

/**
 * 新闻列表模板（列表头部展示焦点图、滚动新闻与推荐内容）
 */
public class Navigator_Template_List
    extends Base_Template_View implements NewsListWrapper.ViewModel
{
    /**
     * Set by start and startHome so that only their first call sends the initial request.
     */
    private boolean         mIsInit = false;
    
    /**
     * Its runtime type, checked with instanceof, picks the home-page or list request path in
     * pullDown, loadMore and setPresenter.
     */
    private NewsListWrapper.Presenter mPresenter;

    /**
     * Created lazily on the first pull-down result and reused after that.
     */
    private T_ListHeader_Recommend_Scroll mHeader;
    
    private HomePageFooter  mHomePageFooter;
    
    /**
     * Last showFocus reported by a result handler; it is sent back in later list requests.
     */
    private boolean         mShowFocus;
    
    private TextView        mStickyHeaderView;                                        // 标题
    
    private View            mStickyContainer;
    
    private TextView        mStickyMoreView;
    
    /**
     * Time in milliseconds of the last accepted item click, used to ignore clicks that come within
     * 500 ms of it.
     */
    private long            lastClick = 0;
    
    /**
     * Last page loaded. It stays 0 until a non-empty result arrives, becomes 1 after a non-empty
     * pull-down and grows by one on each non-empty load-more, so after a pull-down, loadMore asks
     * for page 2.
     */
    private int             mPage = 0;
    
    /**
     * Channel passed to start or startHome; its Id becomes mid, and its CompanyName and
     * CompanyIcon drive the source tips.
     */
    private CarouselNews carouse;
    
    /**
     * Progress view, hidden once data or an error arrives.
     */
    private View            loading;
    
    public Navigator_Template_List(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
    }
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.template_navigator_list;
    }
    
    @Override
    protected RecyclerMode getRecycleMode()
    {
        return RecyclerMode.BOTH;
    }
    
    @Override
    protected void pullDown()
    {
        // Always asks for page 1 with the pull-down flag true; a presenter of any other type gets
        // no request.
        if (mPresenter instanceof HomePagePresenter)
        {
            mPresenter.getHomePageData(1, true, mid);
        }
        else if (mPresenter instanceof NewsListPresenter)
        {
            mPresenter.getListData(mid, 1, mShowFocus, true);
        }
    }
    
    @Override
    protected void loadMore()
    {
        // The pull-down flag is false, so the result handler appends and increments mPage instead
        // of clearing.
        if (mPresenter instanceof HomePagePresenter)
        {
            mPresenter.getHomePageData(mPage+1, false, mid);
        }
        else if (mPresenter instanceof NewsListPresenter)
        {
            mPresenter.getListData(mid, mPage + 1, mShowFocus, false);
        }
    }
    
    /**
     * Runs from onFinishInflate. The result handlers use loading, so this must run before any data
     * arrives.
     */
    private void init()
    {
        loading = findViewById(R.id.loading);
        mStickyHeaderView = (TextView)findViewById(R.id.tv_sticky_header_view);
        mStickyContainer = findViewById(R.id.sticky_container);
        mStickyMoreView = (TextView)findViewById(R.id.tv_sticky_header_more);
        mAdapterMgr.enableStickHeader(mStickyContainer,
            mStickyHeaderView,
            mStickyMoreView,
            false,
            null).setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener()
            {
                @Override
                public void onItemClick(RecyclerView.ViewHolder holder, int position)
                {
                    // Debounce: with an accepted click at 1000 ms, a click at 1300 is ignored (300
                    // is not over 500) and a click at 1600 is accepted.
                    if (System.currentTimeMillis() - lastClick > 500)
                    {
                        lastClick = System.currentTimeMillis();
                        // The adapter position is used directly as an index into mNewsList.
                        BaseNewsNode newsNode = mNewsList.get(position);
                        newsNode.IsShare();
                        UITemplateMatcher.getInstance()
                            .handleItemOnclick(mContext, newsNode, false);
                        // Marks the item read through the presenter, which reports back through
                        // handleReadNews.
                        mPresenter.haveReadNews(newsNode.getId(), true);
                    }
                }
            })
            .into(mList, mContext);
        
        // Built here but attached only in setPresenter, and only for a home-page presenter.
        mHomePageFooter = new HomePageFooter(mContext);
    }
    
    /**
     * A null list leaves that part of the header unchanged. The header is passed to addHeaderView
     * on every call.
     */
    private void handleFocusData(List<CarouselNews> nodes, List<CarouselNews> rollingNodes, List<CarouselNews> recommendNodes, boolean showFocus)
    {
        if (mHeader == null)
        {
            mHeader = new T_ListHeader_Recommend_Scroll(mContext);
        }
        
        mHeader.showRecommend(showFocus);
        
        if (nodes != null)
        {
            mHeader.initCarousel(nodes, mList);
        }
        
        if (rollingNodes != null)
        {
        	mHeader.initRollingView(rollingNodes);
        }
        
        if (recommendNodes != null)
        {
        	mHeader.initRecommendView(recommendNodes);
        }
        
        mAdapterMgr.addHeaderView(mHeader);
    }
    
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        init();
    }
    
    @Override
    public void handleListData(NewsListResult newsListResult, boolean firstRefresh, boolean showFocus, boolean isPullDownWay)
    {
        // With a null result or null Data nothing changes, but the refresh is still completed
        // below.
        if (newsListResult != null && newsListResult.Data != null)
        {
            mShowFocus = showFocus;
            loading.setVisibility(View.GONE);
            UITemplateMatcher mTemplateMatcher = UITemplateMatcher.getInstance();
            
            NewsListResult.DataWrapper data = newsListResult.Data;
            // When CompanyName is non-empty, a pull-down shows the icon at the top and a load-more
            // shows the name at the bottom.
            if (!TextUtils.isEmpty(carouse.CompanyName))
            {
                if (isPullDownWay)
                {
                    showTopFromTips(carouse.CompanyIcon);
                }
                else
                {
                    showBottomFromTips(carouse.CompanyName);
                }
            }
            if (isPullDownWay)
            {
                // The list path has no rolling or recommend data, so nulls keep those header parts
                // as they were.
                handleFocusData(newsListResult.Data.Focus, null, null, mShowFocus);
                showAdverts(newsListResult.Data.AdvertBoxData);
            }
            
            // An empty page leaves mPage and the list unchanged. The no-more-data toast appears
            // only if the list already has items, so an empty first page shows nothing.
            if (data.Contents.size() == 0)
            {
                if (mNewsList.size() > 0)
                {
                    Toast.makeText(mContext, R.string.no_more_data, Toast.LENGTH_LONG).show();
                }
            }
            else
            {
                // A pull-down resets paging to 1 and clears old items before appending the new
                // ones.
                if (isPullDownWay)
                {
                    mPage = 1;
                    mNewsList.clear();
                }
                else
                {
                    mPage++;
                }
                
                BaseNewsNode nodeData;
                for (SimpleNews node : data.Contents)
                {
                    // Each SimpleNews becomes a display node through the matcher.
                    nodeData = mTemplateMatcher.buildNewsNode(node, "", 0);
                    mNewsList.add(nodeData);
                }
                
                mAdapter.notifyDataSetChanged();
            }
        }
        
        // Reached on every path, so the refresh indicator stops even for a null result.
        mList.onRefreshCompleted();
        
    }
    
    /**
     * Base-data results are ignored by this template.
     */
    @Override
    public void handleListBaseData(NewsListResult newsListResult, boolean firstRefresh, boolean showFocus, boolean isPullDownWay)
    {
        
    }
    
    @Override
    public void handleHomePageData(HomePageResult homePageResult, boolean firstRefresh, boolean showFocus, boolean isPullDownWay)
    {
        // Mirrors handleListData but reads IndexContent and fills rolling and recommend in the
        // header; it shows no source tips.
        if (homePageResult != null && homePageResult.Data != null)
        {
            mShowFocus = showFocus;
            UITemplateMatcher mTemplateMatcher = UITemplateMatcher.getInstance();
            
            List<SimpleNews> indexNodes = homePageResult.Data.IndexContent;
            
            if (isPullDownWay)
            {
                handleFocusData(homePageResult.Data.Focus, homePageResult.Data.Rolling, homePageResult.Data.Recommend, mShowFocus);
                showAdverts(homePageResult.Data.AdvertBoxData);
            }
            
            // Same empty-page rule as the list path: no paging change, and a toast only when items
            // are already shown.
            if (indexNodes.size() == 0)
            {
                if (mNewsList.size() > 0)
                {
                    Toast.makeText(mContext, R.string.no_more_data, Toast.LENGTH_LONG).show();
                }
            }
            else
            {
                loading.setVisibility(View.GONE);
                if (isPullDownWay)
                {
                    mPage = 1;
                    mNewsList.clear();
                }
                else
                {
                    mPage++;
                }
                
                BaseNewsNode nodeData;
                for (SimpleNews node : indexNodes)
                {
                    nodeData = mTemplateMatcher.buildNewsNode(node, "", 0);
                    mNewsList.add(nodeData);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
        // Hides the progress view whatever the outcome, including a null result.
        loading.setVisibility(View.GONE);
        mList.onRefreshCompleted();
    }
    
    @Override
    public void handlePraiseNews(long id, boolean isPraise)
    {
        praiseNews(id, isPraise);
    }

    @Override
    public void handleHateNews(long id, boolean isHate)
    {
        hateNews(id, isHate);
    }
    
    @Override
    public void handleCollectNews(boolean isCollect)
    {
        // The changed item is not located; the whole adapter is redrawn.
        mAdapter.notifyDataSetChanged();
    }
    
    @Override
    public void handleReadNews(long id, boolean isRead)
    {
        readNews(id, isRead);
    }
    
    @Override
    public void handleSubListNews(NewsListResult data, int position)
    {
        
    }
    
    @Override
    public void setPresenter(NewsListWrapper.Presenter presenter)
    {
        mPresenter = presenter;
        // The adapter also receives the presenter, once it exists.
        if (null != mAdapter)
        {
            ((NewsListAdapter)mAdapter).setPresenter(mPresenter);
        }
        
        // The footer is attached only in home-page mode.
        if (mPresenter instanceof HomePagePresenter)
        {
            mAdapterMgr.addFooterView(mHomePageFooter);
        }
    }
    
    @Override
    public void showErrorTips(String info)
    {
        Log.i("", "");
        // Shows the message briefly and hides the progress view.
        Toast.makeText(mContext, info, Toast.LENGTH_SHORT).show();
        loading.setVisibility(View.GONE);
    }
    
    /**
     * carouse and mid are replaced on every call, but only the first call sends a request.
     */
    public void start(CarouselNews carouse, boolean showFocusData)
    {
        this.carouse = carouse;
        mid = carouse.Id;
        if (!mIsInit)
        {
            if (mPresenter != null)
            {
                mPresenter.getListData(mid, 1, showFocusData, true);
            }
            mIsInit = true;
        }
    }
    
    /**
     * Unlike start, a later call changes nothing, not even carouse or mid.
     */
    public void startHome(CarouselNews carouselNews)
    {
        if (!mIsInit)
        {
        	this.carouse = carouselNews;
            mid = carouse.Id;
            if (mPresenter != null)
            {
                mPresenter.getHomePageData(1, true, mid);
            }
            mIsInit = true;
        }
    }
    
    public void stopTurning()
    {
        // Before the first pull-down result the header is null, so this does nothing.
        if (mHeader != null && mHeader.isTurning())
        {
            mHeader.stopTurning();
        }
    }
    
    public void startTurning()
    {
        // Resumes the carousel only if a header exists and it is not already turning.
        if (mHeader != null && !mHeader.isTurning())
        {
            mHeader.startTuring();
        }
    }
    
}
