/*
 * Callbacks through which a pull-to-refresh header follows the pull: reset, position while
 * pulling, refresh start and refresh completion.
 */
package mobile.xinhuamm.uibase.control.ptr;

/**
 * 下拉刷新头部的界面回调
 */
public interface PtrUIHandler {

    /** 回到初始状态 */
    void onUIReset(PtrFrameLayout frame);

    /** 下拉中，overRefreshLine 为是否已超过刷新位置（松手即刷新） */
    void onUIPositionChange(PtrFrameLayout frame, boolean overRefreshLine);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);
}
