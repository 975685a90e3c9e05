/*
 * Runs one RequestAction whose call() throws through ConcurrenceActionQueue on a Robolectric
 * runtime. It then waits until the action's callback has replaced the placeholder string with the
 * result it was handed.
 */
package mobile.xinhuamm.presenter.action.concqueue;

import com.ixsafen.dznews.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConcurrenceActionQueueTest {

    @Test
    public void aRequestThatThrowsStillCallsBackWithNull() throws Exception {
        // A one-slot array lets the anonymous callback write the result. It starts non-null, so
        // the condition result[0] == null cannot hold before the callback has run.
        final Object[] result = {"未回调"};
        ConcurrenceActionQueue.Task<String> task = new ConcurrenceActionQueue.Task<>();
        task.addAction(new RequestAction<String>(new RequestAction.CallBack<String>() {
            @Override
            public void onNextCallback(String ret) {
                result[0] = ret;
            }
        }) {
            @Override
            public String call() {
                throw new IllegalStateException("返回的数据无法解析");
            }
        });
        new ConcurrenceActionQueue().fireEvents(task);
        // 出错的请求也回调(null)，界面不会一直等下去
        Await.until(() -> result[0] == null);
    }
}
