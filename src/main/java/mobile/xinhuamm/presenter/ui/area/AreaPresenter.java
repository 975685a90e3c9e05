/*
 * Presenter for the local channel's area list. start queues one request to the UI data source for
 * the selectable areas and hands the result to handleAreas. The presenter interface adds no calls,
 * so the view gets the areas only by starting the presenter.
 */
package mobile.xinhuamm.presenter.ui.area;

import android.content.Context;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.search.GetLocalSearchResult;
import mobile.xinhuamm.presenter.BasePresenter;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;

/**
 * 地方频道：可选的地区
 */
public class AreaPresenter extends BasePresenter implements AreaWrapper.Presenter {

    private Context mContext;

    private AreaWrapper.ViewModel mVM;

    public AreaPresenter(Context context, AreaWrapper.ViewModel vm) {
        this.mContext = context;
        this.mVM = vm;
        vm.setPresenter(this);
    }

    @Override
    public void start() {
        final ConcurrenceActionQueue.Task<GetLocalSearchResult> task = new ConcurrenceActionQueue.Task<GetLocalSearchResult>();
        task.addAction(new RequestAction<GetLocalSearchResult>(new DefaultCallBack<GetLocalSearchResult>() {
            @Override
            public void onNextCallback(GetLocalSearchResult ret) {
                // The response goes to the view as returned, with no null or success check.
                mVM.handleAreas(ret);
            }
        }) {
            @Override
            public GetLocalSearchResult call() {
                return DataManager.getInstance(mContext).getUIDataSource().getLocalSearch();
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }
}
