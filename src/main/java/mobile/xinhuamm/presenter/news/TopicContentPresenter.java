package mobile.xinhuamm.presenter.news;

import android.content.Context;

import mobile.xinhuamm.common.util.SharedPreferencesUtils;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.news.TopicThemeContentResult;
import mobile.xinhuamm.presenter.BasePresenter;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;

/**
 * 专题分组的新闻列表：分页、已读和顶踩
 */
public class TopicContentPresenter extends BasePresenter implements TopicContentPresenterWrapper.Presenter {

    private Context mContext;

    private TopicContentPresenterWrapper.ViewModel mVM;

    public TopicContentPresenter(Context context, TopicContentPresenterWrapper.ViewModel vm) {
        this.mContext = context;
        this.mVM = vm;
        vm.setPresenter(this);
    }

    @Override
    public void start() {
        // 分组新闻由界面按页调用getMoreThemeContent请求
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
                return DataManager.getInstance(mContext).getNewsDataSource().getThemeContent(themeId, page);
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }

    /** 已读记录在本地，与新闻列表共用 */
    @Override
    public void haveReadNews(long newsId, boolean doOrNot) {
        new SharedPreferencesUtils(mContext, "read_news").add(String.valueOf(newsId), "1");
        mVM.handleReadNews(newsId, doOrNot);
    }

    @Override
    public void praiseNews(final long newsId, final boolean doOrNot) {
        final ConcurrenceActionQueue.Task<BaseResponse> task = new ConcurrenceActionQueue.Task<BaseResponse>();
        task.addAction(new RequestAction<BaseResponse>(new DefaultCallBack<BaseResponse>() {
            @Override
            public void onNextCallback(BaseResponse ret) {
                if (ret != null && ret.isSuccessful()) {
                    mVM.handlePraiseNews(newsId, doOrNot);
                } else {
                    mVM.showErrorTips(ret == null ? "网络连接失败" : ret.Message);
                }
            }
        }) {
            @Override
            public BaseResponse call() {
                return DataManager.getInstance(mContext).getNewsDataSource().praiseNews(newsId, doOrNot);
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }

    @Override
    public void hateNews(final long newsId, final boolean doOrNot) {
        final ConcurrenceActionQueue.Task<BaseResponse> task = new ConcurrenceActionQueue.Task<BaseResponse>();
        task.addAction(new RequestAction<BaseResponse>(new DefaultCallBack<BaseResponse>() {
            @Override
            public void onNextCallback(BaseResponse ret) {
                if (ret != null && ret.isSuccessful()) {
                    mVM.handleHateNews(newsId, doOrNot);
                } else {
                    mVM.showErrorTips(ret == null ? "网络连接失败" : ret.Message);
                }
            }
        }) {
            @Override
            public BaseResponse call() {
                return DataManager.getInstance(mContext).getNewsDataSource().hateNews(newsId, doOrNot);
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }
}
