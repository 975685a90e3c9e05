package mobile.xinhuamm.presenter.push;

import mobile.xinhuamm.model.news.SimpleNewsDetailResult;
import mobile.xinhuamm.model.push.PushMessageResult;
import mobile.xinhuamm.presenter.IBasePresenter;
import mobile.xinhuamm.presenter.IBaseViewModel;

public class PushWrapper {

    public interface ViewModel extends IBaseViewModel<Presenter> {
        void handlePushMessage(PushMessageResult data);

        void handleNewsDetailResult(SimpleNewsDetailResult ret);
    }

    public interface Presenter extends IBasePresenter {
        void pushMessage(long id);

        void getNewsDetail(long newsId);
    }
}
