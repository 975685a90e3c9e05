/*
 * Shows the signed-in user's own comments in a pull-to-refresh list that also loads further pages
 * at the bottom. Pull-down asks the CommentListPresenter for page 1 with refresh set, while
 * load-more asks for the page after mCurrentPage. Results arrive in handleCommentListResult, which
 * updates mCurrentPage, appends to or replaces mData, and notifies the adapter that wraps that
 * same list. An empty first page swaps the list for a no-data view.
 */
package com.ixsafen.dznews.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.adapter.MyCommentListAdapter;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.user.GetUserCommentResult;
import mobile.xinhuamm.presenter.user.commentlist.CommentListPresenter;
import mobile.xinhuamm.presenter.user.commentlist.CommentListWrapper;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.DividerLineDecoration;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerMode;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerViewManager;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnBothRefreshListener;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

/**
 * Fills the list only through handleCommentListResult, which serves both refresh and load-more
 * responses.
 */
public class MyCommentActivity extends BaseActivity implements CommentListWrapper.ViewModel {

    private TitleBar mTitle;
    private TextView mStickyHeaderView;
    private RefreshRecyclerView mList;
    private MyCommentListAdapter mAdapter;
    /**
     * Shared by reference with the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<GetUserCommentResult.CommentItem> mData = new ArrayList<>();
    private CommentListWrapper.Presenter mPresenter;
    private View ivNoData;

    /**
     * Last page loaded successfully; 0 until the first response arrives, then 1 after each
     * refresh.
     */
    private int mCurrentPage = 0;


    protected boolean isSupportSwipeBack() {
        return true;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment);

        ivNoData  = findViewById(R.id.ivNoData);
        mTitle = (TitleBar)findViewById(R.id.titleBar);
        mTitle.setLeftBtnOnlyImage(R.mipmap.detail_back_normal);
        mTitle.setLeftBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitle.setTitle(R.string.my_comment_list_title);

        // The theme colour is read from the DataManager's global cache; an empty value keeps the
        // default title bar.
        String appColor = DataManager.getInstance(this).getGlobalCache().AppColor;
        if(!TextUtils.isEmpty(appColor)) {
            mTitle.setTitleBackgroundRes(Color.parseColor(appColor));
        }

        mList = (RefreshRecyclerView)findViewById(R.id.my_comment_list);

        mAdapter = new MyCommentListAdapter(this, mData,true);
        RecyclerViewManager.with(mAdapter, new LinearLayoutManager(this))
                .setMode(RecyclerMode.BOTH)
                .addItemDecoration(new DividerLineDecoration(this, LinearLayoutManager.VERTICAL, getResources().getColor(R.color.listitem_line)))
                .setOnBothRefreshListener(new OnBothRefreshListener() {
                    @Override
                    public void onPullDown() {
                        mPresenter.getMyCommentList(1,true);
                    }

                    @Override
                    public void onLoadMore() {
                        // Example: after a refresh mCurrentPage is 1, so this requests page 2.
                        mPresenter.getMyCommentList(mCurrentPage+1,false);
                    }
                }).into(mList,this);

        // Created after the listeners are registered, which is enough because they only fire on
        // user gestures after onCreate returns.
        mPresenter = new CommentListPresenter(this,this);
        mPresenter.start();
        mPresenter.getMyCommentList(1,true);
    }



    @Override
    public void handleCommentListResult(GetUserCommentResult ret, boolean refresh) {
        if (ret != null && ret.isSuccessful()){
            if (refresh){
                mData.clear();
                mCurrentPage = 1;
            }else{
                // Each successful load-more advances the page by one, even when that page came
                // back empty.
                mCurrentPage++;
            }

            // An empty page adds nothing; the toast appears only when some comments are already
            // listed.
            if (ret.Data.size() == 0){
                if (mData.size() > 0){
                    Toast.makeText(this,"暂无更新",Toast.LENGTH_LONG).show();
                }
            }else{
                for (GetUserCommentResult.CommentItem item:ret.Data){
                    mData.add(item);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
        // Checked even when the response failed or was null, so a failed first load also shows the
        // no-data view.
        if (refresh && mData.size() == 0){
            ivNoData.setVisibility(View.VISIBLE);
            mList.setVisibility(View.GONE);
        }
        // Runs on every result, success or not, so the pull or load-more indicator always stops.
        mList.onRefreshCompleted();
    }

    @Override
    public void setPresenter(CommentListWrapper.Presenter presenter) {
        // Replaces the presenter field with whatever instance is passed in.
        this.mPresenter = presenter;
    }

    @Override
    public void showErrorTips(String errorMessage) {

    }
}
