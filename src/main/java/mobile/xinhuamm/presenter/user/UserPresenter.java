/*
 * Base for the login and settings presenters. It supplies the user data source, a helper that
 * saves a successful user result into the global cache, and a shared captcha request. The captcha
 * result is routed through the abstract handleCaptchaResult, so each subclass forwards it to its
 * own view. Subclasses wrap their requests in keep inside the queued action, so the cache is
 * updated before the callback reaches the view.
 */
package mobile.xinhuamm.presenter.user;

import android.content.Context;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.user.IUserDataSource;
import mobile.xinhuamm.model.user.CaptchaResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.BasePresenter;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;

/**
 * 登录注册与资料修改共用：用户接口、验证码、保存登录用户
 */
public abstract class UserPresenter extends BasePresenter {

    protected Context mContext;

    protected UserPresenter(Context context) {
        this.mContext = context;
    }

    public void start() {
    }

    /**
     * Fetched from DataManager on each call; subclasses use it inside their queued actions.
     */
    protected IUserDataSource userDataSource() {
        return DataManager.getInstance(mContext).getUserDataSource();
    }

    // 登录或修改成功时服务端返回用户资料，保存为本机的登录用户
    protected LoginUserDataResult keep(LoginUserDataResult ret) {
        // Only a successful result carrying Data replaces the cached user; null, failed or empty
        // results leave the cache as it was.
        if (ret != null && ret.isSuccessful() && ret.Data != null) {
            DataManager.getInstance(mContext).getGlobalCache().setUserData(ret);
        }
        // ret is returned unchanged either way, so callers can write keep(source.call(...)).
        return ret;
    }

    public void getCaptcha(final String areaCode, final String phone) {
        final ConcurrenceActionQueue.Task<CaptchaResult> task = new ConcurrenceActionQueue.Task<CaptchaResult>();
        task.addAction(new RequestAction<CaptchaResult>(new DefaultCallBack<CaptchaResult>() {
            @Override
            public void onNextCallback(CaptchaResult ret) {
                // Dispatches to the subclass, which picks the view callback.
                handleCaptchaResult(ret);
            }
        }) {
            @Override
            public CaptchaResult call() {
                return userDataSource().getCaptcha(areaCode, phone);
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }

    /** 把验证码结果交给界面 */
    protected abstract void handleCaptchaResult(CaptchaResult ret);
}
