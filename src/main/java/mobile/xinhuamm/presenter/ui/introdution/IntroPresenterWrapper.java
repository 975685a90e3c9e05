/*
 * Contract for the intro page: the presenter's only extra call marks the app as used, and the view
 * model adds nothing.
 */
package mobile.xinhuamm.presenter.ui.introdution;

import mobile.xinhuamm.presenter.IBasePresenter;
import mobile.xinhuamm.presenter.IBaseViewModel;

public class IntroPresenterWrapper {

    public interface ViewModel extends IBaseViewModel<Presenter> {
    }

    public interface Presenter extends IBasePresenter {
        void setAppUsed();
    }
}
