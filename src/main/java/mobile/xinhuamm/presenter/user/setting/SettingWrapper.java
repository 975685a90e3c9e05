/*
 * Contract for the profile settings screen. The Presenter changes avatar, name, phone and password
 * and requests captchas. The ViewModel receives one callback per request, plus a logout-result
 * callback.
 */
package mobile.xinhuamm.presenter.user.setting;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.user.CaptchaResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.IBasePresenter;
import mobile.xinhuamm.presenter.IBaseViewModel;

public class SettingWrapper {

    public interface ViewModel extends IBaseViewModel<Presenter> {
        /**
         * Null when the chosen image file could not be read.
         */
        void handleUploadAvatarResult(LoginUserDataResult response);

        void handleUpdateUserNameResult(LoginUserDataResult response);

        void handleUpdatePhoneResult(LoginUserDataResult response);

        void handleUpdatePasswordResult(BaseResponse response);

        void handleLogoutResult(BaseResponse response);

        void handleCaptchaResult(CaptchaResult ret);
    }

    public interface Presenter extends IBasePresenter {
        void uploadAvatar(String filePath);

        void updateUserName(String userName);

        void updateContactPhone(String phone, String captcha);

        void updatePassword(String password);

        /**
         * Satisfied by UserPresenter.getCaptcha, which SettingPresenter inherits.
         */
        void getCaptcha(String areaCode, String phone);
    }
}
