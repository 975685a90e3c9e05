/*
 * Adds a load-more callback to the pull-down listener, for lists in BOTH mode.
 */
package mobile.xinhuamm.uibase.control.refresh_recyclerview.listener;

public interface OnBothRefreshListener extends OnPullDownListener {

    /** 滑到底部加载更多 */
    void onLoadMore();
}
