/*
 * Presenter for the home screen. It loads the footer tabs itself and embeds a HomeTwoPresenter for
 * the left menu and app updates, adapting that presenter's callbacks to the footer view model.
 * Both presenters share the activity lifecycle observable passed in. start fires the footer
 * request and then starts the embedded presenter. downloadAPK is forwarded to the embedded
 * presenter, while exit and footer show or hide go straight to the view.
 */
package mobile.xinhuamm.presenter.ui.footer;

import android.content.Context;

import java.io.File;
import java.util.Observable;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.news.HomeTwoNavResult;
import mobile.xinhuamm.model.ui.FooterResult;
import mobile.xinhuamm.presenter.BasePresenter;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;
import mobile.xinhuamm.presenter.jiwei.HomeTwoPresenter;
import mobile.xinhuamm.presenter.jiwei.HomeTwoPresenterWrapper;

/**
 * 首页：底部标签和退出；左侧菜单和版本更新同另一种首页(HomeTwoPresenter)
 */
public class FooterPresenter extends BasePresenter implements FooterWrapper.Presenter {

    private Context mContext;

    private FooterWrapper.ViewModel mVM;

    /**
     * Reports only to the anonymous adapter built in the constructor, never to a view of its own.
     */
    private HomeTwoPresenter mHomePresenter;

    public FooterPresenter(Context context, final FooterWrapper.ViewModel vm, Observable lifeCycle) {
        this.mContext = context;
        this.mVM = vm;
        vm.setPresenter(this);
        setActivityLifeCycle(lifeCycle);
        mHomePresenter = new HomeTwoPresenter(context, new HomeTwoPresenterWrapper.ViewModel() {
            @Override
            public void handleLeftMenu(HomeTwoNavResult data) {
                if (data != null && data.isSuccessful() && data.Data != null) {
                    // Only successful menu results with Data reach the view, and only the inner
                    // Data list; failures are dropped.
                    vm.handleNavigatorResult(data.Data);
                }
            }

            @Override
            public void handleUpdateData(int updateCode, String msg, File apkFile) {
                vm.handleUpdateData(updateCode, msg, apkFile);
            }

            // The handle is ignored; this class reaches the embedded presenter through
            // mHomePresenter instead.
            @Override
            public void setPresenter(HomeTwoPresenterWrapper.Presenter presenter) {
            }

            // Error tips from the embedded presenter are discarded, so its failures show nothing
            // on the footer view.
            @Override
            public void showErrorTips(String errorMessage) {
            }
        });
        mHomePresenter.setActivityLifeCycle(lifeCycle);
    }

    @Override
    public void start() {
        getFooter();
        mHomePresenter.start();
    }

    private void getFooter() {
        final ConcurrenceActionQueue.Task<FooterResult> task = new ConcurrenceActionQueue.Task<FooterResult>();
        task.addAction(new RequestAction<FooterResult>(new DefaultCallBack<FooterResult>() {
            @Override
            public void onNextCallback(FooterResult ret) {
                // Worked case: a successful response whose Data list is empty still counts as
                // failure, so initFooter gets (null, true); only a non-empty list gives (ret,
                // false).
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

    /** 下载安装包，完成后交给界面安装 */
    @Override
    public void downloadAPK() {
        mHomePresenter.downloadAPK();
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
