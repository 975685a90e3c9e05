/*
 * Shows one navigator group's news as a single list inside a pull-to-refresh RecyclerView, with a
 * presenter feeding it through the NewsListWrapper.ViewModel callbacks. After inflation, init
 * binds the sticky header, the two scroll arrows, the pull-down listener and the item-click
 * listener. setPresenter stores the presenter, and start records the group and sends the first
 * page-1 request only once. Results arrive in handleListData or handleHomePageData. On a refresh
 * these clear mNewsList, then append nodes built by UITemplateMatcher and notify the adapter once.
 */
package com.ixsafen.dznews.template;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.adapter.NewsListAdapter;
import com.ixsafen.dznews.model.news.BaseNewsNode;
import com.ixsafen.dznews.view.HomePageFooter;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.model.news.HomePageResult;
import mobile.xinhuamm.model.news.ModilarItemData;
import mobile.xinhuamm.model.news.NewsListResult;
import mobile.xinhuamm.presenter.news.HomePagePresenter;
import mobile.xinhuamm.presenter.news.NewsListPresenter;
import mobile.xinhuamm.presenter.news.NewsListWrapper;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerMode;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnPullDownListener;

//自定义的布局view，里面有一个recyclerview
public class Navigator_Template_List_Block extends Base_Template_View implements NewsListWrapper.ViewModel, View.OnClickListener {
    /**
     * Null until setPresenter runs; start, pull-down and item clicks all go through it.
     */
    private NewsListWrapper.Presenter mPresenter;
    //顶部的对象view
    private TextView mStickyHeaderView;
    //顶部更多view
    private TextView mStickyMoreView;
    private View mStickyContainer;
    //加载图片
    private View loading;
    //图片轮播
    private T_ListHeader_Recommend mHeader;
    /**
     * Created in init but added to the list only when the presenter is a HomePagePresenter.
     */
    private HomePageFooter mHomePageFooter;
    /**
     * Holds the showFocus flag from the latest result, so a pull-down asks again with the same
     * flag.
     */
    private boolean mShowFocus;
    /**
     * Lets start send its request only on the first call; later calls only update carouse and mid.
     */
    private boolean mIsInit = false;
    //向上滚动箭头
    private ImageView ivScrollTop;
    //向下滚动箭头
    private ImageView ivScrollBottom;
    //分组数据model
    private CarouselNews carouse;
    //点击项目时间限制，
    private long lastClick = 0;

    //item 方式显示导航分组数据,这个比较简单
    public Navigator_Template_List_Block(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;


    }

    //返回的布局view
    @Override
    protected int getLayoutId() {
        return R.layout.template_navigator_list_block_more;

    }

    //返回下拉刷新类型
    @Override
    protected RecyclerMode getRecycleMode() {
        // Pull-down is handled by the OnPullDownListener registered in init, which is why pullDown
        // and loadMore have empty bodies.
        return RecyclerMode.TOP;
    }

    //下拉刷新
    @Override
    protected void pullDown() {

    }

    //上拉加载
    @Override
    protected void loadMore() {

    }

