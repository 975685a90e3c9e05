package mobile.xinhuamm.datamanager.ui;

import android.content.Context;

import mobile.xinhuamm.datamanager.RemoteDataSource;
import mobile.xinhuamm.model.news.HomeTwoNavResult;

public class UIDataSource extends RemoteDataSource implements IUIDataSource {

    public UIDataSource(Context context) {
        super(context);
    }

    @Override
    public HomeTwoNavResult getLeftMenu(long navId) {
        return get(HomeTwoNavResult.class, "getLeftMenu", "NavId", navId);
    }
}
