/*
 * A PtrFrameLayout holding a RecyclerView, with pull-down refresh through a PtrHandler and
 * load-more triggered from scroll events. The constructor installs a RefreshHeader as both header
 * view and UI handler, adds the list, and inflates a TextView used as the load-more footer. The
 * two operations exclude each other: a pull is refused while loading more, and load-more is
 * skipped while refreshing. The caller ends either one through onRefreshCompleted, which also
 * decides whether the footer shows the no-more text.
 */
package mobile.xinhuamm.uibase.control.refresh_recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import mobile.xinhuamm.R;
import mobile.xinhuamm.uibase.control.ptr.PtrDefaultHandler;
import mobile.xinhuamm.uibase.control.ptr.PtrFrameLayout;
import mobile.xinhuamm.uibase.control.ptr.PtrHandler;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnBothRefreshListener;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnPullDownListener;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.view.RefreshHeader;

/**
 * 可下拉刷新、滑到底部加载更多的列表（RecyclerView 在下拉刷新容器中），由 RecyclerViewManager 装配
 */
public class RefreshRecyclerView extends PtrFrameLayout {

    private final RecyclerView mRecyclerView;
    private final TextView mLoadMoreView;
    private RefreshRecyclerViewAdapter mAdapter;
    /**
     * Written directly by RefreshRecyclerAdapterManager.apply(), which is why these two fields are
     * package-private.
     */
    OnPullDownListener mPullDownListener;
    OnBothRefreshListener mLoadMoreListener;
    private boolean mPullEnabled;
    private boolean mLoadMoreEnabled;
    private boolean mLoadingMore;
    /**
     * Business item count captured when load-more starts; onRefreshCompleted compares the new
     * count against it.
     */
    private int mCountBeforeLoad;

    public RefreshRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        disableWhenHorizontalMove(true);
        RefreshHeader header = new RefreshHeader(context);
        setHeaderView(header);
        addPtrUIHandler(header);
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Inflated without a parent, so it has no layout params; the wrapper adapter's
        // FixedViewHolder gives it full width and wrap-content height.
        mLoadMoreView = (TextView) LayoutInflater.from(context).inflate(R.layout.uibase_load_more_footer, null);
        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Requires pull mode, a listener and no load-more in progress before the
                // scroll-position check is delegated.
                return mPullEnabled && mPullDownListener != null && !mLoadingMore
                        && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resets the footer text so that a previous no-more message does not persist after
                // a fresh pull.
                mLoadMoreView.setText(R.string.uibase_load_more_loading);
                mPullDownListener.onPullDown();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolling can reach the bottom of the list, so other deltas are
                // ignored.
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    public RecyclerView real() {
        return mRecyclerView;
    }

    public void smoothScrollToPosition(int position) {
        mRecyclerView.smoothScrollToPosition(position);
    }

    /** 设置下拉刷新监听，并开启下拉刷新 */
    public void setOnPullDownListener(OnPullDownListener listener) {
        mPullDownListener = listener;
        mPullEnabled = true;
    }

    /** 下拉刷新或加载更多的数据已到：收起头部，结束加载 */
    public void onRefreshCompleted() {
        // The same completion call ends both operations; the header is collapsed even when only
        // load-more was running.
        refreshComplete();
        if (mLoadingMore) {
            mLoadingMore = false;
            // If the business adapter gained no items, e.g. 20 before and 20 after, the footer
            // switches to the no-more text; otherwise it keeps the loading text until the next
            // load.
            if (mAdapter.getAdapter().getItemCount() <= mCountBeforeLoad) {
                mLoadMoreView.setText(R.string.uibase_load_more_no_more);
            }
        }
    }

    /**
     * NONE disables both, TOP enables pull only, and BOTH enables pull and load-more; the footer
     * is attached to or removed from the adapter if one is already set.
     */
    void setMode(RecyclerMode mode) {
        mPullEnabled = mode != RecyclerMode.NONE;
        mLoadMoreEnabled = mode == RecyclerMode.BOTH;
        if (mAdapter != null) {
            mAdapter.setLoadMoreView(mLoadMoreEnabled ? mLoadMoreView : null);
        }
    }

    void setAdapter(RefreshRecyclerViewAdapter adapter) {
        mAdapter = adapter;
        // Applies the current mode to a newly set adapter, which covers setMode calls made before
        // it.
        adapter.setLoadMoreView(mLoadMoreEnabled ? mLoadMoreView : null);
        mRecyclerView.setAdapter(adapter);
    }

    private void checkLoadMore() {
        if (!mLoadMoreEnabled || mLoadingMore || mLoadMoreListener == null || mAdapter == null || isRefreshing()) {
            return;
        }
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        int count = lm.getChildCount();
        // Compares the position of the last laid-out child with the wrapper's last position, a
        // count that includes headers, footers and the footer row; e.g. 2 headers, 20 items and
        // the footer give 23 rows, so loading starts once position 22 is on screen.
        if (count == 0 || lm.getPosition(lm.getChildAt(count - 1)) < mAdapter.getItemCount() - 1) {
            return;
        }
        // The flag is set before the listener is notified, so further scroll events during the
        // request do not start another load.
        mLoadingMore = true;
        mCountBeforeLoad = mAdapter.getAdapter().getItemCount();
        mLoadMoreView.setText(R.string.uibase_load_more_loading);
        mLoadMoreListener.onLoadMore();
    }
}
