package mobile.xinhuamm.datamanager.ui;

import android.content.Context;

import mobile.xinhuamm.datamanager.RemoteDataSource;
import mobile.xinhuamm.model.app.ModilarListResult;
import mobile.xinhuamm.model.news.HomeTwoNavResult;
import mobile.xinhuamm.model.search.GetLocalSearchResult;
import mobile.xinhuamm.model.ui.SplashResult;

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
    public ModilarListResult getCloudSocial(long pageId) {
        return get(ModilarListResult.class, "getCloudSocial", "PageId", pageId);
    }

    @Override
    public GetLocalSearchResult getLocalSearch() {
        return get(GetLocalSearchResult.class, "getLocalSearch");
    }
}
