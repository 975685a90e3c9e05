/*
 * A RecyclerView preset with a horizontal LinearLayoutManager and a private adapter over its own
 * copy of the data. Creating and filling rows is delegated to the IRecommendBindingData, which
 * wraps each inflated row in a holder and fills it for each item. The item layout and the binder
 * must both be set before rows are created, because the adapter uses them without checks.
 */
package mobile.xinhuamm.uibase.control.horizontal_recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向滚动的条目列表：条目布局由 setAdapterItemLayout 指定，条目宽度为屏幕宽度乘 setWidthPer 的比例
 */
public class HorizontalRecycleView<T> extends RecyclerView {

    private int mItemLayout;
    private float mWidthPer;
    private IRecommendBindingData<T> mBindingData;
    private final List<T> mData = new ArrayList<>();

    public HorizontalRecycleView(Context context) {
        this(context, null);
    }

    public HorizontalRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(new ItemAdapter());
    }

    public void setAdapterItemLayout(int layoutId) {
        mItemLayout = layoutId;
    }

    public void setIBindingData(IRecommendBindingData<T> bindingData) {
        mBindingData = bindingData;
    }

    public void setWidthPer(float widthPer) {
        mWidthPer = widthPer;
        // Notifies the adapter so that rows already shown are bound again with the new width.
        getAdapter().notifyDataSetChanged();
    }

    public void setData(List<T> data) {
        mData.clear();
        // The items are copied into this view's own list, so later changes to the caller's list
        // have no effect until setData is called again; data must not be null.
        mData.addAll(data);
        getAdapter().notifyDataSetChanged();
    }

    private class ItemAdapter extends Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent without attaching, so the layout's own layout params are
            // kept.
            return mBindingData.initHolder(LayoutInflater.from(getContext()).inflate(mItemLayout, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // At the default of 0 the layout's own width is kept; for example, 0.4 on a
            // 1080px-wide screen gives 432px.
            if (mWidthPer > 0) {
                holder.itemView.getLayoutParams().width =
                        (int) (getResources().getDisplayMetrics().widthPixels * mWidthPer);
            }
            mBindingData.bindingData(mData.get(position), holder);
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }
}
