/*
 * Contract for the search view: the presenter runs a keyword search for one page, and the view
 * model receives the list with that page number.
 */
package mobile.xinhuamm.presenter.search;

import mobile.xinhuamm.model.news.NewsListResult;
import mobile.xinhuamm.presenter.IBasePresenter;
import mobile.xinhuamm.presenter.IBaseViewModel;

public class SearchWrapper {

    public interface ViewModel extends IBaseViewModel<Presenter> {
        void handleSearchResult(NewsListResult ret, int page);
    }

    public interface Presenter extends IBasePresenter {
        void searchNews(String key, int page);
    }
}
