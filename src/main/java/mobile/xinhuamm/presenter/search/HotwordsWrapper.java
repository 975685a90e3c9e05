/*
 * Contract for the hot words view: the presenter loads the words and the view model receives them
 * in initHotwords.
 */
package mobile.xinhuamm.presenter.search;

import mobile.xinhuamm.model.search.HotwordsResult;
import mobile.xinhuamm.presenter.IBasePresenter;
import mobile.xinhuamm.presenter.IBaseViewModel;

public class HotwordsWrapper {

    public interface ViewModel extends IBaseViewModel<Presenter> {
        void initHotwords(HotwordsResult ret);
    }

    public interface Presenter extends IBasePresenter {
        void getHotwords();
    }
}
