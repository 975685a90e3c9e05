/*
 * Declares the app-level calls: initialization with the push client ID, the version check, a
 * package download that returns a boolean, and feedback.
 */
package mobile.xinhuamm.datamanager.app;

import mobile.xinhuamm.model.app.GetVersionResult;
import mobile.xinhuamm.model.app.InitAppResult;
import mobile.xinhuamm.model.BaseResponse;

/**
 * 应用级接口：初始化、版本、安装包
 */
public interface IAppDataSource {
    InitAppResult initApp(String clientId);

    GetVersionResult getVersion();

    boolean downAPK(String path, String url);

    BaseResponse feedBack(String content);
}
