/*
 * Collects list settings (refresh mode, listeners, decorations, sticky header, headers and
 * footers) and installs them on a RefreshRecyclerView in into(). The business adapter is wrapped
 * at construction, so header, footer and click calls go straight to the wrapper. Settings made
 * before into() are held in fields and replayed there. Settings made afterwards reach the view
 * directly, because apply() and the decoration and sticky-header methods check mView and act on
 * the view only once it is set. apply() writes the listeners and the mode into the view's
 * package-private fields.
 */
package mobile.xinhuamm.uibase.control.refresh_recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnBothRefreshListener;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnPullDownListener;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.StickHeaderRecyclerListener;

/**
 * 收集列表的设置（刷新方式、分割线、监听、头尾视图），into() 时装到 RefreshRecyclerView 上
 */
public class RefreshRecyclerAdapterManager {

    private final RefreshRecyclerViewAdapter mAdapter;
    private final RecyclerView.LayoutManager mLayoutManager;
    /**
     * Kept so that decorations added before into() can be replayed there, and so that
     * clearDecoration can remove them later.
     */
    private final List<RecyclerView.ItemDecoration> mDecorations = new ArrayList<>();
    private RecyclerMode mMode = RecyclerMode.NONE;
    private OnPullDownListener mPullDownListener;
    private OnBothRefreshListener mBothRefreshListener;
    private StickHeaderRecyclerListener mStickHeaderListener;
    /**
     * Null until into(); while it is null, the setters only record their settings.
     */
    private RefreshRecyclerView mView;

    RefreshRecyclerAdapterManager(RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        mAdapter = new RefreshRecyclerViewAdapter(adapter);
        mLayoutManager = layoutManager;
    }

    public RefreshRecyclerAdapterManager setMode(RecyclerMode mode) {
        mMode = mode;
        apply();
        return this;
    }

    public RefreshRecyclerAdapterManager addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mDecorations.add(decoration);
        if (mView != null) {
            mView.real().addItemDecoration(decoration);
        }
        return this;
    }

    /** 去掉已加的分割线 */
    public RefreshRecyclerAdapterManager clearDecoration() {
        // Decorations are removed from the view only once it is attached; the stored list is
        // cleared in either case, so a later into() replays none of them.
        if (mView != null) {
            for (RecyclerView.ItemDecoration decoration : mDecorations) {
                mView.real().removeItemDecoration(decoration);
            }
        }
        mDecorations.clear();
        return this;
    }

    public RefreshRecyclerAdapterManager setOnPullDownListener(OnPullDownListener listener) {
        mPullDownListener = listener;
        apply();
        return this;
    }

    /**
     * An OnBothRefreshListener is also an OnPullDownListener, so one object serves both pull-down
     * refresh and load-more.
     */
    public RefreshRecyclerAdapterManager setOnBothRefreshListener(OnBothRefreshListener listener) {
        mPullDownListener = listener;
        mBothRefreshListener = listener;
        apply();
        return this;
    }

    /** 列表上方的悬停分组标题，见 StickHeaderRecyclerListener；其中的“更多”（moreView）由调用方隐藏或设点击，flag 不用 */
    public RefreshRecyclerAdapterManager enableStickHeader(View container, TextView headerView, TextView moreView,
                                                           boolean flag,
                                                           StickHeaderRecyclerListener.StickHeaderChangerListener listener) {
        // Before into() the scroll listener is only stored; into() registers it.
        mStickHeaderListener = new StickHeaderRecyclerListener(container, headerView, listener);
        if (mView != null) {
            mView.real().addOnScrollListener(mStickHeaderListener);
        }
        return this;
    }

    public RefreshRecyclerAdapterManager setOnItemClickListener(RefreshRecyclerViewAdapter.OnItemClickListener listener) {
        mAdapter.setOnItemClickListener(listener);
        return this;
    }

    public RefreshRecyclerAdapterManager addHeaderView(View view) {
        mAdapter.addHeaderView(view);
        return this;
    }

    public RefreshRecyclerAdapterManager addFooterView(View view) {
        mAdapter.addFooterView(view);
        return this;
    }

    /**
     * Order matters: the layout manager and decorations go first, then apply() sets the view's
     * mode flags before setAdapter reads mLoadMoreEnabled to decide whether to attach the
     * load-more footer.
     */
    public RefreshRecyclerAdapterManager into(RefreshRecyclerView view, Context context) {
        mView = view;
        RecyclerView recyclerView = view.real();
        recyclerView.setLayoutManager(mLayoutManager);
        for (RecyclerView.ItemDecoration decoration : mDecorations) {
            recyclerView.addItemDecoration(decoration);
        }
        if (mStickHeaderListener != null) {
            recyclerView.addOnScrollListener(mStickHeaderListener);
        }
        apply();
        view.setAdapter(mAdapter);
        return this;
    }

    /**
     * All three values are copied on every call, so after into() the view matches the latest
     * settings whatever order the setters were called in.
     */
    private void apply() {
        if (mView != null) {
            mView.mPullDownListener = mPullDownListener;
            mView.mLoadMoreListener = mBothRefreshListener;
            mView.setMode(mMode);
        }
    }
}
