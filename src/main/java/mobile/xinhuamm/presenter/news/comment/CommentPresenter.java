/*
 * Shared base for presenters that post comments. Subclasses pass their view model to the
 * constructor, which keeps it as the target for comment callbacks, and they send requests through
 * fire, which wraps a single RequestAction in a task on the inherited queue. commentNews posts a
 * comment or a reply. getLoginUserData answers at once from the global cache without any request.
 */
package mobile.xinhuamm.presenter.news.comment;

import android.content.Context;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.BasePresenter;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;

/**
 * 写评论的界面(新闻详情、评论列表)共用：发表评论或回复，取登录用户
 */
public abstract class CommentPresenter extends BasePresenter {

    public interface ViewModel {
        void handleCommentResult(BaseResponse response);

        /** 当前登录用户，未登录时为null */
        void handleLoginUserDataResult(LoginUserDataResult response);
    }

    protected Context mContext;

    /**
     * Typed only by the comment callbacks, so this class needs no subclass view model type.
     */
    private ViewModel mCommentVM;

    protected CommentPresenter(Context context, ViewModel vm) {
        this.mContext = context;
        this.mCommentVM = vm;
    }

    public void start() {
    }

    /**
     * Each call builds a new task that holds only this action, so separate calls are never grouped
     * into one task.
     */
    protected <T> void fire(RequestAction<T> action) {
        ConcurrenceActionQueue.Task<T> task = new ConcurrenceActionQueue.Task<T>();
        task.addAction(action);
        mConcurrenceQueue.fireEvents(task);
    }

    public void commentNews(final long newsId, final String comments, final long replyId, final long replyUserId,
                            final String replyUserName, final long type) {
        fire(new RequestAction<BaseResponse>(new DefaultCallBack<BaseResponse>() {
            @Override
            public void onNextCallback(BaseResponse ret) {
                mCommentVM.handleCommentResult(ret);
            }
        }) {
            @Override
            public BaseResponse call() {
                return DataManager.getInstance(mContext).getNewsDataSource().commentNews(newsId, comments, replyId,
                        replyUserId, replyUserName, type);
            }
        });
    }

    public void getLoginUserData() {
        // Synchronous: the cached user, or null, reaches the view before this method returns.
        mCommentVM.handleLoginUserDataResult(DataManager.getInstance(mContext).getGlobalCache().getUserData());
    }
}
