/*
 * Wraps a business adapter and presents a single list of header views, business items, footer
 * views and an optional load-more view. Positions are translated by subtracting the header count.
 * View types for fixed views come from reserved ranges starting at Integer.MIN_VALUE, so business
 * view types must stay outside them. Any change in the business adapter is forwarded as a full
 * notifyDataSetChanged. Fixed views are wrapped in FixedViewHolders and never bound, while
 * business rows are created and bound by the business adapter.
 */
package mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 包装业务适配器：前面加头部视图，后面加尾部视图和“加载更多”视图；
 * 条目点击回调的 position 是业务适配器中的位置。
 */
public class RefreshRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Headers use TYPE_HEADER up to TYPE_HEADER + 999, footers the next 1000 values, and load-more
     * the single value after those; more than 1000 headers or footers would spill into the next
     * range.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = TYPE_HEADER + 1000;
    private static final int TYPE_LOAD_MORE = TYPE_FOOTER + 1000;

    private final RecyclerView.Adapter mAdapter;
    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();
    private View mLoadMoreView;
    private OnItemClickListener mOnItemClickListener;

    public RefreshRecyclerViewAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        // 业务数据的任何变化都整体刷新（“加载更多”视图只在有数据时显示）
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    public void addHeaderView(View view) {
        if (!mHeaders.contains(view)) {
            mHeaders.add(view);
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        if (!mFooters.contains(view)) {
            mFooters.add(view);
            notifyDataSetChanged();
        }
    }

    /** 设置列表末尾的“加载更多”视图，null 为不显示 */
    public void setLoadMoreView(View view) {
        mLoadMoreView = view;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private boolean hasLoadMore() {
        // The load-more row is hidden while the business adapter is empty, so an empty list shows
        // no footer.
        return mLoadMoreView != null && mAdapter.getItemCount() > 0;
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + mAdapter.getItemCount() + mFooters.size() + (hasLoadMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // E.g. 2 headers, 5 items, 1 footer and load-more give 9 rows; position 7 becomes 5 and
        // then 0, so it gets TYPE_FOOTER, while position 8 becomes 1 and gets TYPE_LOAD_MORE.
        if (position < mHeaders.size()) {
            return TYPE_HEADER + position;
        }
        position -= mHeaders.size();
        if (position < mAdapter.getItemCount()) {
            return mAdapter.getItemViewType(position);
        }
        position -= mAdapter.getItemCount();
        return position < mFooters.size() ? TYPE_FOOTER + position : TYPE_LOAD_MORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER && viewType < TYPE_FOOTER) {
            return new FixedViewHolder(mHeaders.get(viewType - TYPE_HEADER));
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_LOAD_MORE) {
            return new FixedViewHolder(mFooters.get(viewType - TYPE_FOOTER));
        }
        if (viewType == TYPE_LOAD_MORE) {
            return new FixedViewHolder(mLoadMoreView);
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int index = position - mHeaders.size();
        // Fixed views need no binding, and the index check also skips any row outside the business
        // range.
        if (holder instanceof FixedViewHolder || index < 0 || index >= mAdapter.getItemCount()) {
            return;
        }
        mAdapter.onBindViewHolder(holder, index);
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than bind time, so rows shifted by
                    // later inserts report their current business position; a removed row gives a
                    // negative value and is ignored.
                    int pos = holder.getAdapterPosition() - mHeaders.size();
                    if (pos >= 0 && pos < mAdapter.getItemCount()) {
                        mOnItemClickListener.onItemClick(holder, pos);
                    }
                }
            });
        }
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder {

        FixedViewHolder(View view) {
            // A view can have only one parent, so it is removed from any previous one; a view
            // without layout params gets full width and wrap-content height.
            super(detach(view));
        }

        private static View detach(View view) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return view;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder holder, int position);
    }
}
