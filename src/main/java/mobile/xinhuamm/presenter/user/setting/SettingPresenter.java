/*
 * Changes the logged-in user's profile: avatar, user name, contact phone and password. Each change
 * is sent as one action on the inherited queue, and its result is forwarded to its own view
 * callback. Changes that return user data pass through keep inside the action, so a successful
 * change updates the cached user before the view hears about it. The password change returns no
 * user and leaves the cache alone. Captcha requests come from UserPresenter and are routed here
 * through handleCaptchaResult.
 */
package mobile.xinhuamm.presenter.user.setting;

import android.content.Context;

import java.io.IOException;

import mobile.xinhuamm.common.util.FileUtils;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.user.CaptchaResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;
import mobile.xinhuamm.presenter.user.UserPresenter;

/**
 * 登录用户的资料：头像、昵称、手机号、密码
 */
public class SettingPresenter extends UserPresenter implements SettingWrapper.Presenter {

    private SettingWrapper.ViewModel mVM;

    public SettingPresenter(Context context, SettingWrapper.ViewModel vm) {
        super(context);
        this.mVM = vm;
        vm.setPresenter(this);
    }

    /** 上传头像图片文件(Base64)，服务端返回的用户资料中Avatar为新头像 */
    @Override
    public void uploadAvatar(final String filePath) {
        final ConcurrenceActionQueue.Task<LoginUserDataResult> task = new ConcurrenceActionQueue.Task<LoginUserDataResult>();
        task.addAction(new RequestAction<LoginUserDataResult>(new DefaultCallBack<LoginUserDataResult>() {
            @Override
            public void onNextCallback(LoginUserDataResult ret) {
                mVM.handleUploadAvatarResult(ret);
            }
        }) {
            @Override
            public LoginUserDataResult call() {
                try {
                    // The file is read and Base64-encoded inside the queued action and then sent;
                    // keep stores the returned user when the upload succeeds.
                    return keep(userDataSource().uploadAvatar(FileUtils.toBase64(filePath)));
                } catch (IOException e) {
                    // If the file cannot be read, no request is sent and the view receives null.
                    return null;
                }
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }

    @Override
    public void updateUserName(final String userName) {
        final ConcurrenceActionQueue.Task<LoginUserDataResult> task = new ConcurrenceActionQueue.Task<LoginUserDataResult>();
        task.addAction(new RequestAction<LoginUserDataResult>(new DefaultCallBack<LoginUserDataResult>() {
            @Override
            public void onNextCallback(LoginUserDataResult ret) {
                mVM.handleUpdateUserNameResult(ret);
            }
        }) {
            @Override
            public LoginUserDataResult call() {
                // The returned user replaces the cached one only on success.
                return keep(userDataSource().updateUserName(userName));
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }

    @Override
    public void updateContactPhone(final String phone, final String captcha) {
        final ConcurrenceActionQueue.Task<LoginUserDataResult> task = new ConcurrenceActionQueue.Task<LoginUserDataResult>();
        task.addAction(new RequestAction<LoginUserDataResult>(new DefaultCallBack<LoginUserDataResult>() {
            @Override
            public void onNextCallback(LoginUserDataResult ret) {
                mVM.handleUpdatePhoneResult(ret);
            }
        }) {
            @Override
            public LoginUserDataResult call() {
                // The captcha obtained through getCaptcha is sent with the new phone; a successful
                // result updates the cached user.
                return keep(userDataSource().updateContactPhone(phone, captcha));
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }

    @Override
    public void updatePassword(final String password) {
        final ConcurrenceActionQueue.Task<BaseResponse> task = new ConcurrenceActionQueue.Task<BaseResponse>();
        task.addAction(new RequestAction<BaseResponse>(new DefaultCallBack<BaseResponse>() {
            @Override
            public void onNextCallback(BaseResponse ret) {
                mVM.handleUpdatePasswordResult(ret);
            }
        }) {
            @Override
            public BaseResponse call() {
                // Not wrapped in keep, which takes a LoginUserDataResult, while this call returns
                // a plain BaseResponse.
                return userDataSource().updatePassword(password);
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }

    @Override
    protected void handleCaptchaResult(CaptchaResult ret) {
        // Routes captcha results from the inherited getCaptcha to the settings view.
        mVM.handleCaptchaResult(ret);
    }
}
