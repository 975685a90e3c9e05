/*
 * Presenter for received pushes. pushMessage fetches one pushed message by id and getNewsDetail
 * fetches the article, each as a task with one action on the inherited queue. Both deliver only
 * successful responses that have Data; any other response is dropped without telling the view. The
 * public constructor serves a full push view, and the protected one lets a subclass use only the
 * news detail callback.
 */
package mobile.xinhuamm.presenter.push;

import android.content.Context;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.news.SimpleNewsDetailResult;
import mobile.xinhuamm.model.push.PushMessageResult;
import mobile.xinhuamm.presenter.BasePresenter;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;

/**
 * 收到推送：按透传的编号取推送消息，文章消息再取新闻详情(消息中心PushListPresenter也用它取)
 */
public class PushPresenter extends BasePresenter implements PushWrapper.Presenter {

    protected Context mContext;

    /**
     * Left null when the protected constructor is used, so pushMessage works only on an instance
     * built with the public constructor.
     */
    private PushWrapper.ViewModel mVM;

    /**
     * Set by both constructors; getNewsDetail reports here, so it works for subclasses too.
     */
    private PushWrapper.NewsDetailViewModel mNewsVM;

    public PushPresenter(Context context, PushWrapper.ViewModel vm) {
        // Chains to the protected constructor, so the one view model is stored as both callback
        // targets.
        this(context, (PushWrapper.NewsDetailViewModel) vm);
        this.mVM = vm;
        vm.setPresenter(this);
    }

    protected PushPresenter(Context context, PushWrapper.NewsDetailViewModel vm) {
        this.mContext = context;
        this.mNewsVM = vm;
    }

    @Override
    public void start() {
    }

    @Override
    public void pushMessage(final long id) {
        final ConcurrenceActionQueue.Task<PushMessageResult> task = new ConcurrenceActionQueue.Task<PushMessageResult>();
        task.addAction(new RequestAction<PushMessageResult>(new DefaultCallBack<PushMessageResult>() {
            @Override
            public void onNextCallback(PushMessageResult ret) {
                if (ret != null && ret.isSuccessful() && ret.Data != null) {
                    mVM.handlePushMessage(ret);
                }
            }
        }) {
            @Override
            public PushMessageResult call() {
                return DataManager.getInstance(mContext).getPushDataSource().getPushMessage(id);
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }

    @Override
    public void getNewsDetail(final long newsId) {
        final ConcurrenceActionQueue.Task<SimpleNewsDetailResult> task = new ConcurrenceActionQueue.Task<SimpleNewsDetailResult>();
        task.addAction(new RequestAction<SimpleNewsDetailResult>(new DefaultCallBack<SimpleNewsDetailResult>() {
            @Override
            public void onNextCallback(SimpleNewsDetailResult ret) {
                if (ret != null && ret.isSuccessful() && ret.Data != null) {
                    mNewsVM.handleNewsDetailResult(ret);
                }
            }
        }) {
            @Override
            public SimpleNewsDetailResult call() {
                return DataManager.getInstance(mContext).getNewsDataSource().getNewsDetail(newsId);
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }
}
