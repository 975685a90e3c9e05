package mobile.xinhuamm.presenter.news;

import android.content.Context;

import java.util.List;

import mobile.xinhuamm.common.util.SharedPreferencesUtils;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.news.INewsDataSource;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.model.news.HomePageResult;
import mobile.xinhuamm.model.news.NewsListResult;
import mobile.xinhuamm.presenter.BasePresenter;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;

public class NewsListPresenter extends BasePresenter implements NewsListWrapper.Presenter {

    public static final int PAGE_SIZE = 6;

    private Context mContext;

    private NewsListWrapper.ViewModel mVM;

    // 已读新闻的id，保存在本机
    private SharedPreferencesUtils mReadNews;

    protected boolean mShowFocus = true;

    public NewsListPresenter(Context context, NewsListWrapper.ViewModel vm) {
        this.mContext = context;
        this.mVM = vm;
        this.mReadNews = new SharedPreferencesUtils(context, "read_news");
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
                showError(ret);
                mVM.handleHomePageData(ret, pageIndex == 1, mShowFocus, refresh);
            }
        }) {
            @Override
            public HomePageResult call() {
                HomePageResult ret = news().getHomePage(id, pageIndex, PAGE_SIZE);
                if (ret != null && ret.Data != null) {
                    markRead(ret.Data.IndexContent);
                }
                return ret;
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }

    @Override
    public void haveReadNews(long id, boolean isRead) {
        mReadNews.add(String.valueOf(id), "1");
        mVM.handleReadNews(id, isRead);
    }

    @Override
    public void praiseNews(final long id, final boolean isPraise) {
        final ConcurrenceActionQueue.Task<BaseResponse> task = new ConcurrenceActionQueue.Task<BaseResponse>();
        task.addAction(new RequestAction<BaseResponse>(new DefaultCallBack<BaseResponse>() {
            @Override
            public void onNextCallback(BaseResponse ret) {
                if (!showError(ret)) {
                    mVM.handlePraiseNews(id, isPraise);
                }
            }
        }) {
            @Override
            public BaseResponse call() {
                return news().praiseNews(id, isPraise);
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }

    @Override
    public void hateNews(final long id, final boolean isHate) {
        final ConcurrenceActionQueue.Task<BaseResponse> task = new ConcurrenceActionQueue.Task<BaseResponse>();
        task.addAction(new RequestAction<BaseResponse>(new DefaultCallBack<BaseResponse>() {
            @Override
            public void onNextCallback(BaseResponse ret) {
                if (!showError(ret)) {
                    mVM.handleHateNews(id, isHate);
                }
            }
        }) {
            @Override
            public BaseResponse call() {
                return news().hateNews(id, isHate);
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }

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
                    markRead(ret.Data.Contents);
                }
                return ret;
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }

    private INewsDataSource news() {
        return DataManager.getInstance(mContext).getNewsDataSource();
    }

    private void markRead(List<SimpleNews> list) {
        if (list != null) {
            for (SimpleNews news : list) {
                news.haveRead = mReadNews.get(String.valueOf(news.Id)) != null;
            }
        }
    }

    /** 请求失败时提示，返回是否失败 */
    private boolean showError(BaseResponse ret) {
        if (ret == null) {
            mVM.showErrorTips("网络请求失败");
            return true;
        }
        if (!ret.isSuccessful()) {
            mVM.showErrorTips(ret.Message);
            return true;
        }
        return false;
    }
}
