package mobile.xinhuamm.presenter.action.concqueue;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 并发请求队列：每个请求在线程池中执行，结果在主线程交给它的回调
 */
public class ConcurrenceActionQueue {

    /**
     * This pool is shared by all queues and creates threads as needed, so all actions fired
     * together run at once.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Written by cancel() and read on the main thread.
     */
    private volatile boolean mCancelled;

    public static class Task<T> {
        final List<RequestAction<T>> mActions = new ArrayList<>();

        public void addAction(RequestAction<T> action) {
            mActions.add(action);
        }
    }

    /**
     * Actions run in parallel. Callbacks arrive on the main thread in completion order, not in add
     * order. A RuntimeException from an action is passed on as a null result.
     */
    public <T> void fireEvents(Task<T> task) {
        for (final RequestAction<T> action : task.mActions) {
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    T result;
                    try {
                        result = action.call();
                    } catch (RuntimeException e) {
                        Log.e("ConcurrenceActionQueue", "request failed", e);
                        result = null;
                    }
                    final T ret = result;
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mCancelled) {
                                return;
                            }
                            action.mCallBack.onNextCallback(ret);
                        }
                    });
                }
            });
        }
    }

    /** 此后完成的请求不再回调 */
    public void cancel() {
        // This cannot be undone because the flag is never cleared. Later fireEvents calls on this
        // queue never call back either.
        mCancelled = true;
    }
}
