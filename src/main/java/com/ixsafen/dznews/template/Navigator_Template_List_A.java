/*
 * Shows a paged news list for one page id, with a carousel and recommendation header and adverts
 * that are rebuilt on each pull-down. start stores the page id and asks the presenter for page 1.
 * pullDown and loadMore ask for more pages, and the presenter answers through handleListData,
 * which replaces or extends mNewsList and refreshes the adapter. init runs after inflation to wire
 * the sticky header and item clicks. setPresenter must come before the first start, and start must
 * come before any list response, because handleListData reads carouse.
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
import mobile.xinhuamm.presenter.news.NewsListWrapper;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerMode;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;

/**
 * 新闻列表模板（列表头部展示焦点图与横向推荐内容）
 */
public class Navigator_Template_List_A
    extends Base_Template_View implements NewsListWrapper.ViewModel
{
    /**
     * Set only by start, so only the first start call triggers a fetch.
     */
    private boolean         mIsInit = false;
    
    private NewsListWrapper.Presenter mPresenter;

    private T_ListHeader_A mHeader;
    
    private HomePageFooter  mHomePageFooter;
    
    private boolean         mShowFocus;
    
    private TextView        mStickyHeaderView;                                        // 标题
    
    private View            mStickyContainer;
    
    private TextView        mStickyMoreView;
    
    /**
     * Taken from the CarouselNews given to start and sent with every list request.
     */
    private long mPageId = 0;       //page id
    
    /**
     * Time of the last accepted item click, used to debounce clicks.
     */
    private long            lastClick = 0;
    
    /**
     * Last page loaded: reset to 1 by a pull-down that returns items, and raised by one for each
     * load-more that returns items.
     */
    private int             mPage = 0;
    
    /**
     * Set in start; handleListData reads its company name and icon.
     */
    private CarouselNews carouse;
    
    private View            loading;
    
    public Navigator_Template_List_A(Context context, AttributeSet attrs)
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
        // Always asks for page 1 and flags the request as a pull-down, so the response replaces
        // the list instead of appending.
        mPresenter.getListData(mPageId, 1, mShowFocus, true);
    }
    
    @Override
    protected void loadMore()
    {
        // With pages 1 and 2 loaded, mPage is 2 and page 3 is requested. mPage only moves when a
        // response has items, so an empty or failed load asks for the same page next time.
        mPresenter.getListData(mPageId, mPage + 1, mShowFocus, false);
    }
    
    private void init()
    {
        loading = findViewById(R.id.loading);
        mStickyHeaderView = (TextView)findViewById(R.id.tv_sticky_header_view);
        mStickyContainer = findViewById(R.id.sticky_container);
        mStickyMoreView = (TextView)findViewById(R.id.tv_sticky_header_more);
        // The adapter manager links the sticky container, title and more views, takes the click
        // listener, and is then attached to mList.
        mAdapterMgr.enableStickHeader(mStickyContainer,
            mStickyHeaderView,
            mStickyMoreView,
            false,
            null).setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener()
            {
                @Override
                public void onItemClick(RecyclerView.ViewHolder holder, int position)
                {
                    // A click counts only if more than 500 ms passed since the last accepted one.
                    // With clicks at 1000, 1300 and 1600 ms, the second is dropped (300 ms), and
                    // the third is kept because it is measured from 1000 (600 ms).
                    if (System.currentTimeMillis() - lastClick > 500)
                    {
                        lastClick = System.currentTimeMillis();
                        BaseNewsNode newsNode = mNewsList.get(position);
                        UITemplateMatcher.getInstance()
                            .handleItemOnclick(mContext, newsNode, false);
                        // The read state goes to the presenter, which reports back through
                        // handleReadNews.
                        mPresenter.haveReadNews(newsNode.getId(), true);
                    }
                }
            })
            .into(mList, mContext);
        
        // Built here but added as a footer only in setPresenter, and only for a HomePagePresenter.
        mHomePageFooter = new HomePageFooter(mContext);
    }
    
    private void handleFocusData(List<CarouselNews> nodes, List<CarouselNews> recommendNodes, boolean showFocus)
    {
        // The header is built on first use and the same instance is reused on later pull-downs.
        if (mHeader == null)
        {
            mHeader = new T_ListHeader_A(mContext);
            mHeader.initHorizView(R.layout.headerview_scroll_item_layout);
        }
        
        // Recommendation visibility follows the flag from the latest response. Carousel and
        // recommend data are only replaced when the response supplies them.
        mHeader.showRecommend(showFocus);
        
        if (nodes != null)
        {
            mHeader.initCarousel(nodes, mList);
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
        // A null result or null Data skips every update, but the refresh is still completed below.
        if (newsListResult != null && newsListResult.Data != null)
        {
            mShowFocus = showFocus;
            loading.setVisibility(View.GONE);
            UITemplateMatcher mTemplateMatcher = UITemplateMatcher.getInstance();
            
            NewsListResult.DataWrapper data = newsListResult.Data;
            // When the company name is set, a pull-down shows the icon at the top and a load-more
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
                handleFocusData(newsListResult.Data.Focus, newsListResult.Data.Recommend, mShowFocus);
                showAdverts(newsListResult.Data.AdvertBoxData);
            }
            
            // An empty page changes neither the list nor mPage. The no-more-data toast appears
            // only if items are already shown.
            if (data.Contents.size() == 0)
            {
                if (mNewsList.size() > 0)
                {
                    Toast.makeText(mContext, R.string.no_more_data, Toast.LENGTH_LONG).show();
                }
            }
            else
            {
                // A pull-down clears the list and restarts at page 1. A load-more keeps the list
                // and moves to the next page.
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
                    nodeData = mTemplateMatcher.buildNewsNode(node, "", 0);
                    mNewsList.add(nodeData);
                }
                
                mAdapter.notifyDataSetChanged();
            }
        }
        
        // Runs for every response, including null or empty ones, so the refresh indicator always
        // stops.
        mList.onRefreshCompleted();
        
    }
    
    @Override
    public void handleListBaseData(NewsListResult newsListResult, boolean firstRefresh, boolean showFocus, boolean isPullDownWay)
    {
        
    }
    
    @Override
    public void handleHomePageData(HomePageResult homePageResult, boolean firstRefresh, boolean showFocus, boolean isPullDownWay)
    {
       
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
        // The adapter may not exist yet. When it does, it is cast to NewsListAdapter so it can
        // make its own presenter calls.
        if (null != mAdapter)
        {
            ((NewsListAdapter)mAdapter).setPresenter(mPresenter);
        }
        
        if (mPresenter instanceof HomePagePresenter)
        {
            mAdapterMgr.addFooterView(mHomePageFooter);
        }
    }
    
    @Override
    public void showErrorTips(String info)
    {
        Log.i("", "");
    }
    
    public void start(CarouselNews carouselNews, boolean showFocusData)
    {
        this.carouse = carouselNews;
        mPageId = carouselNews.Id;
        // A later start only updates carouse and mPageId. The flag is set even when no presenter
        // was present, so in that case no first fetch ever happens from here.
        if (!mIsInit)
        {
            if (mPresenter != null)
            {
                mPresenter.getListData(mPageId, 1, showFocusData, true);
            }
            mIsInit = true;
        }
    }
    
    public void stopTurning()
    {
        // Does nothing until a pull-down has built the header, or when the carousel is already
        // stopped.
        if (mHeader != null && mHeader.isTurning())
        {
            mHeader.stopTurning();
        }
    }
    
    public void startTurning()
    {
        // Mirrors stopTurning: it starts the carousel only when the header exists and is not
        // already turning.
        if (mHeader != null && !mHeader.isTurning())
        {
            mHeader.startTuring();
        }
    }
    
}
