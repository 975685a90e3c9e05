/*
 * Holds one list row for NormalBaseRecycleAdapter, with the data binding that inflated it when
 * there is one. It also caches child views by id, so repeated getView calls for the same id skip
 * findViewById.
 */
package mobile.xinhuamm.uibase.adapter;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * NormalBaseRecycleAdapter 的 ViewHolder：持有条目的数据绑定，按 id 查找并缓存子视图
 */
public class BaseItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Stays null when the holder is built from a plain View, and callers check for that before
     * binding.
     */
    private ViewDataBinding mBinding;
    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseItemViewHolder(View itemView) {
        super(itemView);
    }

    public BaseItemViewHolder(ViewDataBinding binding) {
        this(binding.getRoot());
        mBinding = binding;
    }

    public ViewDataBinding getBinding() {
        return mBinding;
    }

    /**
     * A lookup that finds nothing stores null, and null reads as a cache miss, so a missing id is
     * searched again on every call.
     */
    public View getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return view;
    }
}
