/*
 * Backs the my-collection list. Pages of collected news are fetched PAGE_SIZE at a time through
 * the inherited queue, and single items can be un-collected. The list callback gets only the news
 * items, or null on any failure, with the caller's resetData flag echoed back. Removal reports to
 * the view only when it fails.
 */
package mobile.xinhuamm.presenter.user.collection;

import android.content.Context;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.news.NewsListResult;
import mobile.xinhuamm.presenter.BasePresenter;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;

/**
 * 我的收藏：分页列出（结果同栏目新闻列表的Contents）、删除
 */
public class CollectionPresenter extends BasePresenter implements CollectionWrapper.Presenter {

    /**
     * Fixed page size sent with every request; with pageIndex 2 the request becomes
     * getCollectionList(2, 20).
     */
    public static final int PAGE_SIZE = 20;

    private Context mContext;

    private CollectionWrapper.ViewModel mVM;

    public CollectionPresenter(Context context, CollectionWrapper.ViewModel vm) {
        this.mContext = context;
        this.mVM = vm;
        vm.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void getCollectionList(final int pageIndex, final boolean resetData) {
        final ConcurrenceActionQueue.Task<NewsListResult> task = new ConcurrenceActionQueue.Task<NewsListResult>();
        task.addAction(new RequestAction<NewsListResult>(new DefaultCallBack<NewsListResult>() {
            @Override
            public void onNextCallback(NewsListResult ret) {
                // Null, unsuccessful and Data-less results all collapse to a null list; on success
                // the Contents list is passed. resetData is echoed so the view can tell a refresh
                // from a next-page load.
                mVM.handleCollectionListResult(ret != null && ret.isSuccessful() && ret.Data != null ? ret.Data.Contents : null, resetData);
            }
        }) {
            @Override
            public NewsListResult call() {
                return DataManager.getInstance(mContext).getUserDataSource().getCollectionList(pageIndex, PAGE_SIZE);
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }

    @Override
    public void removeCollection(final long newsId) {
        final ConcurrenceActionQueue.Task<BaseResponse> task = new ConcurrenceActionQueue.Task<BaseResponse>();
        task.addAction(new RequestAction<BaseResponse>(new DefaultCallBack<BaseResponse>() {
            @Override
            public void onNextCallback(BaseResponse ret) {
                // A successful removal triggers no callback; only a null result (fixed text) or a
                // failure (server Message) shows a tip.
                if (ret == null || !ret.isSuccessful()) {
                    mVM.showErrorTips(ret == null ? "网络连接失败" : ret.Message);
                }
            }
        }) {
            @Override
            public BaseResponse call() {
                // Removing uses the same collect call, with false as the flag.
                return DataManager.getInstance(mContext).getUserDataSource().collectNews(newsId, false);
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }
}
