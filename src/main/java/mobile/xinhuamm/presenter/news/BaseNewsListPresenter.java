/*
 * Shared base for news-list presenters. It keeps read marks in a local preference store named
 * read_news and sends praise and hate requests through the inherited queue. Subclasses call
 * markRead inside call() to set haveRead on fetched items, use news() to reach the data source,
 * and use showError to turn a null or failed response into an error tip. Praise and hate reach the
 * item view only when showError finds no failure.
 */
package mobile.xinhuamm.presenter.news;

import android.content.Context;

import java.util.List;

import mobile.xinhuamm.common.util.SharedPreferencesUtils;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.news.INewsDataSource;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.presenter.BasePresenter;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;

/**
 * 新闻列表条目的已读（记在本机）、点赞和踩：新闻列表和专题的presenter共用
 */
public abstract class BaseNewsListPresenter extends BasePresenter implements IBaseNewsListPresenter {

    /** 列表界面对条目操作结果的处理 */
    public interface ViewModel {
        void handlePraiseNews(long id, boolean isPraise);

        void handleHateNews(long id, boolean isHate);

        void handleReadNews(long id, boolean isRead);

        void showErrorTips(String errorMessage);
    }

    protected Context mContext;

    /**
     * Gives access only to the item-level callbacks. Subclasses keep their own, wider view
     * reference.
     */
    private ViewModel mItemVM;

    // 已读新闻的id，保存在本机
    private SharedPreferencesUtils mReadNews;

    protected BaseNewsListPresenter(Context context, ViewModel vm) {
        this.mContext = context;
        this.mItemVM = vm;
        // Keys are news ids as strings, and a stored value of 1 marks an item as read.
        this.mReadNews = new SharedPreferencesUtils(context, "read_news");
    }

    /**
     * Writes the read mark synchronously, then notifies the view. The mark is stored whatever
     * isRead is; isRead is only forwarded to the view.
     */
    public void haveReadNews(long id, boolean isRead) {
        mReadNews.add(String.valueOf(id), "1");
        mItemVM.handleReadNews(id, isRead);
    }

    @Override
    public void praiseNews(final long id, final boolean isPraise) {
        final ConcurrenceActionQueue.Task<BaseResponse> task = new ConcurrenceActionQueue.Task<BaseResponse>();
        task.addAction(new RequestAction<BaseResponse>(new DefaultCallBack<BaseResponse>() {
            @Override
            public void onNextCallback(BaseResponse ret) {
                // On failure the tip is shown and handlePraiseNews is skipped, so the view keeps
                // its old state.
                if (!showError(ret)) {
                    mItemVM.handlePraiseNews(id, isPraise);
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
                // Same rule as praise: the view hears of the change only on success.
                if (!showError(ret)) {
                    mItemVM.handleHateNews(id, isHate);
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

    /**
     * Looked up on every call rather than kept in a field.
     */
    protected INewsDataSource news() {
        return DataManager.getInstance(mContext).getNewsDataSource();
    }

    /**
     * Runs inside call(), before the callback, so items arrive with haveRead already set; a null
     * list is skipped. For example, an item with Id 42 is read if the key "42" exists in
     * read_news.
     */
    protected void markRead(List<SimpleNews> list) {
        if (list != null) {
            for (SimpleNews news : list) {
                news.haveRead = mReadNews.get(String.valueOf(news.Id)) != null;
            }
        }
    }

    /** 请求失败时提示，返回是否失败 */
    protected boolean showError(BaseResponse ret) {
        // Null means no response at all and gets a fixed message.
        if (ret == null) {
            mItemVM.showErrorTips("网络请求失败");
            return true;
        }
        if (!ret.isSuccessful()) {
            mItemVM.showErrorTips(ret.Message);
            return true;
        }
        // False means success, so callers go on to notify the view.
        return false;
    }
}
