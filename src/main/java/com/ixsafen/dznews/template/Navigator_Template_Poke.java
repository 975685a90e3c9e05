/*
 * Lists content that users uploaded to one column and lets them open an item or start a new
 * submission. start stores the column and asks the presenter for page 1 only on its first call.
 * Pull-down asks for page 1 again and load-more asks for the page after mPage. The refresh flag
 * set before each request tells handleGetUploadContentList whether the returned items replace or
 * extend the list. setPresenter must come before start for the first page to load.
 */
package com.ixsafen.dznews.template;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.activity.SubmitContactActivity;
import com.ixsafen.dznews.adapter.PokeListAdapter;

import java.util.List;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.extra.GetUploadContentListResult;
import mobile.xinhuamm.model.extra.GetUploadContentResult;
import mobile.xinhuamm.model.extra.UploadContentListItem;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.extra.ExtraWrapper;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.DividerLineDecoration;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerMode;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerViewManager;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnBothRefreshListener;

/**
 * 爆料模板（TUPL001）：本栏目用户提交的内容（投稿），点开其详情；按钮可提交新的内容
 */
public class Navigator_Template_Poke extends FrameLayout implements ExtraWrapper.ViewModel {

    private Context mContext;
    private PokeListAdapter mAdapter;
    private RefreshRecyclerView mList;
    private View loading;
    private View ivNoDate;
    private ExtraWrapper.Presenter mPresenter;
    private CarouselNews carouse;
    private boolean mIsInit = false;
    /**
     * True while the last request was a pull-down or the initial load; read when the response
     * arrives to choose between replacing and appending.
     */
    private boolean refresh = true;
    /**
     * Last page that was successfully shown; 0 until the first response.
     */
    private int mPage = 0;
    /**
     * Time of the last accepted item tap, used to ignore taps that come within 500 ms of it.
     */
    private long lastClick = 0;

    public Navigator_Template_Poke(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflate(mContext, R.layout.template_navigator_editor, this);
        loading = findViewById(R.id.loading);
        ivNoDate = findViewById(R.id.ivNoData);
        mList = (RefreshRecyclerView) findViewById(R.id.template_news_home_rat_list);
        mAdapter = new PokeListAdapter(mContext);
        RecyclerViewManager.with(mAdapter, new LinearLayoutManager(mContext))
                .setMode(RecyclerMode.BOTH)
                .addItemDecoration(new DividerLineDecoration(mContext, LinearLayoutManager.VERTICAL,
                        mContext.getResources().getColor(R.color.listitem_line)))
                .setOnBothRefreshListener(new OnBothRefreshListener() {
                    @Override
                    public void onPullDown() {
                        refresh = true;
                        mPresenter.getUploadContentList(carouse.Id, 1, carouse.IsMine, carouse.Template);
                    }

                    @Override
                    public void onLoadMore() {
                        refresh = false;
                        // Requests the page after the last one shown; mPage only advances when
                        // that page comes back non-empty.
                        mPresenter.getUploadContentList(carouse.Id, mPage + 1, carouse.IsMine, carouse.Template);
                    }
                })
                .setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                        // A second tap within 500 ms, for example a double tap, is dropped so the
                        // detail screen opens once.
                        if (System.currentTimeMillis() - lastClick > 500) {
                            lastClick = System.currentTimeMillis();
                            UITemplateMatcher matcher = UITemplateMatcher.getInstance();
                            matcher.handleItemOnclick(mContext, matcher.buildCarouselNews(mAdapter.getItem(position)));
                        }
                    }
                })
                .into(mList, mContext);

        findViewById(R.id.rlTakePhoto).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SubmitContactActivity.class);
                Bundle bundle = new Bundle();
                // The submission screen receives the current column under the key model; it is
                // null if start has not been called yet.
                bundle.putSerializable("model", carouse);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
        });
    }

    @Override
    public void setPresenter(ExtraWrapper.Presenter presenter) {
        mPresenter = presenter;
    }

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
        loading.setVisibility(View.GONE);
        if (ret != null && ret.Data != null) {
            List<UploadContentListItem> items = ret.Data;
            // An empty load-more page leaves the list and mPage alone and shows a no-more-data
            // toast. A refresh is passed to the adapter even when it is empty. Example: with mPage
            // 2, load-more returns 10 items, they are appended and mPage becomes 3.
            if (refresh || items.size() > 0) {
                mAdapter.addList(refresh, items);
                mPage = refresh ? 1 : mPage + 1;
            } else {
                Toast.makeText(mContext, R.string.no_more_data, Toast.LENGTH_LONG).show();
            }
        }
        // The empty-state image only appears after a refresh that leaves the adapter with no rows;
        // load-more never shows it.
        ivNoDate.setVisibility(refresh && mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        // Called on every response, including null ones, so the list's refresh state ends even
        // when nothing was returned.
        mList.onRefreshCompleted();
    }

    @Override
    public void handleLoginUserDataResult(LoginUserDataResult response) {
    }

    public void start(CarouselNews carouselNews, boolean showFocus) {
        carouse = carouselNews;
        // Later calls only swap the column used by pull-down, load-more and the submit button;
        // they do not reload.
        if (!mIsInit) {
            if (mPresenter != null) {
                mPresenter.getUploadContentList(carouse.Id, 1, carouse.IsMine, carouse.Template);
            }
            mIsInit = true;
        }
    }
}
