/*
 * Presenter for the topic detail screen. Each request wraps one RequestAction in a task of its own
 * and fires it on the inherited concurrence queue, and the result goes unchanged to the
 * TopicNewsListWrapper view model. Group paging, read marks and the other list calls are not
 * implemented here, so they come from the parent TopicContentPresenter.
 */
package mobile.xinhuamm.presenter.news;

import android.content.Context;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.news.TopicNewsDetailResult;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;

/**
 * 专题：专题详情（轮播、分组、时间轴）、分组的更多新闻、已读、顶踩和转发
 */
public class TopicNewsListPresenter extends TopicContentPresenter implements TopicNewsListWrapper.Presenter {

    /**
     * Kept as the narrower topic view model type so that handleTopicDetail and handleForwordNews
     * can be called; the parent constructor receives the same object.
     */
    private TopicNewsListWrapper.ViewModel mVM;

    public TopicNewsListPresenter(Context context, TopicNewsListWrapper.ViewModel vm) {
        super(context, vm);
        this.mVM = vm;
        vm.setPresenter(this);
    }

    @Override
    public void getTopicDetail(final long newsId, final int page) {
        final ConcurrenceActionQueue.Task<TopicNewsDetailResult> task = new ConcurrenceActionQueue.Task<TopicNewsDetailResult>();
        task.addAction(new RequestAction<TopicNewsDetailResult>(new DefaultCallBack<TopicNewsDetailResult>() {
            @Override
            public void onNextCallback(TopicNewsDetailResult ret) {
                // No null or success check is made here, so the view gets whatever result the
                // callback receives.
                mVM.handleTopicDetail(ret);
            }
        }) {
            @Override
            public TopicNewsDetailResult call() {
                return news().getTopicDetail(newsId, page);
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
                // Like the detail result, the forward response is passed on as is and the view
                // decides whether it succeeded.
                mVM.handleForwordNews(ret);
            }
        }) {
            @Override
            public BaseResponse call() {
                return news().forwardNews(newsId, platform);
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }
}
