/*
 * Pages through one topic group's news. Each getMoreThemeContent call queues a request for the
 * given theme and page, then passes the result and the refresh flag to handleThemeContent.
 */
package mobile.xinhuamm.presenter.news;

import android.content.Context;

import mobile.xinhuamm.model.news.TopicThemeContentResult;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;

/**
 * 专题分组的新闻列表：分页、已读和顶踩
 */
public class TopicContentPresenter extends BaseNewsListPresenter implements TopicContentPresenterWrapper.Presenter {

    private TopicContentPresenterWrapper.ThemeViewModel mVM;

    public TopicContentPresenter(Context context, TopicContentPresenterWrapper.ViewModel vm) {
        // Casts the view to ThemeViewModel, so any ViewModel passed here must also implement it or
        // a ClassCastException follows. Registration happens after the base is set up.
        this(context, (TopicContentPresenterWrapper.ThemeViewModel) vm);
        vm.setPresenter(this);
    }

    /**
     * This constructor does not call setPresenter, so registering with the view is left to the
     * caller.
     */
    protected TopicContentPresenter(Context context, TopicContentPresenterWrapper.ThemeViewModel vm) {
        super(context, vm);
        this.mVM = vm;
    }

    @Override
    public void start() {
        // 内容由界面按页请求
    }

    @Override
    public void getMoreThemeContent(final long themeId, final int page, final boolean isRefresh) {
        final ConcurrenceActionQueue.Task<TopicThemeContentResult> task = new ConcurrenceActionQueue.Task<TopicThemeContentResult>();
        task.addAction(new RequestAction<TopicThemeContentResult>(new DefaultCallBack<TopicThemeContentResult>() {
            @Override
            public void onNextCallback(TopicThemeContentResult ret) {
                mVM.handleThemeContent(ret, isRefresh);
            }
        }) {
            @Override
            public TopicThemeContentResult call() {
                // No markRead or showError is applied here, so items keep haveRead as returned and
                // a null or failed result reaches the view as it is.
                return news().getThemeContent(themeId, page);
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }
}
