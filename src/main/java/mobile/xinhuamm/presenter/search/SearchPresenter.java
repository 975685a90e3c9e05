/*
 * Presenter for keyword news search. searchNews queues one request for a key and page, and returns
 * the result together with that page to handleSearchResult. start does nothing, so no search runs
 * until the view calls searchNews.
 */
package mobile.xinhuamm.presenter.search;

import android.content.Context;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.news.NewsListResult;
import mobile.xinhuamm.presenter.BasePresenter;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;

/**
 * 按关键字搜索新闻，分页
 */
public class SearchPresenter extends BasePresenter implements SearchWrapper.Presenter {

    private Context mContext;

    private SearchWrapper.ViewModel mVM;

    public SearchPresenter(Context context, SearchWrapper.ViewModel vm) {
        this.mContext = context;
        this.mVM = vm;
        vm.setPresenter(this);
    }

    @Override
    public void start() {
        // 搜索由界面带关键字调用searchNews
    }

    @Override
    public void searchNews(final String key, final int page) {
        final ConcurrenceActionQueue.Task<NewsListResult> task = new ConcurrenceActionQueue.Task<NewsListResult>();
        task.addAction(new RequestAction<NewsListResult>(new DefaultCallBack<NewsListResult>() {
            @Override
            public void onNextCallback(NewsListResult ret) {
                // page is captured with the request and sent back, so the view can tell which page
                // each reply belongs to.
                mVM.handleSearchResult(ret, page);
            }
        }) {
            @Override
            public NewsListResult call() {
                // The key is passed through as given, with no trimming or empty check.
                return DataManager.getInstance(mContext).getNewsDataSource().searchNews(key, page);
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }
}
