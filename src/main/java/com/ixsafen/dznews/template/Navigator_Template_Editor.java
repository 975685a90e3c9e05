/*
 * Shows the uploaded content items for one navigator entry in a list that supports pull-to-refresh
 * and load-more, with a button that opens a submission screen. After inflation, init() builds the
 * list through RecyclerViewManager and creates an ExtraPresenter. start() records the entry and
 * requests page 1 once, and the presenter answers through handleGetUploadContentList, which
 * replaces or appends the rows and moves mPage forward. The refresh flag, set by the pull and load
 * listeners, tells the callback which case applies. The refresh, item-click and submit handlers
 * read carouse, so they depend on start() having run first.
 */
package com.ixsafen.dznews.template;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.activity.EditItemActivity;
import com.ixsafen.dznews.activity.SubmitContactActivity;
import com.ixsafen.dznews.adapter.ContentListAdapter;
import com.ixsafen.dznews.view.VideoPlayerView;

import java.util.List;

import mobile.xinhuamm.common.util.BitmapUtils;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.extra.GetUploadContentListResult;
import mobile.xinhuamm.model.extra.GetUploadContentResult;
import mobile.xinhuamm.model.extra.UploadContentListItem;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.extra.ExtraPresenter;
import mobile.xinhuamm.presenter.extra.ExtraWrapper;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.DividerLineDecoration;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerMode;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerViewManager;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerAdapterManager;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnBothRefreshListener;

//新建模板
public class Navigator_Template_Editor extends FrameLayout implements ExtraWrapper.ViewModel {
    private Context mContext;
    private ContentListAdapter mAdapter;
    private RefreshRecyclerView mList;
    private RefreshRecyclerAdapterManager mAdapterMgr;
    private View loading;
    private TextView mStickyHeaderView; // 悬浮标题
    private TextView mStickyMoreView; // 悬浮标题后面的更多
    private View mStickyContainer; // 悬浮的整个容器
    private T_ListHeader_Recommend mHeader;
    private boolean mShowFocus;
    private boolean mShowMore;
    private boolean mIsInit = false; //是否已经初始化过数据
    /**
     * Taken from the Id of the entry passed to start, and sent as the page ID with every list
     * request.
     */
    private long mPageId = 0;

    private ImageView ivNoDate;
    private ExtraWrapper.Presenter mPresenter;
    private long lastClick = 0;

    /**
     * Number of the last page loaded successfully, where 0 means none; every request asks for
     * mPage + 1.
     */
    private int mPage = 0;
    private LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
    /**
     * True when the pending request reloads from page 1 and false for a load-more;
     * handleGetUploadContentList reads it to decide whether to replace or append.
     */
    private boolean refresh = true;
    /**
     * Set by start; its IsMine and Template values go into every request, and its Title is passed
     * to the edit screen.
     */
    private CarouselNews carouse;
    private ProgressDialog mProgressDialog;

    public Navigator_Template_Editor(final Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    private void init() {
        inflate(mContext, R.layout.template_navigator_editor, this);
        loading = findViewById(R.id.loading);
        mStickyHeaderView = (TextView) findViewById(R.id.tv_sticky_header_view);
        mStickyContainer = findViewById(R.id.sticky_container);
        mStickyMoreView = (TextView) findViewById(R.id.tv_sticky_header_more);
        mList = (RefreshRecyclerView) findViewById(R.id.template_news_home_rat_list);
        ivNoDate = (ImageView) findViewById(R.id.ivNoData);
        mAdapter = new ContentListAdapter(mContext);

        // BOTH mode turns on both pull-down and load-more, and a vertical divider is drawn in the
        // listitem_line colour.
        mAdapterMgr = RecyclerViewManager //
                .with(mAdapter, mLayoutManager) //
                .setMode(RecyclerMode.BOTH) //
                .addItemDecoration(new DividerLineDecoration(mContext, LinearLayoutManager.VERTICAL,
                        mContext.getResources().getColor(R.color.listitem_line)));
        mAdapterMgr
                .setOnBothRefreshListener(new OnBothRefreshListener() {
                    @Override
                    public void onPullDown() {
                        // Resetting mPage to 0 makes the request ask for page 1, and the flag
                        // tells the callback to replace the rows rather than append them.
                        refresh = true;
                        mPage = 0;
                        mPresenter.getUploadContentList(mPageId, mPage + 1, carouse.IsMine, carouse.Template);
                    }

                    @Override
                    public void onLoadMore() {
                        // mPage is left unchanged, so the request asks for the page after the last
                        // one loaded.
                        refresh = false;
                        mPresenter.getUploadContentList(mPageId, mPage + 1, carouse.IsMine, carouse.Template);
                    }
                })
                .setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                        // Opens the edit screen, passing the entry title under "title" and the
                        // clicked row's Id under "contentId".
                        Intent intent = new Intent(getContext(), EditItemActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", carouse.Title);
                        bundle.putLong("contentId", mAdapter.getItem(position).Id);
                        intent.putExtras(bundle);
                        getContext().startActivity(intent);
                    }
                })
                .into(mList, mContext);


