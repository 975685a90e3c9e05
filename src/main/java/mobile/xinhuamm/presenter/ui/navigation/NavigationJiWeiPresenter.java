package mobile.xinhuamm.presenter.ui.navigation;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.ui.NavigationResult;
import mobile.xinhuamm.model.wrapper.NavigationDateWrapper;
import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;
import mobile.xinhuamm.presenter.BasePresenter;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;

/**
 * 纪委首页（HomeTwoActivity）的栏目导航，以及某个页面（媒体矩阵、区县、地区）的栏目
 */
public class NavigationJiWeiPresenter extends BasePresenter implements NavigationJiWeiWrapper.Presenter {

    private Context mContext;

    private NavigationJiWeiWrapper.ViewModel mVM;

    private NavigationDateWrapper mNavigation;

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
     * 固定栏目显示为标签页，可选栏目供栏目编辑添加
     */
    @Override
    public void getNavigation() {
        final ConcurrenceActionQueue.Task<NavigationResult> task = new ConcurrenceActionQueue.Task<NavigationResult>();
        task.addAction(new RequestAction<NavigationResult>(new DefaultCallBack<NavigationResult>() {
            @Override
            public void onNextCallback(NavigationResult ret) {
                if (ret != null && ret.Data != null) {
                    mNavigation = new NavigationDateWrapper();
                    mNavigation.Fixds = wrap(ret.Data.Fixeds);
                    mNavigation.Modilars = wrap(ret.Data.Modilars);
                    mVM.handleNavigation(mNavigation);
                    mVM.handleNavigatorResult(mNavigation.Fixds);
                }
            }
        }) {
            @Override
            public NavigationResult call() {
                return DataManager.getInstance(mContext).getUIDataSource().getNavigation();
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }

    @Override
    public void getModilarNavigation(final long navId) {
        final ConcurrenceActionQueue.Task<NavigationResult> task = new ConcurrenceActionQueue.Task<NavigationResult>();
        task.addAction(new RequestAction<NavigationResult>(new DefaultCallBack<NavigationResult>() {
            @Override
            public void onNextCallback(NavigationResult ret) {
                mVM.handleModilarNavigationData(ret);
            }
        }) {
            @Override
            public NavigationResult call() {
                return DataManager.getInstance(mContext).getUIDataSource().getModilarNavigation(navId);
            }
        });
        mConcurrenceQueue.fireEvents(task);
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
     * 订阅：可选栏目移到固定栏目之后；取消：固定栏目移回可选栏目
     */
    @Override
    public void subscribeNavigation(int position, boolean yesOrNo) {
        if (yesOrNo) {
            mNavigation.Fixds.add(mNavigation.Modilars.remove(position));
        } else {
            mNavigation.Modilars.add(mNavigation.Fixds.remove(position));
        }
        mVM.handleSubscribeNavigation(position);
    }

    /**
     * 编辑器已在同一列表中调整了顺序，标签页按新顺序刷新
     */
    @Override
    public void setupSubscribeNavigationRanking() {
        mVM.closeNavigatorEditor();
    }

    private static List<NavigationItemWrapper> wrap(List<CarouselNews> items) {
        List<NavigationItemWrapper> ret = new ArrayList<NavigationItemWrapper>();
        if (items != null) {
            for (CarouselNews item : items) {
                ret.add(new NavigationItemWrapper(item));
            }
        }
        return ret;
    }
}
