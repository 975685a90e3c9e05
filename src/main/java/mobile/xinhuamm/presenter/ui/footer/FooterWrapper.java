/*
 * Contract for the home footer view. The view model covers footer tabs, the left-menu list, update
 * results and exit. The presenter exposes exit, APK download and footer visibility.
 */
package mobile.xinhuamm.presenter.ui.footer;

import java.io.File;
import java.util.List;

import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.ui.FooterResult;
import mobile.xinhuamm.presenter.IBasePresenter;
import mobile.xinhuamm.presenter.IBaseViewModel;

public class FooterWrapper {

    public interface ViewModel extends IBaseViewModel<Presenter> {
        /**
         * As FooterPresenter calls it, initFailed is true exactly when footer is null.
         */
        void initFooter(FooterResult footer, boolean initFailed);

        void selectTab(int index);

        void handleNavigatorResult(List<CarouselNews> navigationResult);

        void handleUpdateData(int result, String message, File file);

        void showFooter();

        void hideFooter();

        void finnish();

        void handleExitApp();
    }

    public interface Presenter extends IBasePresenter {
        void exitApp();

        void downloadAPK();

        /** 栏目界面显示/隐藏首页底部标签(如栏目编辑时) */
        void showFooter();

        void hideFooter();
    }
}
