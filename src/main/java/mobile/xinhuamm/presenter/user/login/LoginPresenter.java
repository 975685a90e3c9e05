/*
 * Handles the login screen: login, registration, password reset and, through UserPresenter,
 * captcha requests. Each is sent as one action on the inherited queue, and its result is forwarded
 * to the matching view callback. Login results pass through keep inside the action, so a
 * successful login is saved in the global cache before handleLoginResult runs. Registration and
 * password-reset results go to the view without touching the cache.
 */
package mobile.xinhuamm.presenter.user.login;

import android.content.Context;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.user.CaptchaResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.model.user.RegisterResult;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;
import mobile.xinhuamm.presenter.user.UserPresenter;

/**
 * 登录、注册、验证码、找回密码
 */
public class LoginPresenter extends UserPresenter implements LoginWrapper.Presenter {

    private LoginWrapper.ViewModel mVM;

    public LoginPresenter(Context context, LoginWrapper.ViewModel vm) {
        super(context);
        this.mVM = vm;
        vm.setPresenter(this);
    }

    /** 登录成功后保存登录用户 */
    @Override
    public void login(final String account, final String password, final int loginType, final String openId) {
        final ConcurrenceActionQueue.Task<LoginUserDataResult> task = new ConcurrenceActionQueue.Task<LoginUserDataResult>();
        task.addAction(new RequestAction<LoginUserDataResult>(new DefaultCallBack<LoginUserDataResult>() {
            @Override
            public void onNextCallback(LoginUserDataResult ret) {
                mVM.handleLoginResult(ret);
            }
        }) {
            @Override
            public LoginUserDataResult call() {
                // keep runs in the queued action before the callback; a failed or null result is
                // forwarded but not saved.
                return keep(userDataSource().login(account, password, loginType, openId));
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }

    @Override
    public void register(final String userName, final String phone, final String password, final String captcha,
                         final String areaCode, final int loginType, final String openId) {
        final ConcurrenceActionQueue.Task<RegisterResult> task = new ConcurrenceActionQueue.Task<RegisterResult>();
        task.addAction(new RequestAction<RegisterResult>(new DefaultCallBack<RegisterResult>() {
            @Override
            public void onNextCallback(RegisterResult ret) {
                // RegisterResult is not passed through keep, so registering by itself does not
                // store a logged-in user here.
                mVM.handleRegisterResult(ret);
            }
        }) {
            @Override
            public RegisterResult call() {
                return userDataSource().register(userName, phone, password, captcha, areaCode, loginType, openId);
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }

    @Override
    protected void handleCaptchaResult(CaptchaResult ret) {
        // Fulfils UserPresenter's hook so captcha results from getCaptcha reach the login view.
        mVM.handleCaptchaResult(ret);
    }

    @Override
    public void resetPassword(final String password, final String captcha, final String phone) {
        final ConcurrenceActionQueue.Task<BaseResponse> task = new ConcurrenceActionQueue.Task<BaseResponse>();
        task.addAction(new RequestAction<BaseResponse>(new DefaultCallBack<BaseResponse>() {
            @Override
            public void onNextCallback(BaseResponse ret) {
                mVM.handleResetPasswordResult(ret);
            }
        }) {
            @Override
            public BaseResponse call() {
                // Arguments go in the order password, captcha, phone, unlike register, which puts
                // phone before password.
                return userDataSource().resetPassword(password, captcha, phone);
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }
}
