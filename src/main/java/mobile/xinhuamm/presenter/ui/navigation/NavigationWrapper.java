/*
 * Contract between the news-column tab view and NavigationPresenter. The Presenter loads column
 * lists, edits subscriptions and toggles the footer. The ViewModel receives the subscribed tabs,
 * one module's columns, editor open and close, and single-position refreshes.
 */
package mobile.xinhuamm.presenter.ui.navigation;

import java.util.List;

import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;
import mobile.xinhuamm.presenter.IBasePresenter;
import mobile.xinhuamm.presenter.IBaseViewModel;

public class NavigationWrapper {

    public interface ViewModel extends IBaseViewModel<Presenter> {
        void handleTitleBar(String title);

        /** 已订阅的栏目（页签） */
        void handleNavigatorResult(List<NavigationItemWrapper> subscribed);

        void showNavigatorEditor(int index);

        /**
         * Called right after a subscription change with the same position, so the view can redraw
         * that item.
         */
        void handleSubscribeNavigation(int position);

        void closeNavigatorEditor();

        /**
         * Receives null when the request fails.
         */
        void handleModilarNavigationData(List<NavigationItemWrapper> modilars);
    }

    public interface Presenter extends IBasePresenter {
        /** 取导航navId的栏目，交给handleModilarNavigationData */
        void getModilarNavigation(long navId);

        void showNavigatorEditor(int index);

        /** 订阅（isSubscribe）可订阅栏目中第position个，或取消订阅已订阅栏目中第position个 */
        void subscribeNavigation(int position, boolean isSubscribe);

        /** 保存已订阅栏目的顺序 */
        void setupSubscribeNavigationRanking();

        void showFooterBar();

        void hideFooterBar();
    }
}
