package mobile.xinhuamm.presenter.news;

import android.content.Context;

import mobile.xinhuamm.common.util.SharedPreferencesUtils;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.news.TopicNewsDetailResult;
import mobile.xinhuamm.model.news.TopicThemeContentResult;
import mobile.xinhuamm.presenter.BasePresenter;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;

/**
 * 专题：专题详情（轮播、分组、时间轴）、分组的更多新闻、已读、顶踩和转发
 */
public class TopicNewsListPresenter extends BasePresenter implements TopicNewsListWrapper.Presenter {

    private Context mContext;

    private TopicNewsListWrapper.ViewModel mVM;

    public TopicNewsListPresenter(Context context, TopicNewsListWrapper.ViewModel vm) {
        this.mContext = context;
        this.mVM = vm;
        vm.setPresenter(this);
    }

    @Override
    public void start() {
        // 专题内容由界面按页调用getTopicDetail请求
    }

    @Override
    public void getTopicDetail(final long newsId, final int page) {
        final ConcurrenceActionQueue.Task<TopicNewsDetailResult> task = new ConcurrenceActionQueue.Task<TopicNewsDetailResult>();
        task.addAction(new RequestAction<TopicNewsDetailResult>(new DefaultCallBack<TopicNewsDetailResult>() {
            @Override
            public void onNextCallback(TopicNewsDetailResult ret) {
                mVM.handleTopicDetail(ret);
            }
        }) {
            @Override
            public TopicNewsDetailResult call() {
                return DataManager.getInstance(mContext).getNewsDataSource().getTopicDetail(newsId, page);
            }
        });
        mConcurrenceQueue.fireEvents(task);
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
    public void forwordNews(final long newsId, final int platform) {
        final ConcurrenceActionQueue.Task<BaseResponse> task = new ConcurrenceActionQueue.Task<BaseResponse>();
        task.addAction(new RequestAction<BaseResponse>(new DefaultCallBack<BaseResponse>() {
            @Override
            public void onNextCallback(BaseResponse ret) {
                mVM.handleForwordNews(ret);
            }
        }) {
            @Override
            public BaseResponse call() {
                return DataManager.getInstance(mContext).getNewsDataSource().forwardNews(newsId, platform);
            }
        });
        mConcurrenceQueue.fireEvents(task);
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
