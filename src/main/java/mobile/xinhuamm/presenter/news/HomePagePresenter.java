/*
 * Variant of NewsListPresenter that sets mShowFocus at construction. getHomePageData passes that
 * value to handleHomePageData.
 */
package mobile.xinhuamm.presenter.news;

import android.content.Context;

/**
 * 首页栏目：新闻来自首页接口（getHomePageData），showFocus为是否展示推荐
 */
public class HomePagePresenter extends NewsListPresenter {

    public HomePagePresenter(Context context, NewsListWrapper.ViewModel vm, boolean showFocus) {
        super(context, vm);
        mShowFocus = showFocus;
    }
}
