/*
 * Navigation presenter for the JiWei home tabs and for the column lists of single pages. Both
 * loads go through requestNavigation, which queues one task asking the UI data source for a nav
 * id. Tab results are merged into the per-app UIData from the global cache. Subscription edits
 * also go to that UIData, and saveNavigation is called once the editor is confirmed.
 */
package mobile.xinhuamm.presenter.ui.navigation;

import android.content.Context;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.datamanager.UIData;
import mobile.xinhuamm.model.ui.NavigationResult;
import mobile.xinhuamm.model.wrapper.NavigationDateWrapper;
import mobile.xinhuamm.presenter.BasePresenter;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;

/**
 * 纪委首页（HomeTwoActivity）的栏目导航，以及某个页面（媒体矩阵、区县、地区）的栏目
 */
public class NavigationJiWeiPresenter extends BasePresenter implements NavigationJiWeiWrapper.Presenter {

    private Context mContext;

    private NavigationJiWeiWrapper.ViewModel mVM;

    public NavigationJiWeiPresenter(Context context, NavigationJiWeiWrapper.ViewModel vm) {
        this.mContext = context;
        this.mVM = vm;
        vm.setPresenter(this);
    }

    @Override
    public void start() {
        getNavigation();
    }

    /**
     * 本应用的栏目：已订阅的为页签，按本机保存的订阅和顺序；两组栏目也交给栏目编辑
     */
    @Override
    public void getNavigation() {
        // Nav id 0 is used for this app's own columns; getModilarNavigation passes a page's id
        // instead.
        requestNavigation(0, new DefaultCallBack<NavigationResult>() {
            @Override
            public void onNextCallback(NavigationResult ret) {
                if (ret != null && ret.isSuccessful() && ret.Data != null) {
                    UIData uiData = getUIData();
                    // Order matters: setNavigation must run before the getters, or the view would
                    // receive lists that predate this response.
                    uiData.setNavigation(ret.Data.Fixeds, ret.Data.Modilars);
                    NavigationDateWrapper navigation = new NavigationDateWrapper();
                    navigation.Fixds = uiData.getSubscribedNavigation();
                    navigation.Modilars = uiData.getUnSubscribedNavigation();
                    mVM.handleNavigation(navigation);
                    mVM.handleNavigatorResult(navigation.Fixds);
                }
            }
        });
    }

    @Override
    public void getModilarNavigation(long navId) {
        requestNavigation(navId, new DefaultCallBack<NavigationResult>() {
            @Override
            public void onNextCallback(NavigationResult ret) {
                // Null, failed or Data-less responses reach the view as null, so one null check
                // covers every failure; unlike getNavigation, nothing is stored in UIData.
                mVM.handleModilarNavigationData(ret != null && ret.isSuccessful() && ret.Data != null ? ret : null);
            }
        });
    }

    @Override
    public void showNavigatorEditor(int index) {
        mVM.showNavigatorEditor(index);
    }

    /**
     * 纪委首页没有底部栏
     */
    @Override
    public void showFooterBar() {
    }

    /**
     * Changes the UIData in the global cache before telling the view; saveNavigation is called
     * only later, from setupSubscribeNavigationRanking.
     */
    @Override
    public void subscribeNavigation(int position, boolean yesOrNo) {
        getUIData().subscribeNavigation(position, yesOrNo);
        mVM.handleSubscribeNavigation(position);
    }

    @Override
    public void setupSubscribeNavigationRanking() {
        getUIData().saveNavigation();
        mVM.closeNavigatorEditor();
    }

    /**
     * Looks up the local data for the cache's current AppId on every call, so it follows any
     * change to AppId.
     */
    private UIData getUIData() {
        GlobalCache cache = DataManager.getInstance(mContext).getGlobalCache();
        return cache.getLocalAppData(cache.AppId).getUIData();
    }

    /**
     * The caller supplies the callback, so the tab load and the per-page load share one request
     * path but handle results differently; navId is captured for the action.
     */
    private void requestNavigation(final long navId, DefaultCallBack<NavigationResult> callBack) {
        final ConcurrenceActionQueue.Task<NavigationResult> task = new ConcurrenceActionQueue.Task<NavigationResult>();
        task.addAction(new RequestAction<NavigationResult>(callBack) {
            @Override
            public NavigationResult call() {
                return DataManager.getInstance(mContext).getUIDataSource().getNavigation(navId);
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }
}
