package mobile.xinhuamm.presenter.news;

import mobile.xinhuamm.model.news.TopicThemeContentResult;
import mobile.xinhuamm.presenter.IBasePresenter;
import mobile.xinhuamm.presenter.IBaseViewModel;

public class TopicContentPresenterWrapper {

    public interface ViewModel extends IBaseViewModel<Presenter> {
        void handleThemeContent(TopicThemeContentResult res, boolean isRefresh);

        void handleReadNews(long id, boolean doOrNot);

        void handlePraiseNews(long id, boolean doOrNot);

        void handleHateNews(long id, boolean doOrNot);
    }

    public interface Presenter extends IBasePresenter {
        void getMoreThemeContent(long themeId, int page, boolean isRefresh);

        void haveReadNews(long newsId, boolean doOrNot);

        void praiseNews(long newsId, boolean doOrNot);

        void hateNews(long newsId, boolean doOrNot);
    }
}
