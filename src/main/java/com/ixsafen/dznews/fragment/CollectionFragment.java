/*
 * Lists the user's collected news in a swipe-menu list and lets them open or delete entries.
 * initWidget hides the title bar, wires CollectionAdapter and its callbacks, and asks
 * CollectionPresenter for page 1. Results arrive in handleCollectionListResult, which turns each
 * SimpleNews into a BaseNewsNode through UITemplateMatcher. It appends those nodes to mData, the
 * list that the adapter shows and that the click and delete callbacks index into. When mData ends
 * up empty after a delete, or a load returns no items, the list is swapped for the empty-state
 * view.
 */
package com.ixsafen.dznews.fragment;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.xinhuamm.xinhuasdk.base.fragment.HBaseFragment;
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

public class CollectionFragment extends HBaseFragment implements CollectionWrapper.ViewModel {

    private CollectionAdapter mAdapter;
    private SwipeMenuRecyclerView collectionListView;
    private CollectionWrapper.Presenter mPresenter;
    private LinearLayoutManager mLayoutManager;
    private List<BaseNewsNode> mData = new ArrayList<>();
    /**
     * Set back to 1 on a refresh result and incremented on each non-empty, non-refresh result.
     */
    private int mCurrentPage = 1;
    private View noData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setVisibility(View.GONE);
        String appColor = DataManager.getInstance(mContext).getGlobalCache().AppColor;
        // The color is applied only when the cached AppColor is non-empty; Color.parseColor throws
        // IllegalArgumentException on a malformed string.
        if (!TextUtils.isEmpty(appColor)) {
            titleBar.setTitleBackgroundRes(Color.parseColor(appColor));
        }
        noData=findViewById(R.id.ivNoData);
        mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        collectionListView = (SwipeMenuRecyclerView) findViewById(R.id.collectionListView);
        collectionListView.setLayoutManager(mLayoutManager);
        mAdapter = new CollectionAdapter(new CollectionAdapter.OnDeleteItemCallback() {
            @Override
            public void onDeleteItem(int position) {
                // The id is read before the local removal, so the presenter receives the id of the
                // entry being deleted; position indexes mData.
                mPresenter.removeCollection(mData.get(position).getId());
                collectionListView.closeMenu();
                mData.remove(position);
                mAdapter.notifyDataSetChanged();
                // For example, when one entry remains and is deleted, the count drops to 0 and the
                // empty-state view replaces the list.
                if (mAdapter.getItemCount()<1){
                    noData.setVisibility(View.VISIBLE);
                    collectionListView.setVisibility(View.GONE);
                }
            }
        });
        collectionListView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new IOnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Position indexes mData, the same list that the adapter was given.
                BaseNewsNode node = mData.get(position);
                UITemplateMatcher.getInstance().handleItemOnclick(mContext, node, false);
            }
        });
        mPresenter = new CollectionPresenter(mContext,this);
        // The first load uses refresh false, so a non-empty first result keeps mData, which starts
        // empty, and moves mCurrentPage from 1 to 2.
        mPresenter.start();
        mPresenter.getCollectionList(1,false);
    }

    @Override
    public void handleCollectionListResult(List<SimpleNews> ret,boolean refresh) {
        // A null or empty result shows the empty-state view and hides the list, whatever mData
        // already holds.
        if (ret!=null&&ret.size()>0){
            if (refresh){
                mData.clear();
                mCurrentPage = 1;
            }else {
                mCurrentPage++;
            }
            for (SimpleNews news : ret){
                // Nodes are appended in arrival order, so adapter positions follow the order of
                // the server list.
                BaseNewsNode node = UITemplateMatcher.getInstance().buildNewsNode(news,"",0);
                mData.add(node);
            }
            // The same mData list is handed to the adapter again, and the adapter is reattached to
            // the list view.
            mAdapter.setData(mData);
            mAdapter.notifyDataSetChanged();
            collectionListView.setAdapter(mAdapter);
        }else {
            noData.setVisibility(View.VISIBLE);
            collectionListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(CollectionWrapper.Presenter presenter) {
        // Replaces the presenter that initWidget created.
        mPresenter = presenter;
    }

    @Override
    public void showErrorTips(String errorMessage) {

    }
}
