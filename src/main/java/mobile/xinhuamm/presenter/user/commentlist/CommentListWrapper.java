/*
 * Contract for my comments: the view asks for a page with a refresh flag and gets the unprocessed
 * result back with that flag.
 */
package mobile.xinhuamm.presenter.user.commentlist;

import mobile.xinhuamm.model.user.GetUserCommentResult;
import mobile.xinhuamm.presenter.IBasePresenter;
import mobile.xinhuamm.presenter.IBaseViewModel;

public class CommentListWrapper {

    public interface ViewModel extends IBaseViewModel<Presenter> {
        void handleCommentListResult(GetUserCommentResult ret, boolean refresh);
    }

    public interface Presenter extends IBasePresenter {
        void getMyCommentList(int pageIndex, boolean refresh);
    }
}
