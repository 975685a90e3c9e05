/*
 * Contract for the message center. The view model inherits the article detail callback from
 * PushWrapper. The presenter offers paging of pushed messages plus the article detail fetch that
 * PushPresenter implements.
 */
package mobile.xinhuamm.presenter.push;

import mobile.xinhuamm.model.push.PushListResult;
import mobile.xinhuamm.model.push.ReplyListResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.IBasePresenter;
import mobile.xinhuamm.presenter.IBaseViewModel;

public class PushListWrapper {

    public interface ViewModel extends IBaseViewModel<Presenter>, PushWrapper.NewsDetailViewModel {
        void handlePushListResult(PushListResult result);

        void handleLoginUserDataResult(LoginUserDataResult response);

        void handlerContentReplyListResult(ReplyListResult result);
    }

    public interface Presenter extends IBasePresenter {
        void getPushList(int pageIndex);

        void getNewsDetail(long newsId);
    }
}
