/*
 * Implements the app-level calls by passing an endpoint name and alternating name/value pairs to
 * the get, post and download helpers inherited from RemoteDataSource. It also uses that class's
 * mContext.
 */
package mobile.xinhuamm.datamanager.app;

import android.content.Context;
import android.content.pm.PackageManager;

import mobile.xinhuamm.datamanager.RemoteDataSource;
import mobile.xinhuamm.model.app.GetVersionResult;
import mobile.xinhuamm.model.app.InitAppResult;
import mobile.xinhuamm.model.BaseResponse;

public class AppDataSource extends RemoteDataSource implements IAppDataSource {

    public AppDataSource(Context context) {
        super(context);
    }

    /** 初始化应用：上报推送客户端ID和当前版本号 */
    @Override
    public InitAppResult initApp(String clientId) {
        // If the package lookup fails, version stays null and initApp still posts, with a null
        // Version.
        String version = null;
        try {
            version = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return post(InitAppResult.class, "initApp", "ClientId", clientId, "Version", version);
    }

    @Override
    public GetVersionResult getVersion() {
        return get(GetVersionResult.class, "getVersion");
    }

    @Override
    public boolean downAPK(String path, String url) {
        // The argument order is swapped here: the helper takes url first, then path.
        return download(url, path);
    }

    /** 意见反馈 */
    @Override
    public BaseResponse feedBack(String content) {
        return post(BaseResponse.class, "feedBack", "Content", content);
    }
}
