/*
 * Contract for the login screen: the Presenter sends login, registration, captcha and
 * password-reset requests, and the ViewModel receives one result callback per kind of request.
 */
package mobile.xinhuamm.presenter.user.login;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.user.CaptchaResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.model.user.RegisterResult;
import mobile.xinhuamm.presenter.IBasePresenter;
import mobile.xinhuamm.presenter.IBaseViewModel;

public class LoginWrapper {

    public interface ViewModel extends IBaseViewModel<Presenter> {
        void handleLoginResult(LoginUserDataResult result);

        void handleCaptchaResult(CaptchaResult result);

        void handleResetPasswordResult(BaseResponse result);

        void handleRegisterResult(RegisterResult result);

        void handleLoginUserDataResult(LoginUserDataResult result);
    }

    public interface Presenter extends IBasePresenter {
        /**
         * loginType and openId are passed to the user data source unchanged.
         */
        void login(String account, String password, int loginType, String openId);

        void register(String userName, String phone, String password, String captcha, String areaCode,
                      int loginType, String openId);

        /**
         * Implemented by UserPresenter.getCaptcha, which LoginPresenter inherits.
         */
        void getCaptcha(String areaCode, String phone);

        void resetPassword(String password, String captcha, String phone);
    }
}
