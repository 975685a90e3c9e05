/*
 * Contract for the news detail screen, implemented by WebNewsDetailPresenter. The view model adds
 * detail, praise, hate, collect and forward results to the shared comment callbacks. The presenter
 * lists the actions the screen triggers.
 */
package mobile.xinhuamm.presenter.news.detail;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.news.SimpleNewsDetailResult;
import mobile.xinhuamm.presenter.IBasePresenter;
import mobile.xinhuamm.presenter.IBaseViewModel;
import mobile.xinhuamm.presenter.news.comment.CommentPresenter;

public class WebNewsDetailWrapper {

    public interface ViewModel extends IBaseViewModel<Presenter>, CommentPresenter.ViewModel {
        void handleNewsDetailResult(SimpleNewsDetailResult ret);

        /** 点赞请求之后新闻是否被赞 */
        void handlePraiseNews(long id, boolean doOrNot);

        /** 踩请求之后新闻是否被踩 */
        void handleHateNews(long id, boolean doOrNot);

        /**
         * Receives the unprocessed response, whereas praise and hate results arrive as a resolved
         * boolean state.
         */
        void handleCollectResult(BaseResponse response);

        void handleForwordNews(BaseResponse response);
    }

    public interface Presenter extends IBasePresenter {
        void getNewsDetail(long id, String template);

        /** 爆料(TUPL003)的详情 */
        void getBLNewsDetail(long id);

        /** 问政(TUPL101)的详情 */
        void getWZNewsDetail(long id);

        void upNews(long id, boolean doOrNot);

        void hateNews(long id, boolean doOrNot);

        /**
         * Requires a cached logged-in user; without one, handleLoginUserDataResult is called with
         * null instead of sending a request.
         */
        void collectNews(long id, boolean doOrNot);

        void commentNews(long newsId, String comments, long replyId, long replyUserId, String replyUserName, long type);

        void forwordNews(long id, int platform);

        void getLoginUserData();
    }
}
