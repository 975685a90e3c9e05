/*
 * Process-wide registry that maps names to presenters. Registering a name again replaces the
 * earlier presenter, and an unknown name returns null.
 */
package mobile.xinhuamm.presenter;

import java.util.HashMap;

/**
 * 按名称登记Presenter
 */
public class PresenterManager {

    private static PresenterManager mInstance;

    private final HashMap<String, IBasePresenter> mPresenters = new HashMap<>();

    /**
     * Created lazily on the first call. The synchronized keyword guards only this creation, not
     * the map.
     */
    public static synchronized PresenterManager getInstance() {
        if (mInstance == null) {
            mInstance = new PresenterManager();
        }
        return mInstance;
    }

    public void registerPresenter(String name, IBasePresenter presenter) {
        mPresenters.put(name, presenter);
    }

    public IBasePresenter getPresenter(String name) {
        return mPresenters.get(name);
    }
}
