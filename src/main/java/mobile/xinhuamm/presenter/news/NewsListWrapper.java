/*
 * Pairs the news-list view and presenter contracts. The view also extends
 * BaseNewsListPresenter.ViewModel, which lets NewsListPresenter pass the same object to its base
 * constructor.
 */
package mobile.xinhuamm.presenter.news;

import mobile.xinhuamm.model.news.HomePageResult;
import mobile.xinhuamm.model.news.NewsListResult;
import mobile.xinhuamm.presenter.IBasePresenter;
import mobile.xinhuamm.presenter.IBaseViewModel;

public class NewsListWrapper {

    /**
     * A view implementing this gets both list results and the item-level praise, hate and read
     * callbacks.
     */
    public interface ViewModel extends IBaseViewModel<Presenter>, BaseNewsListPresenter.ViewModel {
        void handleListData(NewsListResult data, boolean firstPage, boolean showFocus, boolean refresh);

        void handleListBaseData(NewsListResult data, boolean firstPage, boolean showFocus, boolean refresh);

        void handleHomePageData(HomePageResult data, boolean firstPage, boolean showFocus, boolean refresh);

        void handleCollectNews(boolean success);

        /**
         * Receives one page of a group's news together with the list position it should go at, as
         * passed to getSubListData.
         */
        void handleSubListNews(NewsListResult data, int insertPosition);
    }

    public interface Presenter extends IBasePresenter, IBaseNewsListPresenter {
        /** 栏目id的第pageIndex页新闻（从1起），refresh为下拉刷新 */
        void getListData(long id, int pageIndex, boolean showFocus, boolean refresh);

        /** 同getListData，结果交给handleListBaseData */
        void getListBaseData(long id, int pageIndex, boolean showFocus, boolean refresh);

        /** 首页栏目id的第pageIndex页 */
        void getHomePageData(int pageIndex, boolean refresh, long id);

        /**
         * Implemented in BaseNewsListPresenter: it stores the read mark locally and then calls
         * handleReadNews.
         */
        void haveReadNews(long id, boolean isRead);
    }
}
