/*
 * Lists questions for the "depId" department, filtered by the "isMine" extra, in a list that pages
 * with pull-down and load-more through ExtraPresenter.getUploadContentList. A pull-down sets
 * refresh and asks for page 1. Load-more clears refresh and asks for mPage + 1.
 * handleGetUploadContentList then replaces or appends the rows and moves mPage. The shared refresh
 * flag is how the handler knows which kind of request a reply answers. Tapping a row opens
 * LostDetailActivity with the row's Id and this screen's title.
 */
package com.ixsafen.dznews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.adapter.ContentListAdapter;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.extra.GetUploadContentListResult;
import mobile.xinhuamm.model.extra.GetUploadContentResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.extra.ExtraPresenter;
import mobile.xinhuamm.presenter.extra.ExtraWrapper;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.DividerLineDecoration;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerMode;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerViewManager;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnBothRefreshListener;

/**
 * 问政列表：部门depId（0为全部部门）的提问，isMine为1时只列我的提问；点开看提问详情
 */
public class WenZhengThirdActivity extends BaseActivity implements ExtraWrapper.ViewModel {

    private ExtraWrapper.Presenter mPresenter;
    private ContentListAdapter mAdapter;
    private RefreshRecyclerView mList;
    private View ivNoData;
    private long mDepId;
    /**
     * Passed to the presenter as is, on every page request.
     */
    private long mIsMine;
    /**
     * Last page shown: 0 before any rows arrive, reset to 1 after each refresh reply, and raised
     * by one for each non-empty load-more reply.
     */
    private int mPage = 0;
    /**
     * Starts true so the first load, made from onCreate, replaces the empty list rather than
     * appending to it.
     */
    private boolean refresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wenzheng_third);
        // Declared final because the row click listener below captures it to title the detail
        // screen.
        final String title = getIntent().getStringExtra("title");
        mDepId = getIntent().getLongExtra("depId", 0);
        mIsMine = getIntent().getLongExtra("isMine", 0);

        initTitleBar(title);

        ivNoData = findViewById(R.id.ivNoData);
        mList = (RefreshRecyclerView) findViewById(R.id.template_news_home_rat_list);
        mAdapter = new ContentListAdapter(this);
        RecyclerViewManager.with(mAdapter, new LinearLayoutManager(this))
                .setMode(RecyclerMode.BOTH)
                .addItemDecoration(new DividerLineDecoration(this, 1, getResources().getColor(R.color.listitem_line)))
                .setOnBothRefreshListener(new OnBothRefreshListener() {
                    @Override
                    public void onPullDown() {
                        refresh = true;
                        load(1);
                    }

                    @Override
                    public void onLoadMore() {
                        refresh = false;
                        // Asks for the page after the last one shown. mPage itself changes only
                        // when the reply arrives, so a failed load-more can be retried at the same
                        // page.
                        load(mPage + 1);
                    }
                })
                .setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                        Intent intent = new Intent(WenZhengThirdActivity.this, LostDetailActivity.class);
                        // Reads the question's Id from the adapter at the clicked position.
                        intent.putExtra("id", mAdapter.getItem(position).Id);
                        intent.putExtra("title", title);
                        startActivity(intent);
                    }
                })
                .into(mList, this);

        mPresenter = new ExtraPresenter(this, this);
        load(1);
    }

    private void load(int page) {
        // Every request passes the T_FOOTER_WENZHENG template constant, the department, the page
        // and the isMine filter.
        mPresenter.getUploadContentList(mDepId, page, mIsMine, UITemplateMatcher.T_FOOTER_WENZHENG);
    }

    @Override
    public void setPresenter(ExtraWrapper.Presenter presenter) {
        // Replaces the presenter created in onCreate; later load calls go to the replacement.
        mPresenter = presenter;
    }

    @Override
    public void showErrorTips(String errorMessage) {
    }

    @Override
    public void handleUploadByBase(BaseResponse ret) {
    }

    @Override
    public void handleGetUploadContent(GetUploadContentResult ret) {
    }

    @Override
    public void handleGetUploadContentList(GetUploadContentListResult ret) {
        // A null reply or null Data leaves the rows and mPage unchanged. The code below still
        // updates the empty view and stops the refresh indicator.
        if (ret != null && ret.Data != null) {
            // A refresh reply always reaches addList, even with zero rows. A load-more reply
            // reaches it only if it has rows. For example, with mPage 3, a load-more returning 10
            // rows appends them and sets mPage to 4. One returning 0 rows shows the "no more data"
            // toast and leaves mPage at 3.
            if (refresh || ret.Data.size() > 0) {
                mAdapter.addList(refresh, ret.Data);
                mPage = refresh ? 1 : mPage + 1;
            } else {
                Toast.makeText(this, R.string.no_more_data, Toast.LENGTH_LONG).show();
            }
        }
        // Worked out from the adapter's item count after every reply, including failed ones. An
        // empty list shows ivNoData.
        ivNoData.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        // Runs on every reply so the pull-down or load-more indicator always stops, even when
        // nothing was added.
        mList.onRefreshCompleted();
    }

    @Override
    public void handleLoginUserDataResult(LoginUserDataResult response) {
    }
}
