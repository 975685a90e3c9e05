package mobile.xinhuamm.datamanager;

import android.content.Context;

import mobile.xinhuamm.datamanager.app.AppDataSource;
import mobile.xinhuamm.datamanager.app.IAppDataSource;
import mobile.xinhuamm.datamanager.ui.IUIDataSource;
import mobile.xinhuamm.datamanager.ui.UIDataSource;

/**
 * 数据入口：全局缓存和各数据源
 */
public class DataManager {

    private static DataManager mInstance;

    private final Context mContext;

    private final GlobalCache mGlobalCache = new GlobalCache();

    private IUIDataSource mUIDataSource;

    private IAppDataSource mAppDataSource;

    private DataManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DataManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DataManager(context);
        }
        return mInstance;
    }

    public GlobalCache getGlobalCache() {
        return mGlobalCache;
    }

    public synchronized IUIDataSource getUIDataSource() {
        if (mUIDataSource == null) {
            mUIDataSource = new UIDataSource(mContext);
        }
        return mUIDataSource;
    }

    public synchronized IAppDataSource getAppDataSource() {
        if (mAppDataSource == null) {
            mAppDataSource = new AppDataSource(mContext);
        }
        return mAppDataSource;
    }
}
