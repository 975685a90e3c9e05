/* Stand-in for android.arch.lifecycle:livedata 1.1.1, which support 28 asks for and no registry here serves. */
package android.arch.lifecycle;

public class MutableLiveData<T> extends LiveData<T> {
    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
