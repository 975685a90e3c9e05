/*
 * A RecyclerView adapter whose subclasses register row types with addViewType. onCreateViewHolder
 * inflates the registered layout through data binding, falls back to plain inflation, and attaches
 * the click callback. onBindViewHolder then sets the row's data item on the registered binding
 * variable. The position of each addViewType call in the list is its viewType, and getItemViewType
 * is not overridden, so every row uses type 0 and at least one type must be registered before rows
 * are created.
 */
package mobile.xinhuamm.uibase.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据绑定列表适配器：addViewType(条目布局, 绑定变量 id) 登记条目类型，
 * 绑定时把数据设到该变量上；条目点击回调 IOnItemClickListener。
 */
public class NormalBaseRecycleAdapter<T> extends RecyclerView.Adapter<BaseItemViewHolder> {

    // 每种 viewType 的 {布局 id, 绑定变量 id}，viewType 即登记顺序
    private final List<int[]> mViewTypes = new ArrayList<>();
    protected List<T> mData = new ArrayList<>();
    private IOnItemClickListener mOnItemClickListener;

    protected void addViewType(int layoutId, int variableId) {
        mViewTypes.add(new int[]{layoutId, variableId});
    }

    public void setData(List<T> data) {
        // The caller's list is kept by reference and nothing is notified here, so callers must
        // notify the adapter after setting data.
        mData = data;
    }

    public void setOnItemClickListener(IOnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Null data counts as an empty list.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public BaseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int layoutId = mViewTypes.get(viewType)[0];
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, parent, false);
        // When no binding comes back, the row is inflated plainly, and viewBinding later leaves
        // that row untouched.
        BaseItemViewHolder holder = binding != null ? new BaseItemViewHolder(binding)
                : new BaseItemViewHolder(inflater.inflate(layoutId, parent, false));
        viewCallBack(holder, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseItemViewHolder holder, int position) {
        viewBinding(holder, position);
    }

    /** 把第 position 条数据设到条目的绑定变量上 */
    protected void viewBinding(BaseItemViewHolder viewHolder, int position) {
        ViewDataBinding binding = viewHolder.getBinding();
        if (binding != null) {
            binding.setVariable(mViewTypes.get(viewHolder.getItemViewType())[1], mData.get(position));
            // Applies the new values now rather than on the next frame, so a reused row does not
            // briefly show its previous item.
            binding.executePendingBindings();
        }
    }

    /** 条目创建时挂上点击回调 */
    protected void viewCallBack(final BaseItemViewHolder viewHolder, int viewType) {
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not when the holder is created, because the
                // holder is reused for other rows. NO_POSITION, seen while a row is being removed
                // or laid out, is ignored.
                int position = viewHolder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
    }
}
