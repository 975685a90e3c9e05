package mobile.xinhuamm.presenter.news;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.news.TopicNewsDetailResult;
import mobile.xinhuamm.model.news.TopicThemeContentResult;
import mobile.xinhuamm.presenter.IBasePresenter;
import mobile.xinhuamm.presenter.IBaseViewModel;

public class TopicNewsListWrapper {

    public interface ViewModel extends IBaseViewModel<Presenter> {
        void handleTopicDetail(TopicNewsDetailResult result);

        void handleThemeContent(TopicThemeContentResult res, boolean isRefresh);

        void handleForwordNews(BaseResponse response);

        void handlePraiseNews(long id, boolean doOrNot);

        void handleHateNews(long id, boolean doOrNot);

        void handleCollectNews(boolean success);

        void handleReadNews(long id, boolean success);
    }

    public interface Presenter extends IBasePresenter, IBaseNewsListPresenter {
        /** page为0时取各分组的第一页，大于0时取时间轴的第page页 */
        void getTopicDetail(long newsId, int page);

        void getMoreThemeContent(long themeId, int page, boolean isRefresh);

        void haveReadNews(long newsId, boolean doOrNot);

        void forwordNews(long newsId, int platform);

        void praiseNews(long newsId, boolean doOrNot);

        void hateNews(long newsId, boolean doOrNot);
    }
}
