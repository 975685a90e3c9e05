/* Stand-in for android.arch.lifecycle:livedata-core 1.1.1, which support 28 asks for and no registry here serves:
 * observers get each value set while their owner is started. */
package android.arch.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LiveData<T> {
    private final Map<Observer<? super T>, LifecycleOwner> mObservers = new LinkedHashMap<>();
    private T mData;

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        boolean wasActive = hasActiveObservers();
        mObservers.put(observer, owner);
        if (!wasActive) {
            onActive();
        }
    }

    public void removeObserver(Observer<? super T> observer) {
        if (mObservers.remove(observer) != null && !hasActiveObservers()) {
            onInactive();
        }
    }

    protected void setValue(T value) {
        mData = value;
        for (Map.Entry<Observer<? super T>, LifecycleOwner> e : new ArrayList<>(mObservers.entrySet())) {
            if (e.getValue().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                e.getKey().onChanged(value);
            }
        }
    }

    public T getValue() {
        return mData;
    }

    public boolean hasObservers() {
        return !mObservers.isEmpty();
    }

    /**
     * Counts every observer as active whatever its owner's state, unlike the library, which counts
     * only those whose owner is started or resumed.
     */
    public boolean hasActiveObservers() {
        return !mObservers.isEmpty();
    }

    protected void onActive() {
    }

    protected void onInactive() {
    }
}
