/*
 * Contract for my collection: the view requests pages and removals, and receives each page as a
 * news list with the reset flag it passed.
 */
package mobile.xinhuamm.presenter.user.collection;

import java.util.List;

import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.presenter.IBasePresenter;
import mobile.xinhuamm.presenter.IBaseViewModel;

public class CollectionWrapper {

    public interface ViewModel extends IBaseViewModel<Presenter> {
        /**
         * list is null when the request failed.
         */
        void handleCollectionListResult(List<SimpleNews> list, boolean resetData);
    }

    public interface Presenter extends IBasePresenter {
        void getCollectionList(int pageIndex, boolean resetData);

        void removeCollection(long newsId);
    }
}
