/*
 * Refresh behaviours that RefreshRecyclerView.setMode turns into its pull and load-more flags.
 */
package mobile.xinhuamm.uibase.control.refresh_recyclerview;

/**
 * 列表的刷新方式：不刷新、只下拉刷新、下拉刷新和上拉加载更多
 */
public enum RecyclerMode {
    NONE, TOP, BOTH
}
