/*
 * Interfaces for a screen that pages through the news of one topic group. The presenter fetches a
 * page with getMoreThemeContent, and the view model receives it through handleThemeContent along
 * with the refresh flag.
 */
package mobile.xinhuamm.presenter.news;

import mobile.xinhuamm.model.news.TopicThemeContentResult;
import mobile.xinhuamm.presenter.IBasePresenter;
import mobile.xinhuamm.presenter.IBaseViewModel;

public class TopicContentPresenterWrapper {

    public interface ViewModel extends IBaseViewModel<Presenter>, ThemeViewModel {
    }

    /** 分组新闻的一页：分组页和专题页共用 */
    public interface ThemeViewModel extends BaseNewsListPresenter.ViewModel {
        void handleThemeContent(TopicThemeContentResult res, boolean isRefresh);
    }

    public interface Presenter extends IBasePresenter, IBaseNewsListPresenter {
        void getMoreThemeContent(long themeId, int page, boolean isRefresh);

        void haveReadNews(long newsId, boolean doOrNot);
    }
}
