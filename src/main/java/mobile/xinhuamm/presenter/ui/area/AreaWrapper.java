/*
 * Contract for the area picker: the presenter adds nothing beyond the base presenter, and the view
 * model receives the area list.
 */
package mobile.xinhuamm.presenter.ui.area;

import mobile.xinhuamm.model.search.GetLocalSearchResult;
import mobile.xinhuamm.presenter.IBasePresenter;
import mobile.xinhuamm.presenter.IBaseViewModel;

public class AreaWrapper {

    public interface ViewModel extends IBaseViewModel<Presenter> {
        void handleAreas(GetLocalSearchResult data);
    }

    public interface Presenter extends IBasePresenter {
    }
}
