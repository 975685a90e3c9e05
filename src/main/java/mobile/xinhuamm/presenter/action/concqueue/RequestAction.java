/*
 * Base for one queued request: subclasses implement call(), and the callback given at construction
 * receives its result.
 */
package mobile.xinhuamm.presenter.action.concqueue;

/**
 * 一个请求：call()在后台线程执行，结果交给回调
 */
public abstract class RequestAction<T> {

    public interface CallBack<T> {
        void onNextCallback(T ret);
    }

    /**
     * Package-private, so classes in concqueue can reach the callback without a getter.
     */
    final CallBack<T> mCallBack;

    public RequestAction(CallBack<T> callBack) {
        mCallBack = callBack;
    }

    public abstract T call();
}
