package mobile.xinhuamm.presenter.user.setting;

import android.content.Context;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.user.IUserDataSource;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.user.CaptchaResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.BasePresenter;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;

/**
 * 登录用户的资料：昵称、手机号、密码
 */
public class SettingPresenter extends BasePresenter implements SettingWrapper.Presenter {

    private Context mContext;

    private SettingWrapper.ViewModel mVM;

    public SettingPresenter(Context context, SettingWrapper.ViewModel vm) {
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

    // 修改成功时服务端返回新的资料，替换本机保存的登录用户
    private LoginUserDataResult keep(LoginUserDataResult ret) {
        if (ret != null && ret.isSuccessful() && ret.Data != null) {
            DataManager.getInstance(mContext).getGlobalCache().setUserData(ret);
        }
        return ret;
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
                return userDataSource().updatePassword(password);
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
}
