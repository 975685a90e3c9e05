/*
 * Contract between the topic detail screen and TopicNewsListPresenter. The view model extends the
 * shared group view model, so one view takes both topic details and group pages. The presenter
 * adds topic detail and forwarding to the group list calls.
 */
package mobile.xinhuamm.presenter.news;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.news.TopicNewsDetailResult;
import mobile.xinhuamm.presenter.IBasePresenter;
import mobile.xinhuamm.presenter.IBaseViewModel;

public class TopicNewsListWrapper {

    public interface ViewModel extends IBaseViewModel<Presenter>, TopicContentPresenterWrapper.ThemeViewModel {
        void handleTopicDetail(TopicNewsDetailResult result);

        void handleForwordNews(BaseResponse response);

        void handleCollectNews(boolean success);
    }

    public interface Presenter extends IBasePresenter, IBaseNewsListPresenter {
        /** page为0时取各分组的第一页，大于0时取时间轴的第page页 */
        void getTopicDetail(long newsId, int page);

        void getMoreThemeContent(long themeId, int page, boolean isRefresh);

        void haveReadNews(long newsId, boolean doOrNot);

        void forwordNews(long newsId, int platform);
    }
}
