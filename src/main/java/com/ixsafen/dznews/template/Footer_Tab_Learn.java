/*
 * A learning tab that shows a list of module items under a carousel header, filled by a
 * CloudSocialPresenter. onFinishInflate builds the title bar, the sticky header views and the
 * refreshable list, then creates the presenter. start requests data for the given page id only the
 * first time it is called. The presenter's answer in handleCloudSocialData fills the header
 * carousel and the list. startTurning and stopTurning pause or resume the carousel, and video
 * players are released when their rows leave the screen.
 */
package com.ixsafen.dznews.template;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.adapter.LearnItemAdapter;
import com.ixsafen.dznews.view.VideoPlayerView;

import java.util.List;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.app.ModilarListResult;
import mobile.xinhuamm.presenter.ui.social.CloudSocialPresenter;
import mobile.xinhuamm.presenter.ui.social.CloudSocialWrapper;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.DividerLineDecoration;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerMode;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerViewManager;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerAdapterManager;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnBothRefreshListener;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

public class Footer_Tab_Learn extends FrameLayout implements CloudSocialWrapper.ViewModel {

    private TitleBar titleBar;
    private View loading;
    /**
     * Guards start so the data request goes out only once for the life of this view.
     */
    private boolean mIsInit = false;

    private RefreshRecyclerView mList;
    private LearnItemAdapter mAdapter;
    private RefreshRecyclerAdapterManager mAdapterMgr;
    /**
     * Id of the CarouselNews passed to start, sent to the presenter as the key of the data
     * request.
     */
    private long mPageId = 0;
    private T_ListHeader_Recommend mHeader;
    private long lastClick =0;
    private int mPage = 0;
    private boolean mShowMore;
    private TextView mStickyHeaderView;
    private TextView mStickyMoreView;
    private View mStickyContainer;

    private CloudSocialWrapper.Presenter mPresenter;
    private Context mContext;
    private LinearLayoutManager mLayoutManager;
    private ProgressDialog mProgressDialog;

    public Footer_Tab_Learn(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutManager = new LinearLayoutManager(mContext);
        mContext = context;
    }

    private void init() {
        // All view lookups below depend on this layout having been attached first.
        inflate(mContext, R.layout.template_learn, this);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        // Placeholder title; start replaces it with the caller's title.
        titleBar.setTitle(R.string.login);
        String appColor = DataManager.getInstance(getContext()).
                getGlobalCache().AppColor;
        if (!TextUtils.isEmpty(appColor)) {
            titleBar.setTitleBackgroundRes(Color.parseColor(appColor));
        }

        loading = findViewById(R.id.loading);

        mStickyHeaderView = (TextView) findViewById(R.id.tv_sticky_header_view);
        mStickyContainer = findViewById(R.id.sticky_container);
        mStickyMoreView = (TextView) findViewById(R.id.tv_sticky_header_more);

        mList = (RefreshRecyclerView) findViewById(R.id.template_news_home_rat_list);
        mAdapter = new LearnItemAdapter(mContext);
        // The manager combines the adapter, layout manager and divider decoration, and into() at
        // the end binds them and the listeners to mList.
        mAdapterMgr = RecyclerViewManager.with(mAdapter, mLayoutManager).setMode(RecyclerMode.NONE)
                .addItemDecoration(new DividerLineDecoration(mContext,
                        LinearLayoutManager.VERTICAL, mContext.getResources().getColor(R.color.listitem_line)));

        mAdapterMgr.setOnBothRefreshListener(new OnBothRefreshListener() {

            @Override
            public void onPullDown() {
                mPage = 1;
            }

            @Override
            public void onLoadMore() {

            }
        }).setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                // Hands the tapped adapter item to UITemplateMatcher, which chooses the screen to
                // open.
                UITemplateMatcher.getInstance().handleItemOnclick(getContext(), mAdapter.getItem(position));
            }
        }).into(mList, mContext);
        mList.real().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            // Releases a row's video player when the row detaches, so playback does not outlive
            // the visible row. Rows without a player return null from findViewById and are
            // skipped.
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                VideoPlayerView player = (VideoPlayerView) view.findViewById(R.id.t_listitem_videonews_rat_player);
                if (player != null) {
                    player.release();
                }
            }
        });
        // Created last so that any callback finds every view already set up; setPresenter can
        // replace it later.
        mPresenter = new CloudSocialPresenter(getContext(), this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    @Override
    public void setPresenter(CloudSocialWrapper.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showErrorTips(String errorMessage) {
        Log.i("", "");
    }

    /**
     * The page id and title are updated on every call, but the request is sent only on the first
     * call. mIsInit becomes true even when mPresenter is null, so no later call will send it.
     */
    public void start(CarouselNews item, boolean showFocus, String titleName) {
        mPageId = item.Id;
        titleBar.setTitle(titleName);
        if (!mIsInit) {
            if (mPresenter != null) {
                mPresenter.getCloudSocialData(mPageId);
            }
            mIsInit = true;
        }
    }

    /**
     * Checks isTurning first so the carousel is stopped only when running and started only when
     * stopped.
     */
    public void stopTurning() {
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
    public void handleCloudSocialData(ModilarListResult data) {
        if (data != null && data.Data != null) {
            loading.setVisibility(GONE);
            ModilarListResult.DataWrapper dataWrapper = data.Data;
            handleFocusData(dataWrapper.Focus);
            if (dataWrapper.Modilars.size() != 0) {
                mAdapter.addList(true, data.Data.Modilars);
                mAdapter.notifyDataSetChanged();
            }
        }

        mList.onRefreshCompleted();
    }

    public void setTitleBarVisiable(int visiable) {
        titleBar.setVisibility(visiable);
    }


    /**
     * One header instance is created and reused across results, and it is passed to addHeaderView
     * each time this runs.
     */
    private void handleFocusData(List<CarouselNews> focus) {
        if (mHeader == null) {
            mHeader = new T_ListHeader_Recommend(mContext);
        }

        // The recommend display is switched on while the carousel is set up, and left off
        // afterwards. initCarousel runs only for a non-null focus list.
        mHeader.showRecommend(true);
        if (focus != null) {
            mHeader.initCarousel(focus, mList);
        }
        mHeader.showRecommend(false);

        mAdapterMgr.addHeaderView(mHeader);
    }

}
