/*
 * Contract for handling a received push. The presenter fetches the message and its article, and
 * the view model receives both. The article callback stands alone, so the message center view can
 * take it without the push message callback.
 */
package mobile.xinhuamm.presenter.push;

import mobile.xinhuamm.model.news.SimpleNewsDetailResult;
import mobile.xinhuamm.model.push.PushMessageResult;
import mobile.xinhuamm.presenter.IBasePresenter;
import mobile.xinhuamm.presenter.IBaseViewModel;

public class PushWrapper {

    /** 打开推送的文章：收到推送与消息中心都按它取新闻详情 */
    public interface NewsDetailViewModel {
        void handleNewsDetailResult(SimpleNewsDetailResult ret);
    }

    public interface ViewModel extends IBaseViewModel<Presenter>, NewsDetailViewModel {
        void handlePushMessage(PushMessageResult data);
    }

    public interface Presenter extends IBasePresenter {
        void pushMessage(long id);

        void getNewsDetail(long newsId);
    }
}
