/* Stand-in for android.arch.lifecycle:viewmodel 1.1.1, which support 28 asks for and no registry here serves. */
package android.arch.lifecycle;

public class ViewModelProvider {

    public interface Factory {
        <T extends ViewModel> T create(Class<T> modelClass);
    }

    private final ViewModelStore mStore;
    private final Factory mFactory;

    public ViewModelProvider(ViewModelStore store, Factory factory) {
        mStore = store;
        mFactory = factory;
    }

    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T get(Class<T> modelClass) {
        // Local or anonymous classes get a null key here; the library throws.
        String key = modelClass.getCanonicalName();
        ViewModel vm = mStore.mMap.get(key);
        if (!modelClass.isInstance(vm)) {
            vm = mFactory.create(modelClass);
            mStore.mMap.put(key, vm);
        }
        return (T) vm;
    }
}
