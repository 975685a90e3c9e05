/*
 * Presenter for the comment list. Each call wraps a request to the news data source in a
 * RequestAction and passes it to the inherited fire helper, which queues it as a task with one
 * action. Results go to the CommentListWrapper view model. Posting comments and reading the
 * logged-in user come from CommentPresenter.
 */
package mobile.xinhuamm.presenter.news.comment;

import android.content.Context;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.comment.CommentListResult;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;

/**
 * 新闻的评论列表：分页取评论(新的在前)，发表评论或回复，给评论点赞
 */
public class CommentListPresenter extends CommentPresenter implements CommentListWrapper.Presenter {

    /**
     * Number of comments asked for in each page request, sent along with the caller's pageIndex.
     */
    public static final int PAGE_SIZE = 10;

    private CommentListWrapper.ViewModel mVM;

    public CommentListPresenter(Context context, CommentListWrapper.ViewModel vm) {
        super(context, vm);
        this.mVM = vm;
        vm.setPresenter(this);
    }

    @Override
    public void getCommentList(final long newsId, final int pageIndex, final boolean refresh) {
        fire(new RequestAction<CommentListResult>(new DefaultCallBack<CommentListResult>() {
            @Override
            public void onNextCallback(CommentListResult ret) {
                // refresh is captured from the call, so each response carries the flag of the
                // request that produced it, even when several requests are in flight.
                mVM.handleCommentList(ret, refresh);
            }
        }) {
            @Override
            public CommentListResult call() {
                return DataManager.getInstance(mContext).getNewsDataSource().getCommentList(newsId, pageIndex, PAGE_SIZE);
            }
        });
    }

    @Override
    public void likeComment(final long commentId, final boolean like) {
        fire(new RequestAction<BaseResponse>(new DefaultCallBack<BaseResponse>() {
            @Override
            public void onNextCallback(BaseResponse ret) {
                // A null response is reported as false, the same as one that is not successful, so
                // the view cannot tell the two apart.
                mVM.handleLikeCommentResult(commentId, ret != null && ret.isSuccessful());
            }
        }) {
            @Override
            public BaseResponse call() {
                return DataManager.getInstance(mContext).getNewsDataSource().likeComment(commentId, like);
            }
        });
    }
}
