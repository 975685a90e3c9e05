/*
 * Defines the business callbacks of a pull-to-refresh container: whether a pull may start, and
 * starting the refresh.
 */
package mobile.xinhuamm.uibase.control.ptr;

import android.view.View;

/**
 * 下拉刷新的业务回调：能否开始下拉、开始刷新
 */
public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
