/* Stand-in for android.arch.lifecycle:viewmodel 1.1.1, which support 28 asks for and no registry here serves. */
package android.arch.lifecycle;

public abstract class ViewModel {
    protected void onCleared() {
    }
}
