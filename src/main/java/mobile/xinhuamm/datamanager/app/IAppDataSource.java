package mobile.xinhuamm.datamanager.app;

import mobile.xinhuamm.model.app.GetVersionResult;

/**
 * 应用级接口：版本、安装包
 */
public interface IAppDataSource {
    GetVersionResult getVersion();

    boolean downAPK(String path, String url);
}
