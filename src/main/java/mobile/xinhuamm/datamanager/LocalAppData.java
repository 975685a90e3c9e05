/*
 * Wraps a UIData backed by a preferences file named "local_app_data_" plus the AppId, so each
 * app's column settings are stored apart. For AppId 5 the file is "local_app_data_5".
 */
package mobile.xinhuamm.datamanager;

import android.content.Context;

import mobile.xinhuamm.common.util.SharedPreferencesUtils;

/**
 * 一个应用（AppId）保存在本机的数据
 */
public class LocalAppData {

    private final UIData mUIData;

    public LocalAppData(Context context, long appId) {
        mUIData = new UIData(new SharedPreferencesUtils(context, "local_app_data_" + appId));
    }

    /** 栏目的订阅和顺序 */
    public UIData getUIData() {
        return mUIData;
    }
}
