/*
 * Contract for the personal center. The Presenter reads the cached user and config URLs, logs out
 * and forwards news. The ViewModel receives those results plus activity-result and resume
 * notifications.
 */
package mobile.xinhuamm.presenter.user;

import android.content.Intent;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.IBasePresenter;
import mobile.xinhuamm.presenter.IBaseViewModel;

public class CenterWrapper {

    public interface ViewModel extends IBaseViewModel<Presenter> {
        /**
         * Never null when sent by CenterPresenter.getLoginUserData.
         */
        void handleLoginUserDataResult(LoginUserDataResult response);

        void handleUploadAvatarResult(LoginUserDataResult response);

        void handleLogout(BaseResponse baseResponse);

        void handleForwordNews(BaseResponse response);

        void handleOnActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * Triggered by CenterPresenter when its lifecycle observable reports onResume.
         */
        void OnResume();
    }

    public interface Presenter extends IBasePresenter {
        void getLoginUserData();

        String getAboutUrl();

        String getMyScoreUrl();

        void logout();

        void forwordNews(long newsId, int platform);
    }
}
