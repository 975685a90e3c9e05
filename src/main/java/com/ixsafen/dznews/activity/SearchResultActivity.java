/*
 * Paged search results for the keyword passed in the intent. onCreate sets up a list that supports
 * pull-to-refresh and load-more, then asks the presenter for the first page. handleSearchResult
 * either replaces or extends mNodeList, turning each SimpleNews into a node for NewsListAdapter.
 * mPage tracks the last page that returned data. Tapping an item opens it through
 * UITemplateMatcher.
 */
package com.ixsafen.dznews.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.adapter.NewsListAdapter;
import com.ixsafen.dznews.model.news.BaseNewsNode;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.model.news.NewsListResult;
import mobile.xinhuamm.presenter.search.SearchPresenter;
import mobile.xinhuamm.presenter.search.SearchWrapper;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.DividerLineDecoration;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerMode;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerViewManager;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnBothRefreshListener;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

/**
 * 搜索结果：标题或摘要含关键字（SearchKey）的新闻，从第Page页起分页
 */
public class SearchResultActivity extends BaseActivity implements SearchWrapper.ViewModel {

    private SearchWrapper.Presenter mPresenter;
    private RefreshRecyclerView mList;
    private View mEmptyView;
    private NewsListAdapter mAdapter;
    private List<BaseNewsNode> mNodeList = new ArrayList<>();
    private String mKey;
    /**
     * Page the search starts from, taken from "Page" with a default of 1; a pull-down refresh
     * always reloads this page.
     */
    private int mFirstPage;
    /**
     * Last page that returned data; load-more asks for mPage + 1.
     */
    private int mPage;
    /**
     * Time of the last accepted tap, used to ignore taps that come within 500 ms of it.
     */
    private long lastClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        mKey = getIntent().getStringExtra("SearchKey");
        mFirstPage = getIntent().getIntExtra("Page", 1);

        TitleBar titleBar = (TitleBar) findViewById(R.id.search_result_title);
        titleBar.setTitle(mKey);
        if (!TextUtils.isEmpty(appColor)) {
            titleBar.setTitleBackgroundRes(Color.parseColor(appColor));
        }
        titleBar.setLeftBtn(null, R.mipmap.detail_back_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEmptyView = findViewById(R.id.search_result_empty);
        mList = (RefreshRecyclerView) findViewById(R.id.search_result_list);
        mAdapter = new NewsListAdapter(this, mNodeList);
        // Both modes are enabled, so the list supports pull-down refresh and load-more at the
        // bottom.
        RecyclerViewManager.with(mAdapter, new LinearLayoutManager(this))
                .setMode(RecyclerMode.BOTH)
                .addItemDecoration(new DividerLineDecoration(this, 1, getResources().getColor(R.color.listitem_line)))
                .setOnBothRefreshListener(new OnBothRefreshListener() {
                    @Override
                    public void onPullDown() {
                        mPresenter.searchNews(mKey, mFirstPage);
                    }

                    @Override
                    public void onLoadMore() {
                        mPresenter.searchNews(mKey, mPage + 1);
                    }
                })
                .setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                        // A second tap within 500 ms is dropped, so a double tap does not open the
                        // item twice.
                        if (System.currentTimeMillis() - lastClick > 500) {
                            lastClick = System.currentTimeMillis();
                            UITemplateMatcher.getInstance().handleItemOnclick(SearchResultActivity.this, mNodeList.get(position), false);
                        }
                    }
                })
                .into(mList, this);

        mPresenter = new SearchPresenter(this, this);
        mPresenter.searchNews(mKey, mFirstPage);
    }

    @Override
    public void handleSearchResult(NewsListResult ret, int page) {
        // Ends the refresh indicator before any checks, so it also stops when the request fails.
        mList.onRefreshCompleted();
        // On failure the list is left as it was; a null result reports a network failure and
        // otherwise the server's message.
        if (ret == null || !ret.isSuccessful() || ret.Data == null || ret.Data.Contents == null) {
            showErrorTips(ret == null ? "网络连接失败" : ret.Message);
            return;
        }
        // A result for the first page replaces the list. Example: with mFirstPage 1 and mPage 2,
        // an empty page 3 only shows "no more data" and leaves mPage at 2, so the next load-more
        // asks for page 3 again.
        if (page == mFirstPage) {
            mNodeList.clear();
            mPage = page;
        } else if (ret.Data.Contents.isEmpty()) {
            Toast.makeText(this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
        } else {
            mPage = page;
        }
        for (SimpleNews news : ret.Data.Contents) {
            // Every result is built with an empty string and 0, whatever channel it came from.
            mNodeList.add(UITemplateMatcher.getInstance().buildNewsNode(news, "", 0));
        }
        mAdapter.notifyDataSetChanged();
        // The empty view shows only when even the first page returned no results.
        mEmptyView.setVisibility(mNodeList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPresenter(SearchWrapper.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showErrorTips(String errorMessage) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }
}
