/*
 * Contracts pairing the startup view with a presenter whose only request, initApp, takes the push
 * client id.
 */
package mobile.xinhuamm.presenter.init;

import mobile.xinhuamm.model.ui.SplashResult;
import mobile.xinhuamm.presenter.IBasePresenter;
import mobile.xinhuamm.presenter.IBaseViewModel;

public class InitAppWrapper {

    public interface ViewModel extends IBaseViewModel<Presenter> {
        void initSplash(SplashResult ret);

        void countDown(int seconds);

        void gotoHomePage();
    }

    public interface Presenter extends IBasePresenter {
        void initApp(String clientId);
    }
}
