/*
 * Fetches the logged-in user's comments page by page, PAGE_SIZE at a time, through the inherited
 * queue. Each raw result goes to the view together with the caller's refresh flag. No success
 * check is made, so the view handles null or failed results.
 */
package mobile.xinhuamm.presenter.user.commentlist;

import android.content.Context;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.user.GetUserCommentResult;
import mobile.xinhuamm.presenter.BasePresenter;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;

/**
 * 我的评论：分页列出登录用户发表的评论
 */
public class CommentListPresenter extends BasePresenter implements CommentListWrapper.Presenter {

    /**
     * With pageIndex 3 the request becomes getMyCommentList(3, 20).
     */
    public static final int PAGE_SIZE = 20;

    private Context mContext;

    private CommentListWrapper.ViewModel mVM;

    public CommentListPresenter(Context context, CommentListWrapper.ViewModel vm) {
        this.mContext = context;
        this.mVM = vm;
        vm.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void getMyCommentList(final int pageIndex, final boolean refresh) {
        final ConcurrenceActionQueue.Task<GetUserCommentResult> task = new ConcurrenceActionQueue.Task<GetUserCommentResult>();
        task.addAction(new RequestAction<GetUserCommentResult>(new DefaultCallBack<GetUserCommentResult>() {
            @Override
            public void onNextCallback(GetUserCommentResult ret) {
                // refresh is captured when the request is made, so each response carries the flag
                // of the call that produced it.
                mVM.handleCommentListResult(ret, refresh);
            }
        }) {
            @Override
            public GetUserCommentResult call() {
                return DataManager.getInstance(mContext).getUserDataSource().getMyCommentList(pageIndex, PAGE_SIZE);
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }
}
