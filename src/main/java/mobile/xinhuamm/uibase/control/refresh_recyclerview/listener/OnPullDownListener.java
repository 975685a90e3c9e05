/*
 * Single callback that the list runs when a pull-down refresh begins.
 */
package mobile.xinhuamm.uibase.control.refresh_recyclerview.listener;

public interface OnPullDownListener {

    /** 下拉刷新 */
    void onPullDown();
}
