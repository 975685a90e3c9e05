/*
 * Loads news lists. getListData, getListBaseData and getSubListData all go through requestList,
 * which fetches one page of PAGE_SIZE items, marks read items in Contents, runs showError and then
 * hands the result to a caller-supplied callback. getHomePageData follows the same steps against
 * the home-page endpoint and marks only IndexContent. Each request is its own queue task built
 * from the arguments of that call.
 */
package mobile.xinhuamm.presenter.news;

import android.content.Context;

import mobile.xinhuamm.model.news.HomePageResult;
import mobile.xinhuamm.model.news.NewsListResult;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;

public class NewsListPresenter extends BaseNewsListPresenter implements NewsListWrapper.Presenter {

    /**
     * Sent as the size of every list and home-page request, so each page asks for six items.
     */
    public static final int PAGE_SIZE = 6;

    private NewsListWrapper.ViewModel mVM;

    /**
     * Read only by getHomePageData, while the list methods use their showFocus argument instead.
     * HomePagePresenter overwrites it in its constructor.
     */
    protected boolean mShowFocus = true;

    public NewsListPresenter(Context context, NewsListWrapper.ViewModel vm) {
        super(context, vm);
        this.mVM = vm;
        vm.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void getListData(long id, final int pageIndex, final boolean showFocus, final boolean refresh) {
        requestList(id, pageIndex, new DefaultCallBack<NewsListResult>() {
            @Override
            public void onNextCallback(NewsListResult ret) {
                // firstPage comes from the index: pageIndex 1 gives true and 2 gives false, so
                // pages count from 1.
                mVM.handleListData(ret, pageIndex == 1, showFocus, refresh);
            }
        });
    }

    @Override
    public void getListBaseData(long id, final int pageIndex, final boolean showFocus, final boolean refresh) {
        requestList(id, pageIndex, new DefaultCallBack<NewsListResult>() {
            @Override
            public void onNextCallback(NewsListResult ret) {
                mVM.handleListBaseData(ret, pageIndex == 1, showFocus, refresh);
            }
        });
    }

    /** 分组themeId的第pageIndex页，插入到列表的insertPosition处 */
    public void getSubListData(long themeId, int pageIndex, boolean showFocus, final int insertPosition) {
        requestList(themeId, pageIndex, new DefaultCallBack<NewsListResult>() {
            @Override
            public void onNextCallback(NewsListResult ret) {
                // The insert position is carried back to the view unchanged together with the page
                // result.
                mVM.handleSubListNews(ret, insertPosition);
            }
        });
    }

    @Override
    public void getHomePageData(final int pageIndex, final boolean refresh, final long id) {
        final ConcurrenceActionQueue.Task<HomePageResult> task = new ConcurrenceActionQueue.Task<HomePageResult>();
        task.addAction(new RequestAction<HomePageResult>(new DefaultCallBack<HomePageResult>() {
            @Override
            public void onNextCallback(HomePageResult ret) {
                // The tip is shown, but the handler still runs with the same result, which may be
                // null, so the view has to check it.
                showError(ret);
                mVM.handleHomePageData(ret, pageIndex == 1, mShowFocus, refresh);
            }
        }) {
            @Override
            public HomePageResult call() {
                // The data source takes id first, although this method receives it last.
                HomePageResult ret = news().getHomePage(id, pageIndex, PAGE_SIZE);
                if (ret != null && ret.Data != null) {
                    markRead(ret.Data.IndexContent);
                }
                return ret;
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }

    /**
     * Wraps the caller's callback so that showError always runs before it, on the thread that
     * delivers results.
     */
    private void requestList(final long id, final int pageIndex, final DefaultCallBack<NewsListResult> callBack) {
        final ConcurrenceActionQueue.Task<NewsListResult> task = new ConcurrenceActionQueue.Task<NewsListResult>();
        task.addAction(new RequestAction<NewsListResult>(new DefaultCallBack<NewsListResult>() {
            @Override
            public void onNextCallback(NewsListResult ret) {
                showError(ret);
                callBack.onNextCallback(ret);
            }
        }) {
            @Override
            public NewsListResult call() {
                NewsListResult ret = news().getNewsList(id, pageIndex, PAGE_SIZE);
                if (ret != null && ret.Data != null) {
                    // Only Contents is marked. The Focus, Recommend and ModilarData lists keep
                    // haveRead as returned.
                    markRead(ret.Data.Contents);
                }
                return ret;
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }
}
