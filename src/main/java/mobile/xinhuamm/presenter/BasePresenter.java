package mobile.xinhuamm.presenter;

import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;

/**
 * Presenter基类：请求放入并发队列，在后台线程执行，结果在主线程回调
 */
public abstract class BasePresenter {

    protected ConcurrenceActionQueue mConcurrenceQueue = new ConcurrenceActionQueue();

    public abstract class DefaultCallBack<T> implements RequestAction.CallBack<T> {
    }
}
