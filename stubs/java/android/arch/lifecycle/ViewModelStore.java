/* Stand-in for android.arch.lifecycle:viewmodel 1.1.1, which support 28 asks for and no registry here serves. */
package android.arch.lifecycle;

import java.util.HashMap;

public class ViewModelStore {
    final HashMap<String, ViewModel> mMap = new HashMap<>();

    public final void clear() {
        for (ViewModel vm : mMap.values()) {
            vm.onCleared();
        }
        mMap.clear();
    }
}
