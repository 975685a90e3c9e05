package mobile.xinhuamm.presenter.user.login;

import android.content.Context;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.user.IUserDataSource;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.user.CaptchaResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.model.user.RegisterResult;
import mobile.xinhuamm.presenter.BasePresenter;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;

/**
 * 登录、注册、验证码、找回密码
 */
public class LoginPresenter extends BasePresenter implements LoginWrapper.Presenter {

    private Context mContext;

    private LoginWrapper.ViewModel mVM;

    public LoginPresenter(Context context, LoginWrapper.ViewModel vm) {
        this.mContext = context;
        this.mVM = vm;
        vm.setPresenter(this);
    }

    @Override
    public void start() {
    }

    private IUserDataSource userDataSource() {
        return DataManager.getInstance(mContext).getUserDataSource();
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
                LoginUserDataResult ret = userDataSource().login(account, password, loginType, openId);
                if (ret != null && ret.isSuccessful() && ret.Data != null) {
                    DataManager.getInstance(mContext).getGlobalCache().setUserData(ret);
                }
                return ret;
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
    public void getCaptcha(final String areaCode, final String phone) {
        final ConcurrenceActionQueue.Task<CaptchaResult> task = new ConcurrenceActionQueue.Task<CaptchaResult>();
        task.addAction(new RequestAction<CaptchaResult>(new DefaultCallBack<CaptchaResult>() {
            @Override
            public void onNextCallback(CaptchaResult ret) {
                mVM.handleCaptchaResult(ret);
            }
        }) {
            @Override
            public CaptchaResult call() {
                return userDataSource().getCaptcha(areaCode, phone);
            }
        });
        mConcurrenceQueue.fireEvents(task);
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
                return userDataSource().resetPassword(password, captcha, phone);
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }
}