        //移出列表的视频播放器随即释放
        mList.real().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Rows without a player return null and are skipped.
                VideoPlayerView videoPlayer = (VideoPlayerView) view.findViewById(R.id.t_listitem_videonews_rat_player);
                if (videoPlayer != null) {
                    videoPlayer.release();
                }

            }
        });

        findViewById(R.id.rlTakePhoto).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), SubmitContactActivity.class);
                // The entry is passed as a Serializable under "model" only when start has set it;
                // otherwise the screen starts with no extras.
                if (null != carouse) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("model", carouse);
                    intent.putExtras(bundle);
                }
                getContext().startActivity(intent);
            }
        });

        // 拿到presenter
        mPresenter = new ExtraPresenter(getContext(), this);

        // When AppColor is set, a 200 by 200 bitmap is filled with that colour and made round by
        // BitmapUtils.toRoundBitmap to serve as the edit button background.
        String appColor = DataManager.getInstance(getContext()).getGlobalCache().AppColor;
        if (!TextUtils.isEmpty(appColor)) {
            Bitmap bmp = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
            bmp.eraseColor(Color.parseColor(appColor));
            SimpleDraweeView vEditBg = (SimpleDraweeView) findViewById(R.id.vEditBg);
            vEditBg.setImageBitmap(BitmapUtils.toRoundBitmap(bmp));
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    //----------------------------------------接口回调---------------------------------------------

    @Override
    public void setPresenter(ExtraWrapper.Presenter presenter) {
        mPresenter = presenter;
    }

    //--------------------------------------ExtraWrapper.ViewModel接口--------------------------------------
    @Override
    public void showErrorTips(String errorMessage) {
        Log.i("", "");
    }

    @Override
    public void handleUploadByBase(BaseResponse ret) {

    }

    @Override
    public void handleGetUploadContent(GetUploadContentResult ret) {

    }

    @Override
    public void handleGetUploadContentList(GetUploadContentListResult ret) {
        // A response with no Data is handled like an empty result on a reload, except that the
        // loading view stays visible.
        if (null != ret && null != ret.Data) {
            loading.setVisibility(View.GONE);
            UITemplateMatcher.getInstance();
            List<UploadContentListItem> dataWrapper = ret.Data;
            // On an empty page the no-data image is shown only for a reload, the no-more-data
            // toast is shown in both cases, and mPage does not move, so the next load-more asks
            // for the same page again.
            if (dataWrapper.size() == 0) {
                if (refresh)
                    ivNoDate.setVisibility(VISIBLE);
                Toast.makeText(mContext, R.string.no_more_data, Toast.LENGTH_LONG).show();
            } else {
                ivNoDate.setVisibility(GONE);
                // Passes the refresh flag to the adapter together with the new items.
                mAdapter.addList(refresh, dataWrapper);
                // Example: after a reload mPage becomes 1; a load-more then asks for page 2 and,
                // when it returns items, mPage becomes 2, so the next load-more asks for page 3.
                if (refresh)
                    mPage = 1;
                else
                    mPage++;
            }
        } else {
            if (refresh)
                ivNoDate.setVisibility(View.VISIBLE);
        }
        // Ends the refresh or load-more indicator whatever the outcome of the response.
        mList.onRefreshCompleted();
    }

    @Override
    public void handleLoginUserDataResult(LoginUserDataResult response) {

    }

    /**
     * The entry is stored on every call, but the first page is requested only on the first call;
     * later calls only change mPageId and carouse, which the next pull-down or load-more uses.
     */
    public void start(CarouselNews carouselNews, boolean showFocus) {
        mPageId = carouselNews.Id;
        carouse = carouselNews;
        if (!mIsInit) {
            if (null != mPresenter)
                mPresenter.getUploadContentList(mPageId, mPage + 1, carouse.IsMine, carouse.Template);
            mIsInit = true;
        }

    }
}
