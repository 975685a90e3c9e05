/*
 * Contract for the comment list screen. The view model adds list and like results to the shared
 * comment callbacks. The presenter lists the calls the screen makes, which CommentListPresenter
 * and its parent CommentPresenter implement.
 */
package mobile.xinhuamm.presenter.news.comment;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.comment.CommentListResult;
import mobile.xinhuamm.presenter.IBasePresenter;
import mobile.xinhuamm.presenter.IBaseViewModel;

public class CommentListWrapper {

    public interface ViewModel extends IBaseViewModel<Presenter>, CommentPresenter.ViewModel {
        /** refresh为true时是第一页 */
        void handleCommentList(CommentListResult data, boolean refresh);

        /** 点赞(或取消)是否成功 */
        void handleLikeCommentResult(long commentId, boolean response);
    }

    public interface Presenter extends IBasePresenter {
        void getCommentList(long newsId, int pageIndex, boolean refresh);

        void commentNews(long newsId, String comments, long replyId, long replyUserId, String replyUserName, long type);

        void likeComment(long commentId, boolean like);

        void getLoginUserData();
    }
}
