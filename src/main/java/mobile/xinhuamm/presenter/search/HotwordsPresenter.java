/*
 * Presenter for hot search words. start triggers getHotwords, which queues a single request to the
 * news data source and passes the result straight to initHotwords. The view can also call
 * getHotwords again to reload.
 */
package mobile.xinhuamm.presenter.search;

import android.content.Context;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.search.HotwordsResult;
import mobile.xinhuamm.presenter.BasePresenter;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;

/**
 * 搜索热词
 */
public class HotwordsPresenter extends BasePresenter implements HotwordsWrapper.Presenter {

    private Context mContext;

    private HotwordsWrapper.ViewModel mVM;

    public HotwordsPresenter(Context context, HotwordsWrapper.ViewModel vm) {
        this.mContext = context;
        this.mVM = vm;
        vm.setPresenter(this);
    }

    @Override
    public void start() {
        // Loads the words as soon as the presenter starts, so the view does not have to ask for
        // them.
        getHotwords();
    }

    @Override
    public void getHotwords() {
        final ConcurrenceActionQueue.Task<HotwordsResult> task = new ConcurrenceActionQueue.Task<HotwordsResult>();
        task.addAction(new RequestAction<HotwordsResult>(new DefaultCallBack<HotwordsResult>() {
            @Override
            public void onNextCallback(HotwordsResult ret) {
                // No null or success check is made here; the view gets the response as returned.
                mVM.initHotwords(ret);
            }
        }) {
            @Override
            public HotwordsResult call() {
                return DataManager.getInstance(mContext).getNewsDataSource().getHotwords();
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }
}
