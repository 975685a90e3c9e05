/*
 * Contract for the community page: the view asks for a page id's module list and receives the raw
 * ModilarListResult.
 */
package mobile.xinhuamm.presenter.ui.social;

import mobile.xinhuamm.model.app.ModilarListResult;
import mobile.xinhuamm.presenter.IBasePresenter;
import mobile.xinhuamm.presenter.IBaseViewModel;

public class CloudSocialWrapper {

    public interface ViewModel extends IBaseViewModel<Presenter> {
        void handleCloudSocialData(ModilarListResult data);
    }

    public interface Presenter extends IBasePresenter {
        void getCloudSocialData(long pageId);
    }
}
