/*
 * Declares a view-presenter contract for a navigation screen. The ViewModel receives navigation
 * lists, a single navigation record, module data, a title, editor open and close, and
 * single-position subscription refreshes. The Presenter fetches navigation and module data, opens
 * the editor, shows the footer, and changes and saves subscriptions.
 */
package mobile.xinhuamm.presenter.ui.navigation;

import java.util.List;

import mobile.xinhuamm.model.ui.NavigationResult;
import mobile.xinhuamm.model.wrapper.NavigationDateWrapper;
import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;
import mobile.xinhuamm.presenter.IBasePresenter;
import mobile.xinhuamm.presenter.IBaseViewModel;

public class NavigationJiWeiWrapper {

    public interface ViewModel extends IBaseViewModel<Presenter> {
        void handleNavigatorResult(List<NavigationItemWrapper> responseData);

        void handleNavigation(NavigationDateWrapper data);

        /**
         * Receives the whole NavigationResult, whereas the NavigationWrapper contract hands over
         * an already wrapped list of items.
         */
        void handleModilarNavigationData(NavigationResult data);

        void handleTitleBar(String title);

        void showNavigatorEditor(int index);

        void closeNavigatorEditor();

        void handleSubscribeNavigation(int position);
    }

    public interface Presenter extends IBasePresenter {
        void getNavigation();

        void getModilarNavigation(long navId);

        void showNavigatorEditor(int index);

        void showFooterBar();

        /**
         * The flag is named yesOrNo here; it plays the role of isSubscribe in NavigationWrapper.
         */
        void subscribeNavigation(int position, boolean yesOrNo);

        void setupSubscribeNavigationRanking();
    }
}
