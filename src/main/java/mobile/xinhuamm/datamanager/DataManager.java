/*
 * Process-wide entry to data: one lazily created DataManager holds a GlobalCache initialised on
 * creation, and creates each data source on its first request, returning the same instance
 * afterwards. All sources are built with the stored application context.
 */
package mobile.xinhuamm.datamanager;

import android.content.Context;

import mobile.xinhuamm.datamanager.app.AppDataSource;
import mobile.xinhuamm.datamanager.app.IAppDataSource;
import mobile.xinhuamm.datamanager.extra.ExtraDataSource;
import mobile.xinhuamm.datamanager.extra.IExtraDataSource;
import mobile.xinhuamm.datamanager.news.INewsDataSource;
import mobile.xinhuamm.datamanager.news.NewsDataSource;
import mobile.xinhuamm.datamanager.push.IPushDataSource;
import mobile.xinhuamm.datamanager.push.PushDataSource;
import mobile.xinhuamm.datamanager.ui.IUIDataSource;
import mobile.xinhuamm.datamanager.ui.UIDataSource;
import mobile.xinhuamm.datamanager.user.IUserDataSource;
import mobile.xinhuamm.datamanager.user.UserDataSource;

/**
 * 数据入口：全局缓存和各数据源
 */
public class DataManager {

    /**
     * Created once by getInstance and guarded by the class lock.
     */
    private static DataManager mInstance;

    private final Context mContext;

    private final GlobalCache mGlobalCache = new GlobalCache();

    private IUIDataSource mUIDataSource;

    private IAppDataSource mAppDataSource;

    private INewsDataSource mNewsDataSource;

    private IUserDataSource mUserDataSource;

    private IExtraDataSource mExtraDataSource;

    private IPushDataSource mPushDataSource;

    private DataManager(Context context) {
        // Keeps the application context so the singleton does not hold an activity, falling back
        // to the given context if it has none.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The cache is ready before getInstance returns.
        mGlobalCache.init(mContext);
    }

    public static synchronized DataManager getInstance(Context context) {
        // Only the first caller's context is used; later contexts are ignored.
        if (mInstance == null) {
            mInstance = new DataManager(context);
        }
        return mInstance;
    }

    /**
     * Not synchronized; the field is final and set at construction.
     */
    public GlobalCache getGlobalCache() {
        return mGlobalCache;
    }

    /**
     * Each source getter locks the instance, so two threads cannot build two copies of a source.
     */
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

    public synchronized INewsDataSource getNewsDataSource() {
        if (mNewsDataSource == null) {
            mNewsDataSource = new NewsDataSource(mContext);
        }
        return mNewsDataSource;
    }

    public synchronized IUserDataSource getUserDataSource() {
        if (mUserDataSource == null) {
            mUserDataSource = new UserDataSource(mContext);
        }
        return mUserDataSource;
    }

    public synchronized IExtraDataSource getExtraDataSource() {
        if (mExtraDataSource == null) {
            mExtraDataSource = new ExtraDataSource(mContext);
        }
        return mExtraDataSource;
    }

    public synchronized IPushDataSource getPushDataSource() {
        if (mPushDataSource == null) {
            mPushDataSource = new PushDataSource(mContext);
        }
        return mPushDataSource;
    }
}
