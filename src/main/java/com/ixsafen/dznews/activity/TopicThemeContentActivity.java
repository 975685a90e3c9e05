/*
 * Shows a refreshable, load-more list of news items for one topic theme, whose id and title come
 * from the intent. onCreate builds the title bar, list and presenter, then requests page 1. The
 * presenter answers through the ViewModel callbacks, which clear or extend mNodeList (the list
 * handed to the adapter) and then call notifyDataSetChanged. mCurrentPage records the last page
 * received, so load-more asks for the page after it. Video players are released as their rows
 * leave the screen.
 */
package com.ixsafen.dznews.activity;

import android.content.Intent;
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
import com.ixsafen.dznews.view.VideoPlayerView;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.model.news.TopicThemeContentResult;
import mobile.xinhuamm.presenter.news.TopicContentPresenter;
import mobile.xinhuamm.presenter.news.TopicContentPresenterWrapper;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.DividerLineDecoration;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerMode;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerViewManager;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnBothRefreshListener;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

public class TopicThemeContentActivity extends BaseActivity implements TopicContentPresenterWrapper.ViewModel {

    private RefreshRecyclerView mTopicList;
    private TopicContentPresenterWrapper.Presenter mPresenter;
    private NewsListAdapter mAdapter;
    /**
     * Last page handled successfully, 0 before any response. handleThemeContent sets it to 1 on
     * refresh and adds 1 otherwise. The first non-refresh load of page 1 therefore moves it from 0
     * to 1, and the next load-more asks for page 2.
     */
    private int mCurrentPage = 0;
    private long mThemeId;
    private String mTitleText;
    private List<BaseNewsNode> mNodeList;
    private long lastClick = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_content);
        Intent intent = getIntent();
        // A missing themeID extra yields 0, and that value is still sent to the presenter.
        mThemeId = intent.getLongExtra("themeID", 0);
        mTitleText = intent.getStringExtra("titleText");

        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setLeftBtnOnlyImage(R.mipmap.detail_back_normal);
        titleBar.setLeftBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle(mTitleText);
        // The title bar is tinted only when a global color is cached. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        String appColor = DataManager.getInstance(this).getGlobalCache().AppColor;
        if (!TextUtils.isEmpty(appColor)) {
            titleBar.setTitleBackgroundRes(Color.parseColor(appColor));
        }

        mNodeList = new ArrayList<BaseNewsNode>();
        mAdapter = new NewsListAdapter(this,mNodeList);
        mPresenter = new TopicContentPresenter(this, this);
        // Requested before the list view is wired up, with isRefresh false, so the first response
        // appends to the empty list.
        mPresenter.getMoreThemeContent(mThemeId, 1, false);
        mAdapter.setTopicPresenter(mPresenter);


        mTopicList = (RefreshRecyclerView) findViewById(R.id.topic_list);
        RecyclerViewManager.with(mAdapter, new LinearLayoutManager(this))
                .setMode(RecyclerMode.BOTH)
                .addItemDecoration((new DividerLineDecoration(this, 1, getResources().getColor(R.color.listitem_line))))
                .setOnBothRefreshListener(new OnBothRefreshListener() {
                    @Override
                    public void onPullDown() {
                        // Pull-down always reloads page 1 with isRefresh true, which clears the
                        // list and resets the counter to 1.
                        mPresenter.getMoreThemeContent(mThemeId, 1, true);
                    }

                    @Override
                    public void onLoadMore() {
                        // The counter advances only on a successful response, so a failed
                        // load-more asks for the same page again next time.
                        mPresenter.getMoreThemeContent(mThemeId, mCurrentPage + 1, false);
                    }
                })
                .setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder vh, int index) {
                        // Clicks within 500 ms of the last accepted click are dropped, so a double
                        // tap 200 ms apart opens the item once. lastClick starting at 0 lets the
                        // first click through.
                        if (System.currentTimeMillis() - lastClick > 500) {
                            lastClick = System.currentTimeMillis();
                            BaseNewsNode node = mNodeList.get(index);
                            // The presenter's answer comes back through handleReadNews, which
                            // flags the node and redraws the list.
                            mPresenter.haveReadNews(node.getId(), true);
                            UITemplateMatcher.getInstance().handleItemOnclick(TopicThemeContentActivity.this, mNodeList.get(index), false);
                        }
                    }
                })
                .into(mTopicList, this);
        mTopicList.real().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Only rows that contain the player have this view, and releasing it stops
                // playback in rows scrolled away.
                VideoPlayerView vpv =  (VideoPlayerView) view.findViewById(R.id.t_listitem_videonews_rat_player);
                if (vpv != null) {
                    vpv.release();
                }
            }
        });
    }

    @Override
    public void handleThemeContent(TopicThemeContentResult res, boolean isRefresh) {
        // A null, empty or unsuccessful response leaves the list and counter untouched, yet the
        // refresh indicator is still completed below.
        if (res != null && res.Data != null && res.isSuccessful()) {
            if (isRefresh) {
                mNodeList.clear();
                mCurrentPage = 1;
            } else {
                mCurrentPage++;
            }

            if (res.Data.Contents != null) {
                // The counter has already moved here, so an empty page shows the toast and the
                // next load-more asks for the following page.
                if (res.Data.Contents.size() == 0) {
                    Toast.makeText(this, "暂无更新", Toast.LENGTH_LONG).show();
                } else {
                    UITemplateMatcher uiTemplateMatcher = UITemplateMatcher.getInstance();
                    for (SimpleNews bean : res.Data.Contents) {
                        BaseNewsNode node = uiTemplateMatcher.buildNewsNode(bean, "", 0);
                        mNodeList.add(node);
                    }
                }

            }
            mAdapter.notifyDataSetChanged();
        }
        mTopicList.onRefreshCompleted();
    }

    @Override
    public void handleReadNews(long id, boolean doOrNot) {
        for (BaseNewsNode node : mNodeList) {
            // Only the first node with a matching id is changed, and the list is redrawn even when
            // none matches.
            if (node.data.Id == id) {
                node.data.haveRead = true;
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void handlePraiseNews(long id, boolean doOrNot) {
        for (BaseNewsNode node : mNodeList) {
            if (node.data.Id == id) {
                // true adds one and false removes one, so 10 likes become 11 or 9. The hate
                // handler below follows the same rule.
                if (doOrNot) {
                    node.data.Likes += 1;
                } else {
                    node.data.Likes -= 1;
                }
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleHateNews(long id, boolean doOrNot) {
        for (BaseNewsNode node : mNodeList) {
            if (node.data.Id == id) {
                if (doOrNot) {
                    node.data.Hates += 1;
                } else {
                    node.data.Hates -= 1;
                }
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(TopicContentPresenterWrapper.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showErrorTips(String errorMessage) {

    }

}
