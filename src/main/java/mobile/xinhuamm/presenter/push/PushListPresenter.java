/*
 * Presenter for the message center. getPushList queues one request for a page of pushed messages
 * and splits the response: good data goes to handlePushListResult and anything else to
 * showErrorTips. Opening an article message uses getNewsDetail, inherited from PushPresenter. That
 * parent is built here through its protected constructor, without a push-message view model.
 */
package mobile.xinhuamm.presenter.push;

import android.content.Context;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.push.PushListResult;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;

/**
 * 消息中心：推送过的消息列表；点开文章消息时取新闻详情(同PushPresenter)
 */
public class PushListPresenter extends PushPresenter implements PushListWrapper.Presenter {

    /**
     * Number of messages asked for in each page request.
     */
    public static final int PAGE_SIZE = 20;

    private PushListWrapper.ViewModel mVM;

    public PushListPresenter(Context context, PushListWrapper.ViewModel vm) {
        super(context, vm);
        this.mVM = vm;
        vm.setPresenter(this);
    }

    @Override
    public void getPushList(final int pageIndex) {
        final ConcurrenceActionQueue.Task<PushListResult> task = new ConcurrenceActionQueue.Task<PushListResult>();
        task.addAction(new RequestAction<PushListResult>(new DefaultCallBack<PushListResult>() {
            @Override
            public void onNextCallback(PushListResult ret) {
                // A response counts as good only when it is non-null, successful and has Data.
                if (ret != null && ret.isSuccessful() && ret.Data != null) {
                    mVM.handlePushListResult(ret);
                } else {
                    // A null response shows a fixed network-failure text; a response that arrived
                    // but failed or lacks Data shows the server's Message instead.
                    mVM.showErrorTips(ret == null ? "网络连接失败" : ret.Message);
                }
            }
        }) {
            @Override
            public PushListResult call() {
                return DataManager.getInstance(mContext).getPushDataSource().getPushList(pageIndex, PAGE_SIZE);
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }
}
