/*
 * Starts the app. initApp queues a request that sends the push client id to the app data source,
 * copies the returned settings into the shared GlobalCache, and also loads the login config and
 * user config into it before returning. Its callback reports failures through showErrorTips and
 * then calls getSplash, which queues a second request whose result, possibly null, goes to
 * initSplash. This puts the splash load after initialization whatever the outcome.
 */
package mobile.xinhuamm.presenter.init;

import android.content.Context;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.model.app.InitAppResult;
import mobile.xinhuamm.model.ui.SplashResult;
import mobile.xinhuamm.presenter.BasePresenter;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;

public class InitAppPresenter extends BasePresenter implements InitAppWrapper.Presenter {

    private Context mContext;

    private InitAppWrapper.ViewModel mVM;

    public InitAppPresenter(Context context, InitAppWrapper.ViewModel vm) {
        this.mContext = context;
        this.mVM = vm;
        vm.setPresenter(this);
    }

    @Override
    public void start() {
        // 请求需带推送客户端ID，在initApp中发起
    }

    /** 初始化应用，写入全局缓存，再取启动页数据 */
    @Override
    public void initApp(final String clientId) {
        final ConcurrenceActionQueue.Task<InitAppResult> task = new ConcurrenceActionQueue.Task<InitAppResult>();
        task.addAction(new RequestAction<InitAppResult>(new DefaultCallBack<InitAppResult>() {
            @Override
            public void onNextCallback(InitAppResult ret) {
                // A null result counts as a network failure and is shown with a fixed message.
                // Otherwise the server's Message is shown.
                if (ret == null || !ret.isSuccessful()) {
                    mVM.showErrorTips(ret == null ? "网络连接失败" : ret.Message);
                }
                // Runs after failures too, so initSplash is reached on every outcome of initApp.
                getSplash();
            }
        }) {
            @Override
            public InitAppResult call() {
                InitAppResult ret = DataManager.getInstance(mContext).getAppDataSource().initApp(clientId);
                // The cache is written only when the call succeeded and Data is present. Otherwise
                // earlier cache values stay as they were.
                if (ret != null && ret.isSuccessful() && ret.Data != null) {
                    // These writes happen in call(), before the callback, so code that runs from
                    // the callback sees the filled cache.
                    GlobalCache cache = DataManager.getInstance(mContext).getGlobalCache();
                    cache.AppId = ret.Data.AppId;
                    cache.AppKey = ret.Data.AppKey;
                    cache.Title = ret.Data.Title;
                    cache.AppColor = ret.Data.AppColor;
                    cache.AppStyle = ret.Data.AppStyle;
                    cache.UrlIndex = ret.Data.UrlIndex;
                    cache.ContentMeno = ret.Data.ContentMeno;
                    cache.IsLocal = ret.Data.IsLocal;
                    cache.IsSearch = ret.Data.IsSearch;
                    cache.IsUser = ret.Data.IsUser;
                    cache.TemplateLocal = ret.Data.TemplateLocal;
                    cache.TemplateSearch = ret.Data.TemplateSearch;
                    cache.TemplateUser = ret.Data.TemplateUser;
                    cache.HasNewVer = ret.Data.HasNewVer;
                    // Two more blocking requests run in this same action, so the init callback
                    // also waits for the login and user config. Their results are stored even when
                    // null.
                    cache.LoginConfig = DataManager.getInstance(mContext).getUserDataSource().getLoginConfig();
                    cache.setUserConfig(DataManager.getInstance(mContext).getUIDataSource().getUserConfig());
                }
                return ret;
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }

    /**
     * Private and reached only from the init callback, which keeps the splash request after
     * initialization.
     */
    private void getSplash() {
        final ConcurrenceActionQueue.Task<SplashResult> task = new ConcurrenceActionQueue.Task<SplashResult>();
        task.addAction(new RequestAction<SplashResult>(new DefaultCallBack<SplashResult>() {
            @Override
            public void onNextCallback(SplashResult ret) {
                mVM.initSplash(ret);
            }
        }) {
            @Override
            public SplashResult call() {
                return DataManager.getInstance(mContext).getUIDataSource().getSplash();
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }
}
