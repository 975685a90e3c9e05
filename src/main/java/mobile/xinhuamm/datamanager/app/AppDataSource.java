package mobile.xinhuamm.datamanager.app;

import android.content.Context;

import mobile.xinhuamm.datamanager.RemoteDataSource;
import mobile.xinhuamm.model.app.GetVersionResult;

public class AppDataSource extends RemoteDataSource implements IAppDataSource {

    public AppDataSource(Context context) {
        super(context);
    }

    @Override
    public GetVersionResult getVersion() {
        return get(GetVersionResult.class, "getVersion");
    }

    @Override
    public boolean downAPK(String path, String url) {
        return download(url, path);
    }
}
