/*
 * Presenter for the intro page. It loads nothing on start; setAppUsed stores the key first with
 * the value 1 in the FirstUsed preferences.
 */
package mobile.xinhuamm.presenter.ui.introdution;

import android.content.Context;

import mobile.xinhuamm.common.util.SharedPreferencesUtils;
import mobile.xinhuamm.presenter.BasePresenter;

public class IntroPresenter extends BasePresenter implements IntroPresenterWrapper.Presenter {

    private Context mContext;

    /**
     * The view model only receives this presenter; no callbacks are ever made to it.
     */
    public IntroPresenter(Context context, IntroPresenterWrapper.ViewModel vm) {
        this.mContext = context;
        vm.setPresenter(this);
    }

    @Override
    public void start() {
        // 引导页无需加载数据
    }

    /** 记下应用已使用过，下次启动不再进入引导页（启动页读同一记录） */
    @Override
    public void setAppUsed() {
        new SharedPreferencesUtils(mContext, "FirstUsed").add("first", "1");
    }
}
