/*
 * Base for presenters. Each instance owns a ConcurrenceActionQueue that subclasses fill with
 * tasks, plus an Observer that, once registered on a lifecycle Observable, cancels that queue when
 * the string event onDestroy arrives.
 */
package mobile.xinhuamm.presenter;

import java.util.Observable;
import java.util.Observer;

import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;

/**
 * Presenter基类：请求放入并发队列，在后台线程执行，结果在主线程回调
 */
public abstract class BasePresenter {

    /**
     * Each presenter has its own queue, so cancel affects only this presenter's requests.
     */
    protected ConcurrenceActionQueue mConcurrenceQueue = new ConcurrenceActionQueue();

    /**
     * An inner class, so each callback holds a reference to its enclosing presenter. Subclasses
     * supply onNextCallback.
     */
    public abstract class DefaultCallBack<T> implements RequestAction.CallBack<T> {
    }

    /** 界面销毁后，未完成请求的结果不再交给界面 */
    private final Observer mLifeCycleObserver = new Observer() {
        @Override
        public void update(Observable o, Object event) {
            // Any other event value is ignored.
            if ("onDestroy".equals(event)) {
                // Unregisters first, so the lifecycle source stops referring to this presenter and
                // the cancel runs once per registration.
                o.deleteObserver(this);
                mConcurrenceQueue.cancel();
            }
        }
    };

    /** 界面的生命周期通知(BaseActivity.getLifeCycleNotify) */
    public void setActivityLifeCycle(Observable lifeCycle) {
        lifeCycle.addObserver(mLifeCycleObserver);
    }
}
