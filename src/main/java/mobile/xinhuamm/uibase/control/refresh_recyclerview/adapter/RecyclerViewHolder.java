/*
 * Holds an item view and, for data-binding layouts, its binding. getView looks up each child view
 * by id once and caches it in a SparseArray, so repeated binds skip findViewById. The typed
 * getters cast the cached view, so the id must name a view of that type.
 */
package mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 列表条目的 ViewHolder：持有条目的数据绑定（没有绑定类的布局为 null），按 id 查找并缓存子视图
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private ViewDataBinding mBinding;
    private final SparseArray<View> mViews = new SparseArray<>();

    public RecyclerViewHolder(Context ctx, View itemView) {
        super(itemView);
    }

    public RecyclerViewHolder(Context ctx, ViewDataBinding binding) {
        this(ctx, binding.getRoot());
        mBinding = binding;
    }

    public ViewDataBinding getBinding() {
        return mBinding;
    }

    public View getViewRoot() {
        return itemView;
    }

    public View getView(int id) {
        View view = mViews.get(id);
        // Only views that are found get cached; a missing id is looked up again on each call and
        // returns null.
        if (view == null) {
            view = itemView.findViewById(id);
            if (view != null) {
                mViews.put(id, view);
            }
        }
        return view;
    }

    public TextView getTextView(int id) {
        return (TextView) getView(id);
    }

    public ImageView getImageView(int id) {
        return (ImageView) getView(id);
    }

    public SimpleDraweeView getDraweeView(int id) {
        return (SimpleDraweeView) getView(id);
    }

    public void setClickListener(int id, View.OnClickListener listener) {
        // The id must exist in the item layout, because the looked-up view is used without a null
        // check.
        getView(id).setOnClickListener(listener);
    }
}
