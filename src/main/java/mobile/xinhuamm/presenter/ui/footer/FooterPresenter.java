package mobile.xinhuamm.presenter.ui.footer;

import android.content.Context;

import java.io.File;
import java.util.Observable;

import mobile.xinhuamm.common.util.FileUtils;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.model.app.GetVersionResult;
import mobile.xinhuamm.model.news.HomeTwoNavResult;
import mobile.xinhuamm.model.ui.FooterResult;
import mobile.xinhuamm.presenter.BasePresenter;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;

/**
 * 首页：底部标签、左侧菜单、版本更新和退出
 */
public class FooterPresenter extends BasePresenter implements FooterWrapper.Presenter {

    private Context mContext;

    private FooterWrapper.ViewModel mVM;

    public FooterPresenter(Context context, FooterWrapper.ViewModel vm, Observable lifeCycle) {
        this.mContext = context;
        this.mVM = vm;
        vm.setPresenter(this);
        setActivityLifeCycle(lifeCycle);
    }

    @Override
    public void start() {
        getFooter();
        getLeftMenu();
        if (DataManager.getInstance(mContext).getGlobalCache().HasNewVer > 0) {
            checkUpdate();
        }
    }

    private void getFooter() {
        final ConcurrenceActionQueue.Task<FooterResult> task = new ConcurrenceActionQueue.Task<FooterResult>();
        task.addAction(new RequestAction<FooterResult>(new DefaultCallBack<FooterResult>() {
            @Override
            public void onNextCallback(FooterResult ret) {
                boolean ok = ret != null && ret.isSuccessful() && ret.Data != null && ret.Data.size() > 0;
                mVM.initFooter(ok ? ret : null, !ok);
            }
        }) {
            @Override
            public FooterResult call() {
                return DataManager.getInstance(mContext).getUIDataSource().getFooter();
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }

    private void getLeftMenu() {
        final ConcurrenceActionQueue.Task<HomeTwoNavResult> task = new ConcurrenceActionQueue.Task<HomeTwoNavResult>();
        task.addAction(new RequestAction<HomeTwoNavResult>(new DefaultCallBack<HomeTwoNavResult>() {
            @Override
            public void onNextCallback(HomeTwoNavResult ret) {
                if (ret != null && ret.isSuccessful() && ret.Data != null) {
                    mVM.handleNavigatorResult(ret.Data);
                }
            }
        }) {
            @Override
            public HomeTwoNavResult call() {
                return DataManager.getInstance(mContext).getUIDataSource().getLeftMenu(0L);
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }

    /** 取最新版本信息存入全局缓存，再请界面提示更新 */
    private void checkUpdate() {
        final GlobalCache globalCache = DataManager.getInstance(mContext).getGlobalCache();
        final ConcurrenceActionQueue.Task<Integer> task = new ConcurrenceActionQueue.Task<Integer>();
        task.addAction(new RequestAction<Integer>(new DefaultCallBack<Integer>() {
            @Override
            public void onNextCallback(Integer ret) {
                if (globalCache.haveCheck) {
                    mVM.handleUpdateData(globalCache.UpdateType, globalCache.UpdateContent, null);
                }
            }
        }) {
            @Override
            public Integer call() {
                if (!globalCache.haveCheck) {
                    GetVersionResult ret = DataManager.getInstance(mContext).getAppDataSource().getVersion();
                    if (ret != null && ret.isSuccessful() && ret.Data != null) {
                        globalCache.UpdateContent = ret.Data.UpdateContent;
                        globalCache.UpdateType = ret.Data.UpdateType;
                        globalCache.UrlPackage = ret.Data.UrlPackage;
                        globalCache.RemoteVersion = ret.Data.Version;
                        globalCache.downloadApkPath = FileUtils.getAppSDRoot(mContext, true) + "/apk/" + ret.Data.Version + ".apk";
                        globalCache.haveCheck = true;
                    }
                }
                return 0;
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }

    /** 下载安装包，完成后交给界面安装 */
    @Override
    public void downloadAPK() {
        final GlobalCache globalCache = DataManager.getInstance(mContext).getGlobalCache();
        final ConcurrenceActionQueue.Task<Boolean> task = new ConcurrenceActionQueue.Task<Boolean>();
        task.addAction(new RequestAction<Boolean>(new DefaultCallBack<Boolean>() {
            @Override
            public void onNextCallback(Boolean ret) {
                if (ret) {
                    mVM.handleUpdateData(globalCache.UpdateType, globalCache.UpdateContent, new File(globalCache.downloadApkPath));
                }
            }
        }) {
            @Override
            public Boolean call() {
                FileUtils.deleteFile(globalCache.downloadApkPath);
                return DataManager.getInstance(mContext).getAppDataSource().downAPK(globalCache.downloadApkPath, globalCache.UrlPackage);
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }

    @Override
    public void exitApp() {
        mVM.handleExitApp();
    }

    @Override
    public void showFooter() {
        mVM.showFooter();
    }

    @Override
    public void hideFooter() {
        mVM.hideFooter();
    }
}
