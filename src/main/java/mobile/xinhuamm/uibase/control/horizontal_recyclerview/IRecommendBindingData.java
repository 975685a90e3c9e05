/*
 * Lets the user of HorizontalRecycleView supply its own holder type and fill each row from its
 * data item.
 */
package mobile.xinhuamm.uibase.control.horizontal_recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * HorizontalRecycleView 的条目由使用者创建 ViewHolder 并填充
 */
public interface IRecommendBindingData<T> {

    void bindingData(T item, RecyclerView.ViewHolder holder);

    /**
     * Receives a freshly inflated row that is not yet attached to the list.
     */
    RecyclerView.ViewHolder initHolder(View view);
}
