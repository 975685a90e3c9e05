/*
 * Shows the paged comment list for one news item and lets the user post a top-level comment, reply
 * to a listed comment, or toggle a like. onCreate reads the news id and type from the intent,
 * builds the presenter, wires the refreshable list and the comment input view, then asks for page
 * 1. The presenter reports back through the handle* callbacks, which update mData and the adapter.
 * Opening the input first checks login through getLoginUserData. isRelay, mItem and
 * commentClickView, set before that check, decide in handleLoginUserDataResult and in submit
 * whether the text goes out as a reply or a top-level comment.
 */
package com.ixsafen.dznews.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.adapter.CommentListAdapter;
import com.ixsafen.dznews.view.CommentOpratePopWindwo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.comment.CommentListResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.news.comment.CommentListPresenter;
import mobile.xinhuamm.presenter.news.comment.CommentListWrapper;
import mobile.xinhuamm.uibase.control.comment.UICommentInputView;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.DividerLineDecoration;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerMode;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerViewManager;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnBothRefreshListener;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

/**
 * 评论列表界面
 */
public class CommentListActivity extends BaseActivity implements
        CommentListWrapper.ViewModel {

    /**
     * Shared with the adapter by reference, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<CommentListResult.CommentItem> mData = new ArrayList<>();
    private CommentListAdapter mAdapter;
    private CommentListWrapper.Presenter mPresenter;
    /**
     * Last page loaded: 0 until the first successful load, set to 1 on a refresh and incremented
     * on each successful load-more.
     */
    private int mCurrentPage = 0;
    // 内容ID
    private long mNewsId;
    private TextView mCommentBtn;
    private View ivNoData;
    /**
     * The comment tapped last; submit uses its ids and name as the reply target while isRelay is
     * true.
     */
    CommentListResult.CommentItem mItem;
    /**
     * Taken from the "type" intent extra (0 if absent) and passed unchanged to every commentNews
     * call.
     */
    private long type = 0;
    /**
     * Drops any click that comes within 1000 ms of the last accepted one. The test is strictly
     * greater, so a gap of exactly 1000 ms is also dropped: after a click accepted at t=5000, a
     * click at 5800 is ignored and lastClickTime stays 5000, and a click at 6001 goes through.
     */
    public abstract class NoDoubleClickListener implements View.OnClickListener
    {
        /**
         * 两次点击按钮之间的点击间隔不能少于1000毫秒
         */
        public static final int MIN_CLICK_DELAY_TIME = 1000;
        /**
         * Starts at 0, so the first click always passes because the current epoch time is far
         * beyond 1000 ms.
         */
        private long lastClickTime = 0;
        @Override
        public void onClick(View v)
        {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME)
            {
                lastClickTime = currentTime;
                onNoDoubleClick(v);
            }
        }
        /**
         * 使用OnClickListener替换成NoDoubeClickListener后在这里写事件，不能使用onClick()，
         * 否则这个代码限制的功能会无效。
         */
        abstract void onNoDoubleClick(View v);
    }
    protected boolean isSupportSwipeBack() {
        return true;
    }

    private RefreshRecyclerView commentList;
    private UICommentInputView uiCommentView;
    /**
     * True after a list item tap, false after the bottom button tap; it must be set before
     * getLoginUserData so the login callback opens the right UI, and submit resets it.
     */
    private boolean isRelay = false;
    /**
     * Anchor view for the reply popup, taken from the tapped row.
     */
    private View commentClickView;
    private CommentOpratePopWindwo pop;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setLeftBtnOnlyImage(R.mipmap.detail_back_normal);
        titleBar.setLeftBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackBtnClick(v);
            }
        });
        titleBar.setTitle(R.string.comment_title);
        // The title bar is tinted only when a non-empty color string is cached; Color.parseColor
        // throws on a malformed string.
        String color = DataManager.getInstance(this).getGlobalCache().AppColor;
        if (!TextUtils.isEmpty(color)) {
            titleBar.setTitleBackgroundRes(Color.parseColor(color));
        }
        Intent intent = getIntent();
        if (null != intent) {
            // Both extras default to 0 when missing.
            mNewsId = intent.getLongExtra("newsId", 0);
            type = intent.getLongExtra("type", 0);

        }
        pop = new CommentOpratePopWindwo(this);
        // Choosing "comment" in the popup leaves isRelay true, so the text is later sent as a
        // reply to mItem.
        pop.setClickLisener(new CommentOpratePopWindwo.CommentOpratePopClick() {
            @Override
            public void comment(Object entity) {
                // 评论
                uiCommentView.show();
            }
        });
        ivNoData = findViewById(R.id.ivNoData);

        // The presenter must exist before the adapter, which receives it.
        mPresenter = new CommentListPresenter(this, this);
        commentList = (RefreshRecyclerView) findViewById(R.id.commentList);
        mAdapter = new CommentListAdapter(this, mData, mPresenter);
        RecyclerViewManager.with(mAdapter, new LinearLayoutManager(this))
                .setMode(RecyclerMode.BOTH)
                .addItemDecoration(new DividerLineDecoration(this, LinearLayoutManager.VERTICAL, this.getResources().getColor(R.color.listitem_line)))
                .setOnBothRefreshListener(new OnBothRefreshListener() {
                    @Override
                    public void onPullDown() {
                        // refresh=true makes handleCommentList clear the list and reset the page
                        // count to 1.
                        mPresenter.getCommentList(mNewsId, 1, true);
                    }

                    @Override
                    public void onLoadMore() {
                        // The page counter only advances on a successful response, so a failed
                        // load-more asks for the same page next time.
                        mPresenter.getCommentList(mNewsId, mCurrentPage + 1, false);
                    }
                })
                .setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                        isRelay = true;
                        commentClickView = holder.itemView.findViewById(R.id.tvComent);
                        // The adapter position indexes mData directly.
                        mItem = mData.get(position);
                        mPresenter.getLoginUserData();
                    }
                }).into(commentList, this);
        uiCommentView = (UICommentInputView) findViewById(R.id.uiCommentView);
        uiCommentView.setLoginActivity(LoginActivity.class);
        uiCommentView.setTitle("写评论");
        uiCommentView.setCommentViewVisiableListener(new UICommentInputView.IcommentViewVisiableListener() {
            @Override
            public void showState(boolean show) {
            }

            @Override
            public void submit(String comments) {
                // Stays empty when no user data is cached.
                String userName = "";
                GlobalCache globalCache = DataManager.getInstance(CommentListActivity.this).getGlobalCache();
                LoginUserDataResult userData = globalCache.getUserData();
                if (userData != null) {
                    userName = userData.Data.Username;
                }
                // A reply passes the tapped comment's ContentId, UserId and UserName; a top-level
                // comment passes zeros and the current user's name.
                if (isRelay) {
                    isRelay = false;
                    mPresenter.commentNews(mNewsId, uiCommentView.getComments() + "", mItem.ContentId, mItem.UserId, mItem.UserName,type);
                } else {
                    mPresenter.commentNews(mNewsId, uiCommentView.getComments() + "", 0, 0, userName,type);
                }
            }
        });
        mCommentBtn = (TextView) findViewById(R.id.comment_editor);
        mCommentBtn.setOnClickListener(new  NoDoubleClickListener(){
            @Override
            void onNoDoubleClick(View v) {
                onCommentBtnClick(v);
            }
        });

        // Initial load: page 1 with refresh=true, as on pull-down.
        mPresenter.start();
        mPresenter.getCommentList(mNewsId, 1, true);
    }

    public void onBackBtnClick(View v) {
        finish();
    }

    public void onCommentBtnClick(View v) {
        // Clears any earlier item tap so this path always opens a top-level comment.
        isRelay=false;
        mPresenter.getLoginUserData();
    }


    @Override
    public void setPresenter(CommentListWrapper.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void handleCommentList(CommentListResult data, boolean refresh) {
        if (null != data) {
            if (data.isSuccessful()) {
                // List contents change only on a successful response; a refresh replaces them and
                // a load-more appends.
                if (refresh) {
                    mData.clear();
                    mCurrentPage = 1;
                } else {
                    ++mCurrentPage;
                }
                for (CommentListResult.CommentItem item : data.Data) {
                    mData.add(item);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
        // The empty image shows only after a refresh that leaves no items. A failed or empty
        // load-more keeps the current list visible.
        if (refresh && mData.size() == 0) {
            ivNoData.setVisibility(View.VISIBLE);
        } else {
            ivNoData.setVisibility(View.GONE);
            commentList.setVisibility(View.VISIBLE);
        }
        // Runs on every path, including null or failed data, so the refresh indicator always
        // stops.
        commentList.onRefreshCompleted();
    }

    @Override
    public void handleCommentResult(BaseResponse response) {
        if (null != response) {
            if (response.isSuccessful()) {
                uiCommentView.clearComments();
                // 提交评论成功
                Toast.makeText(this, "评论成功", Toast.LENGTH_SHORT).show();
                // Reloads from page 1 so the new comment appears.
                mPresenter.getCommentList(mNewsId, 1, true);
            } else {
                Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void handleLikeCommentResult(long commentId, boolean response) {
        if (response) {
            // 点赞成功
            for (CommentListResult.CommentItem item : mData) {
                // Flips the like state of the first matching comment and moves its count string by
                // one: liked=false with Likes "4" becomes liked=true with "5". Long.parseLong
                // throws if Likes is not numeric.
                if (item.Id == commentId) {
                    item.liked = !item.liked;
                    long likes = Long.parseLong(item.Likes);
                    if (item.liked) {
                        ++likes;
                    } else {
                        --likes;
                    }
                    item.Likes = Long.toString(likes);
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void handleLoginUserDataResult(LoginUserDataResult response) {
        if (response != null && response.isSuccessful()) {
            // A logged-in reply opens the popup at the tapped row, otherwise the input view opens;
            // a null or failed result sends the user to LoginActivity instead.
            if (isRelay&&commentClickView != null) {
                pop.show(commentClickView);
            } else {
                uiCommentView.show();
            }
        } else {
            // 登录
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void showErrorTips(String errorMessage) {

    }

}