    //初始化数据
    private void init() {
        //初始化加载图标
        loading = findViewById(R.id.loading);
        mStickyHeaderView = (TextView) findViewById(R.id.tv_sticky_header_view);//顶部header
        mStickyContainer = findViewById(R.id.sticky_container);
        mStickyMoreView = (TextView) findViewById(R.id.tv_sticky_header_more);


        ivScrollBottom = (ImageView) findViewById(R.id.ivScrollToBottom);
        // Both arrows use this view as listener, and onClick tells them apart by reference.
        ivScrollBottom.setOnClickListener(this);

        ivScrollTop = (ImageView) findViewById(R.id.ivScrollToTop);
        ivScrollTop.setOnClickListener(this);
        //设置下拉监听
        mAdapterMgr.setOnPullDownListener(new OnPullDownListener() {
            @Override
            public void onPullDown() {

                // Only a NewsListPresenter refetches on pull-down; with any other presenter the
                // pull does not start a new request here.
                if (mPresenter instanceof NewsListPresenter) {
                    // Page 1 with refresh true makes handleListData clear and rebuild the whole
                    // list.
                    mPresenter.getListData(mid, 1, mShowFocus, true);
                }
            }
        }).enableStickHeader(mStickyContainer, mStickyHeaderView, mStickyMoreView, false, null)
                .setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                        // Debounce of 500 ms. A click at t=1000 passes and sets lastClick; one at
                        // t=1300 is 300 ms later and is dropped; one at t=1600 is 600 ms later and
                        // passes.
                        if ((System.currentTimeMillis() - lastClick) > 500) {
                            lastClick = System.currentTimeMillis();
                            // The adapter position is used directly as an index into mNewsList.
                            BaseNewsNode newsNode = mNewsList.get(position);
                            // Every synthetic row built in handleListData has a DisplayMode
                            // beginning with "xfg", so taps on those rows neither open anything
                            // nor mark anything read here.
                            if (!newsNode.data.DisplayMode.startsWith("xfg")) {
                                UITemplateMatcher.getInstance().handleItemOnclick(mContext, newsNode, false);
                                // The presenter reports back through handleReadNews, which calls
                                // readNews.
                                mPresenter.haveReadNews(newsNode.getId(), true);
                            }
                        }
                    }
                }).into(mList, mContext);
        mHomePageFooter = new HomePageFooter(mContext);

    }

    private void handleFocusData(List<CarouselNews> focus, List<CarouselNews> rolling, List<CarouselNews> recommend, boolean showFocus) {

        // One header is created lazily and reused, so later refreshes update the same carousel.
        if (mHeader == null) {
            mHeader = new T_ListHeader_Recommend(mContext);
        }
        if (focus != null) {
            //初始化轮播图
            mHeader.initCarousel(focus, mList);
        }
        //不显示推荐轮播图
        mHeader.showRecommend(false);
        if (rolling != null) {
            //跑马灯滚动数据
            mHeader.initRollingView(rolling);
        }
        if (recommend != null) {
            //推荐滚动滚动数据
            mHeader.initRecommendView(recommend);
        }
        mAdapterMgr.addHeaderView(mHeader);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // init has to run after super.onFinishInflate, because the findViewById calls need the
        // inflated children.
        init();

    }

    @Override
    public void handleListData(NewsListResult data, boolean finishRefresh, boolean showFocus, boolean refresh) {

        // A null result or null Data skips the rebuild, but onRefreshCompleted at the end still
        // runs.
        if (data != null && data.Data != null) {
            mShowFocus = showFocus;
            loading.setVisibility(GONE);
            UITemplateMatcher matcher = UITemplateMatcher.getInstance();
            NewsListResult.DataWrapper dataWrapper = data.Data;
            // carouse comes from start, so start must run before the first result. A refresh shows
            // tips from CompanyIcon at the top; later pages show tips from CompanyName at the
            // bottom.
            if (!TextUtils.isEmpty(carouse.CompanyName)) {
                if (refresh) {
                    showTopFromTips(carouse.CompanyIcon);
                } else {
                    showBottomFromTips(carouse.CompanyName);
                }
            }
            // A refresh resets the header and adverts and empties the list, so the appends below
            // rebuild it from scratch.
            if (refresh) {
                handleFocusData(data.Data.Focus, null, null, mShowFocus);
                showAdverts(data.Data.AdvertBoxData);
                mNewsList.clear();

            }

            // The toast shows only when older rows remain. After a refresh the list was just
            // cleared, so an empty refresh shows no toast.
            if (dataWrapper.Contents.size() == 0) {
                if (mNewsList.size() > 0) {
                    Toast.makeText(mContext, R.string.no_more_data, Toast.LENGTH_LONG).show();
                }
            } else if (dataWrapper.Contents.size() > 0) {
                //添加所有列表数据
                for (SimpleNews news : dataWrapper.Contents) {
                    BaseNewsNode node = matcher.buildNewsNode(news, "", 0);
                    mNewsList.add(node);
                }
            }

            // All Recommend entries go into one card row.
            if (data.Data.Recommend != null && data.Data.Recommend.size() > 0) {//添加推荐数据，组信封像的卡片样式
                SimpleNews news = new SimpleNews();
                news.itemData = (data.Data.Recommend);
                news.DisplayMode = "xfg_block_recommend_001";
                BaseNewsNode node = matcher.buildNewsNode(news, "", 0);
                mNewsList.add(node);
            }//组信封新式主题
            // Each module adds a title row, its contents, and a load-more row. Two modules with 3
            // and 0 items add 1+3+1 + 1+0+1 = 7 rows.
            if (data.Data.ModilarData != null && data.Data.ModilarData.size() > 0) {
                for (int i = 0; i < data.Data.ModilarData.size(); i++) {
                    ModilarItemData itemData = data.Data.ModilarData.get(i);
                    SimpleNews modilar = new SimpleNews();

                    modilar.Title = itemData.Title;

                    modilar.ThemeId = itemData.Id;
                    // Recommend entry i is attached to module i's title when it exists. With 2
                    // Recommend entries and 3 modules, the third title gets none.
                    if (data.Data.Recommend != null && data.Data.Recommend.size() > i) {
                        modilar.itemData = data.Data.Recommend.get(i);
                    }
                    modilar.DisplayMode = ("xfg_block_title_001");
                    BaseNewsNode item = matcher.buildNewsNode(modilar, "", itemData.Id);
                    mNewsList.add(item);
                    for (SimpleNews news : itemData.ContentList) {
                        BaseNewsNode node = matcher.buildNewsNode(news, "", itemData.Id);
                        mNewsList.add(node);
                    }
                    SimpleNews bottom = new SimpleNews();
                    bottom.Title = itemData.Title;
                    bottom.ThemeId = itemData.Id;

                    bottom.DisplayMode = ("xfg_block_loadmore");
                    BaseNewsNode itembottom = matcher.buildNewsNode(bottom, "", itemData.Id);
                    mNewsList.add(itembottom);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
        // Always called, so the refresh indicator stops even when nothing was rebuilt.
        mList.onRefreshCompleted();
    }

    @Override
    public void handleListBaseData(NewsListResult data, boolean finishRefresh, boolean showFocus, boolean refresh) {

    }

    @Override
    public void handleHomePageData(HomePageResult data, boolean finishRefresh, boolean showFocus, boolean refresh) {
        if (data != null && data.Data != null) {
            mShowFocus = showFocus;
            UITemplateMatcher matcher = UITemplateMatcher.getInstance();
            final List<SimpleNews> homeNewsData = data.Data.IndexContent;
            // Header and adverts refresh even when IndexContent is empty, but the old rows are
            // cleared only when new content has arrived.
            if (refresh) {
                handleFocusData(data.Data.Focus, data.Data.Rolling, data.Data.Recommend, mShowFocus);
                showAdverts(data.Data.AdvertBoxData);
            }
            if (homeNewsData.size() == 0) {
                if (mNewsList.size() > 0) {
                    Toast.makeText(mContext, R.string.no_more_data, Toast.LENGTH_LONG).show();
                }
            } else {
                // Unlike handleListData, loading is hidden here only when content is non-empty.
                loading.setVisibility(GONE);
                if (refresh) {
                    mNewsList.clear();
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
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleReadNews(long id, boolean success) {
        readNews(id, success);
    }

    @Override
    public void handleSubListNews(NewsListResult res, int insertPosition) {
        if (res == null || !res.isSuccessful()) {
            return;
        }


        // An empty sub-list removes the row at insertPosition. Otherwise the new nodes are
        // inserted starting at that position.
        if (res.Data.Contents == null || res.Data.Contents.size() <= 0) {
            mAdapter.delete(insertPosition);
            mAdapter.notifyDataSetChanged();
        } else {
            UITemplateMatcher matcher = UITemplateMatcher.getInstance();
            List<BaseNewsNode> nodeList = new ArrayList<>();
            for (SimpleNews news : res.Data.Contents) {
                BaseNewsNode node = matcher.buildNewsNode(news, "", 0);
                nodeList.add(node);
            }

            mAdapter.add(insertPosition, nodeList);
        }
    }


    @Override
    public void setPresenter(NewsListWrapper.Presenter presenter) {
        mPresenter = presenter;
        // If the adapter does not exist yet, it never receives the presenter from this call. The
        // cast requires a NewsListAdapter.
        if (mAdapter != null) {
            ((NewsListAdapter) mAdapter).setPresenter(mPresenter);
        }

        // The footer is added each time a HomePagePresenter is set.
        if (mPresenter instanceof HomePagePresenter) {
            mAdapterMgr.addFooterView(mHomePageFooter);
        }
    }

    @Override
    public void showErrorTips(String errorMessage) {
        Log.i("", "");
        Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
        loading.setVisibility(GONE);
    }

    public void start(CarouselNews carouselNews, boolean showFocus) {
        carouse = carouselNews;
        mid = carouselNews.Id;
        if (!mIsInit) {
            // mIsInit is set even when no presenter is present, so setPresenter must be called
            // before the first start or no request is sent.
            if (mPresenter != null) {
                mPresenter.getListData(mid, 1, showFocus, true);
            }
            mIsInit = true;
        }
    }

    public void stopTurning() {
        // The isTurning checks keep the carousel from being stopped or started twice.
        if (mHeader != null && mHeader.isTurning()) {
            mHeader.stopTurning();
        }
    }

    public void startTurning() {
        if (mHeader != null && !mHeader.isTurning()) {
            mHeader.startTuring();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == ivScrollTop) {
            mList.smoothScrollToPosition(0);
        } else if (v == ivScrollBottom) {
            int size = mAdapter.getItemCount();
            // Scrolls to the last adapter position; with 12 items that is position 11.
            mList.smoothScrollToPosition(size - 1);
        }
    }
}
