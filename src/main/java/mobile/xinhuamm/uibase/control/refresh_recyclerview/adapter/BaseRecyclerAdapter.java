/*
 * Base list adapter over a List<T>, either supplied to the constructor and used directly or
 * created empty there. onCreateViewHolder asks the subclass for a layout per view type and
 * inflates it with data binding when possible. onBindViewHolder wires the optional click listener,
 * hands the row to bindData and flushes pending bindings. The mutators change the list and call
 * notifyDataSetChanged.
 */
package mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 列表适配器基类：持有数据列表，按 viewType 取条目布局（getItemLayoutId），由子类在 bindData 中填充条目
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    protected Context mContext;
    protected List<T> mData;
    private OnItemClickListener mOnItemClickListener;
    /** 分组"加载更多"已加载到的页码：分组id -> 页码 */
    protected HashMap<Long, Integer> coutMap = new HashMap<>();

    public BaseRecyclerAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public BaseRecyclerAdapter(Context context, List<T> list) {
        mContext = context;
        mData = list;
    }

    public abstract int getItemLayoutId(int viewType);

    public abstract void bindData(RecyclerViewHolder holder, int position, T item);

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        int layoutId = getItemLayoutId(viewType);
        // A layout that yields no binding falls back to plain inflation, and the holder's binding
        // then stays null.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, parent, false);
        if (binding != null) {
            return new RecyclerViewHolder(mContext, binding);
        }
        return new RecyclerViewHolder(mContext, inflater.inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        final int pos = position;
        final T item = getItem(position);
        if (mOnItemClickListener != null) {
            // The position and item are captured at bind time, and the listener is set only while
            // binding, so a listener set later reaches a row only when that row is rebound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(pos, item);
                }
            });
        }
        bindData(holder, position, item);
        if (holder.getBinding() != null) {
            // Applies the bound values now, before the row is measured, instead of on the next
            // frame.
            holder.getBinding().executePendingBindings();
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public T getItemAtPosition(int position) {
        return getItem(position);
    }

    /** clear 为 true 时先清空原有数据 */
    public void addList(boolean clear, List<T> list) {
        if (clear) {
            mData.clear();
        }
        mData.addAll(list);
        notifyDataSetChanged();
    }

    /** 在 position 处插入一组数据 */
    public void add(int position, List<T> list) {
        // position must lie between 0 and the current size, as List.addAll requires.
        mData.addAll(position, list);
        notifyDataSetChanged();
    }

    public void delete(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    /** 列表刷新时清空各分组的页码 */
    public void clearMap() {
        coutMap.clear();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, Object o);
    }
}
