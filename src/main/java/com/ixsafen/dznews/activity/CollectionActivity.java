/*
 * Lists the user's saved news. onCreate builds the title bar and the swipe-menu list, then creates
 * the presenter and asks it for page 1. The presenter answers through handleCollectionListResult,
 * which turns each SimpleNews into a BaseNewsNode in mData. The adapter and both item callbacks
 * index into mData by position. Swipe-deleting an item removes it through the presenter and from
 * the local list. An empty result, or deleting the last item, switches the screen to the no-data
 * view.
 */
package com.ixsafen.dznews.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.adapter.CollectionAdapter;
import com.ixsafen.dznews.model.news.BaseNewsNode;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.presenter.user.collection.CollectionPresenter;
import mobile.xinhuamm.presenter.user.collection.CollectionWrapper;
import mobile.xinhuamm.uibase.adapter.IOnItemClickListener;
import mobile.xinhuamm.uibase.control.swip.SwipeMenuRecyclerView;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

public class CollectionActivity extends BaseActivity implements CollectionWrapper.ViewModel {

    private SwipeMenuRecyclerView collectionListView;
    private View noData;
    /**
     * Positions from the adapter callbacks index straight into this list, so it must stay in the
     * same order as the rows on screen.
     */
    private List<BaseNewsNode> mData = new ArrayList<>();
    private CollectionAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private CollectionWrapper.Presenter mPresenter;
    /**
     * A reset load sets this to 1, and each appended non-empty page adds one; for example, a reset
     * followed by two appends gives 3.
     */
    private int mCurrentPage = 1;//默认为1

    protected boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setLeftBtnOnlyImage(R.mipmap.detail_back_normal);
        titleBar.setLeftBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("我的收藏");
        String appColor = DataManager.getInstance(this).getGlobalCache().AppColor;
        if (!TextUtils.isEmpty(appColor))
            titleBar.setTitleBackgroundRes(Color.parseColor(appColor));
        noData = findViewById(R.id.ivNoData);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        collectionListView = (SwipeMenuRecyclerView) findViewById(R.id.collectionListView);
        collectionListView.setLayoutManager(mLayoutManager);
        // The id is read before mData.remove, because after removal the same position points at
        // the next item. The swipe menu is closed before the list is refreshed.
        mAdapter = new CollectionAdapter(new CollectionAdapter.OnDeleteItemCallback() {
            @Override
            public void onDeleteItem(int position) {
                //删除收藏
                mPresenter.removeCollection(mData.get(position).getId());
                collectionListView.closeMenu();
                mData.remove(position);
                mAdapter.notifyDataSetChanged();
                // For example, deleting the only remaining item leaves a count of 0, so the list
                // is hidden and the empty view is shown.
                if (mAdapter.getItemCount() < 1) {
                    noData.setVisibility(View.VISIBLE);
                    collectionListView.setVisibility(View.GONE);
                }
            }
        });
        collectionListView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new IOnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                BaseNewsNode node = mData.get(position);
                UITemplateMatcher.getInstance().handleItemOnclick(CollectionActivity.this, node, false);
            }
        });
        // The activity is passed both as the context and as the view model that receives results.
        // start() runs before the first page request.
        mPresenter = new CollectionPresenter(this, this);
        mPresenter.start();
        mPresenter.getCollectionList(1, false);
    }

    @Override
    public void handleCollectionListResult(List<SimpleNews> list, boolean resetData) {
        if (list != null && list.size() > 0) {
            if (resetData) {
                mData.clear();
                mCurrentPage = 1;
            } else {
                mCurrentPage += 1;
            }
            for (SimpleNews item : list) {
                BaseNewsNode bn = UITemplateMatcher.getInstance().buildNewsNode(item, "", 0);
                mData.add(bn);
            }
            mAdapter.setData(mData);
            mAdapter.notifyDataSetChanged();
            collectionListView.setAdapter(mAdapter);
        } else {
            // 没有数据时显示空视图
            noData.setVisibility(View.VISIBLE);
            collectionListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(CollectionWrapper.Presenter presenter) {
        // The delete callback calls mPresenter, so a presenter set here also receives later
        // removals.
        this.mPresenter = presenter;
    }

    @Override
    public void showErrorTips(String errorMessage) {
    }
}
