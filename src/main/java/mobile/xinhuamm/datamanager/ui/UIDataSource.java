/*
 * Maps each screen-configuration call to an endpoint name and an optional Id parameter for the
 * inherited get helper. Every call here is a get, and none sends a token.
 */
package mobile.xinhuamm.datamanager.ui;

import android.content.Context;

import mobile.xinhuamm.datamanager.RemoteDataSource;
import mobile.xinhuamm.model.app.ModilarListResult;
import mobile.xinhuamm.model.news.HomeTwoNavResult;
import mobile.xinhuamm.model.ui.FooterResult;
import mobile.xinhuamm.model.ui.NavigationResult;
import mobile.xinhuamm.model.search.GetLocalSearchResult;
import mobile.xinhuamm.model.ui.SplashResult;
import mobile.xinhuamm.model.ui.UserConfigResult;

public class UIDataSource extends RemoteDataSource implements IUIDataSource {

    public UIDataSource(Context context) {
        super(context);
    }

    @Override
    public SplashResult getSplash() {
        return get(SplashResult.class, "getSplash");
    }

    @Override
    public HomeTwoNavResult getLeftMenu(long navId) {
        return get(HomeTwoNavResult.class, "getLeftMenu", "NavId", navId);
    }

    @Override
    public UserConfigResult getUserConfig() {
        return get(UserConfigResult.class, "getUserConfig");
    }

    /** 首页底部标签 */
    @Override
    public FooterResult getFooter() {
        return get(FooterResult.class, "getFooter");
    }

    @Override
    public NavigationResult getNavigation(long navId) {
        // Sent as NavId; 0 passes through as given.
        return get(NavigationResult.class, "getNavigation", "NavId", navId);
    }

    @Override
    public ModilarListResult getCloudSocial(long pageId) {
        // The Id is sent as PageId; 0 passes through unchanged.
        return get(ModilarListResult.class, "getCloudSocial", "PageId", pageId);
    }

    @Override
    public GetLocalSearchResult getLocalSearch() {
        return get(GetLocalSearchResult.class, "getLocalSearch");
    }
}
