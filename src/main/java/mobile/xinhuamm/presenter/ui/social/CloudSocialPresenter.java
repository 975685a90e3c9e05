/*
 * Loads the carousel and module list of a community page through the inherited concurrent queue
 * and passes the result to the view unchanged. start loads page id 0; getCloudSocialData loads
 * whatever page id the view asks for.
 */
package mobile.xinhuamm.presenter.ui.social;

import android.content.Context;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.app.ModilarListResult;
import mobile.xinhuamm.presenter.BasePresenter;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;

/**
 * 云社区、学习等页面：页面的轮播图和模块
 */
public class CloudSocialPresenter extends BasePresenter implements CloudSocialWrapper.Presenter {

    private Context mContext;

    private CloudSocialWrapper.ViewModel mVM;

    public CloudSocialPresenter(Context context, CloudSocialWrapper.ViewModel vm) {
        this.mContext = context;
        this.mVM = vm;
        vm.setPresenter(this);
    }

    /**
     * 云社区：应用本身的服务（不属于某个页面）
     */
    @Override
    public void start() {
        getCloudSocialData(0);
    }

    @Override
    public void getCloudSocialData(final long pageId) {
        final ConcurrenceActionQueue.Task<ModilarListResult> task = new ConcurrenceActionQueue.Task<ModilarListResult>();
        task.addAction(new RequestAction<ModilarListResult>(new DefaultCallBack<ModilarListResult>() {
            @Override
            public void onNextCallback(ModilarListResult ret) {
                // No success check is made here: null or failed results reach the view as they
                // are, so handleCloudSocialData must test them.
                mVM.handleCloudSocialData(ret);
            }
        }) {
            @Override
            public ModilarListResult call() {
                // pageId is captured as final so the queued action can still read it when it runs.
                return DataManager.getInstance(mContext).getUIDataSource().getCloudSocial(pageId);
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }
}
