/*
 * Contracts for a home screen with a left menu. The presenter loads the menu, checks for an update
 * and downloads an APK. The view receives the menu result and an update code with a message and a
 * file.
 */
package mobile.xinhuamm.presenter.jiwei;

import java.io.File;

import mobile.xinhuamm.model.news.HomeTwoNavResult;
import mobile.xinhuamm.presenter.IBasePresenter;
import mobile.xinhuamm.presenter.IBaseViewModel;

public class HomeTwoPresenterWrapper {

    public interface ViewModel extends IBaseViewModel<Presenter> {
        void handleLeftMenu(HomeTwoNavResult data);

        void handleUpdateData(int updateCode, String msg, File apkFile);
    }

    public interface Presenter extends IBasePresenter {
        void downloadAPK();

        void getLeftMenu();

        void checkUpdate();
    }
}
