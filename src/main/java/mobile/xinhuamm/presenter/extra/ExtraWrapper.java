/*
 * Pairs a view contract with a presenter contract for the upload screens. The Presenter takes
 * requests: the logged-in user's data, an upload with text fields and image paths, one upload by
 * id, and a page of uploads. For each of these requests the ViewModel declares a handler that
 * receives the response. The ViewModel is bound to this Presenter through IBaseViewModel's type
 * parameter.
 */
package mobile.xinhuamm.presenter.extra;

import java.util.List;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.extra.GetUploadContentListResult;
import mobile.xinhuamm.model.extra.GetUploadContentResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.IBasePresenter;
import mobile.xinhuamm.presenter.IBaseViewModel;

public class ExtraWrapper {

    public interface ViewModel extends IBaseViewModel<Presenter> {
        void handleUploadByBase(BaseResponse ret);

        void handleGetUploadContent(GetUploadContentResult ret);

        void handleGetUploadContentList(GetUploadContentListResult ret);

        void handleLoginUserDataResult(LoginUserDataResult response);
    }

    public interface Presenter extends IBasePresenter {
        void getLoginUserData();

        void uploadByBase(long id, String title, String content, String contact, String phone, List<String> imgPaths);

        void getUploadContentList(long id, int pageIndex, long isMine, String template);

        void getUploadContent(long id);
    }
}
