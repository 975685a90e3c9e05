/*
 * Drives the news-column tabs and their editor. A navigation request goes through the inherited
 * concurrent queue, the result is stored in the app's cached UIData, and the view gets back only
 * the subscribed columns in their saved order. Subscribing or unsubscribing changes just that
 * cached UIData and refreshes one position in the view; nothing is written until
 * setupSubscribeNavigationRanking saves it and closes the editor. Failures reach the view as an
 * error tip, using the server message or a fixed network-failure text when no result came back.
 * Footer show and hide calls are forwarded to the registered footer presenter.
 */
package mobile.xinhuamm.presenter.ui.navigation;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.datamanager.UIData;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.ui.NavigationResult;
import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;
import mobile.xinhuamm.presenter.BasePresenter;
import mobile.xinhuamm.presenter.PresenterManager;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;
import mobile.xinhuamm.presenter.ui.footer.FooterPresenter;
import mobile.xinhuamm.presenter.ui.footer.FooterWrapper;

public class NavigationPresenter extends BasePresenter implements NavigationWrapper.Presenter {

    private Context mContext;

    private NavigationWrapper.ViewModel mVM;

    /**
     * Links both ways: the view gets this presenter through setPresenter, so it can call back as
     * soon as the constructor returns.
     */
    public NavigationPresenter(Context context, NavigationWrapper.ViewModel vm) {
        this.mContext = context;
        this.mVM = vm;
        vm.setPresenter(this);
    }

    /** 本应用的新闻栏目：按本机保存的订阅和顺序交给页签 */
    @Override
    public void start() {
        requestNavigation(0, new DefaultCallBack<NavigationResult>() {
            @Override
            public void onNextCallback(NavigationResult ret) {
                // A null result means no response, so a fixed text is shown; an unsuccessful or
                // Data-less result shows the server's Message instead.
                if (ret == null || !ret.isSuccessful() || ret.Data == null) {
                    mVM.showErrorTips(ret == null ? "网络请求失败" : ret.Message);
                    return;
                }
                UIData uiData = getUIData();
                // Fixed and modular columns are both handed to UIData, and the view then gets only
                // UIData's subscribed list, not the raw server data.
                uiData.setNavigation(ret.Data.Fixeds, ret.Data.Modilars);
                mVM.handleNavigatorResult(uiData.getSubscribedNavigation());
            }
        });
    }

    @Override
    public void getModilarNavigation(long navId) {
        requestNavigation(navId, new DefaultCallBack<NavigationResult>() {
            @Override
            public void onNextCallback(NavigationResult ret) {
                if (ret == null || !ret.isSuccessful() || ret.Data == null) {
                    mVM.showErrorTips(ret == null ? "网络请求失败" : ret.Message);
                    // Also sends null so the view learns the request ended even when it failed.
                    mVM.handleModilarNavigationData(null);
                    return;
                }
                // Each CarouselNews becomes one NavigationItemWrapper in server order; an empty
                // Modilars list yields an empty list, not null.
                List<NavigationItemWrapper> list = new ArrayList<>();
                for (CarouselNews item : ret.Data.Modilars) {
                    list.add(new NavigationItemWrapper(item));
                }
                mVM.handleModilarNavigationData(list);
            }
        });
    }

    @Override
    public void showNavigatorEditor(int index) {
        mVM.showNavigatorEditor(index);
    }

    @Override
    public void subscribeNavigation(int position, boolean isSubscribe) {
        // Only the in-memory UIData changes here; the view is told which position to redraw, and
        // saving waits for setupSubscribeNavigationRanking.
        getUIData().subscribeNavigation(position, isSubscribe);
        mVM.handleSubscribeNavigation(position);
    }

    @Override
    public void setupSubscribeNavigationRanking() {
        // Saves before closing the editor, so changes made through subscribeNavigation are kept.
        getUIData().saveNavigation();
        mVM.closeNavigatorEditor();
    }

    @Override
    public void showFooterBar() {
        FooterWrapper.Presenter footer = getFooter();
        // The footer presenter is looked up by class name on each call and may not be registered;
        // then the call does nothing.
        if (footer != null) {
            footer.showFooter();
        }
    }

    @Override
    public void hideFooterBar() {
        FooterWrapper.Presenter footer = getFooter();
        if (footer != null) {
            footer.hideFooter();
        }
    }

    private FooterWrapper.Presenter getFooter() {
        return (FooterWrapper.Presenter) PresenterManager.getInstance().getPresenter(FooterPresenter.class.getName());
    }

    private UIData getUIData() {
        GlobalCache cache = DataManager.getInstance(mContext).getGlobalCache();
        // Navigation data is kept per app, selected by the cache's AppId.
        return cache.getLocalAppData(cache.AppId).getUIData();
    }

    private void requestNavigation(final long navId, DefaultCallBack<NavigationResult> callBack) {
        final ConcurrenceActionQueue.Task<NavigationResult> task = new ConcurrenceActionQueue.Task<NavigationResult>();
        task.addAction(new RequestAction<NavigationResult>(callBack) {
            @Override
            public NavigationResult call() {
                // Runs as the queued action; start passes navId 0, getModilarNavigation passes the
                // id the view asked for.
                return DataManager.getInstance(mContext).getUIDataSource().getNavigation(navId);
            }
        });
        // mConcurrenceQueue comes from BasePresenter; the callback then receives whatever call
        // returned.
        mConcurrenceQueue.fireEvents(task);
    }
}
