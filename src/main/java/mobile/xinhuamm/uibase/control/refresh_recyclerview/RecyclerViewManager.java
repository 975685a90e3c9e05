/*
 * Static entry point of the builder chain: wraps the given adapter and layout manager in a new
 * settings collector.
 */
package mobile.xinhuamm.uibase.control.refresh_recyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * RecyclerViewManager.with(适配器, 布局管理器).setMode(...)....into(列表, context)
 */
public class RecyclerViewManager {

    public static RefreshRecyclerAdapterManager with(RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        return new RefreshRecyclerAdapterManager(adapter, layoutManager);
    }
}
