/*
 * Backs the personal center and settings screen. The logged-in user and the about and score URLs
 * are read directly from the global cache. Logout and forwarding a news item are sent through the
 * inherited concurrent queue and answered through the view. A lifecycle observable, once attached,
 * tells the view each time the screen resumes and detaches its observer on destroy. Logging out
 * clears the cached user whenever the request returns, whatever the server said.
 */
package mobile.xinhuamm.presenter.user;

import android.content.Context;

import java.util.Observable;
import java.util.Observer;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.ui.UserConfigResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.BasePresenter;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;

/**
 * 个人中心与设置：登录用户、关于我们和我的积分地址、退出登录、分享客户端
 */
public class CenterPresenter extends BasePresenter implements CenterWrapper.Presenter {

    private Context mContext;

    private CenterWrapper.ViewModel mVM;

    public CenterPresenter(Context context, CenterWrapper.ViewModel vm) {
        this.mContext = context;
        this.mVM = vm;
        vm.setPresenter(this);
    }

    @Override
    public void start() {
    }

    /** 界面回到前台时通知个人中心刷新 */
    public void setActivityLifeCyclePublic(Observable observable) {
        // The observer removes itself on onDestroy through this, so the observable stops holding
        // it and the view; events are compared with equals, so any other event or non-String value
        // is ignored.
        observable.addObserver(new Observer() {
            @Override
            public void update(Observable o, Object event) {
                if ("onResume".equals(event)) {
                    mVM.OnResume();
                } else if ("onDestroy".equals(event)) {
                    o.deleteObserver(this);
                }
            }
        });
    }

    /** 当前登录用户；未登录时交给界面一个不成功的结果 */
    @Override
    public void getLoginUserData() {
        LoginUserDataResult user = DataManager.getInstance(mContext).getGlobalCache().getUserData();
        // The view never receives null here; a fresh LoginUserDataResult stands in when no user is
        // cached.
        mVM.handleLoginUserDataResult(user != null ? user : new LoginUserDataResult());
    }

    @Override
    public String getAboutUrl() {
        UserConfigResult config = DataManager.getInstance(mContext).getGlobalCache().getUserConfig();
        // Null when the cache holds no user config, so callers must handle a null URL;
        // getMyScoreUrl below follows the same rule.
        return config == null ? null : config.AboutUrl;
    }

    @Override
    public String getMyScoreUrl() {
        UserConfigResult config = DataManager.getInstance(mContext).getGlobalCache().getUserConfig();
        return config == null ? null : config.ScoreUrl;
    }

    /** 通知服务端退出，本机的登录用户随即清除 */
    @Override
    public void logout() {
        final GlobalCache cache = DataManager.getInstance(mContext).getGlobalCache();
        final ConcurrenceActionQueue.Task<BaseResponse> task = new ConcurrenceActionQueue.Task<BaseResponse>();
        task.addAction(new RequestAction<BaseResponse>(new DefaultCallBack<BaseResponse>() {
            @Override
            public void onNextCallback(BaseResponse ret) {
                // The cached user is cleared before the view hears back, whether ret is a success,
                // a failure or null, so a view reading the cache inside handleLogout already sees
                // no user.
                cache.setUserData(null);
                mVM.handleLogout(ret);
            }
        }) {
            @Override
            public BaseResponse call() {
                return DataManager.getInstance(mContext).getUserDataSource().logout();
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }

    @Override
    public void forwordNews(final long newsId, final int platform) {
        final ConcurrenceActionQueue.Task<BaseResponse> task = new ConcurrenceActionQueue.Task<BaseResponse>();
        task.addAction(new RequestAction<BaseResponse>(new DefaultCallBack<BaseResponse>() {
            @Override
            public void onNextCallback(BaseResponse ret) {
                // The response is passed on unchecked; newsId and platform go to the news data
                // source as given.
                mVM.handleForwordNews(ret);
            }
        }) {
            @Override
            public BaseResponse call() {
                return DataManager.getInstance(mContext).getNewsDataSource().forwardNews(newsId, platform);
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }
}
