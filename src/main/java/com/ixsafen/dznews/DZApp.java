/*
 * Application object that sets up the image loader and push service at startup and holds app-wide
 * state for the activities. It keeps a static reference to itself, a list of open activities that
 * finishAll closes together, and a flag telling push-opened screens whether the home screen is
 * already open.
 */
package com.ixsafen.dznews;

import android.app.Activity;
import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.List;

public class DZApp extends Application {

    /**
     * Set in onCreate, so getInstance returns null until the Application has been created.
     */
    private static DZApp mInstance;

    // 打开中的界面，退出应用时全部关闭
    private final List<Activity> mActivities = new ArrayList<>();

    /**
     * Written by setOpenApp; no method here reads it.
     */
    private boolean mOpenApp;

    // 首页（或启动页）是否已打开：推送消息打开的详情页返回时据此决定是否先进启动页
    private boolean mHasOpenApp;

    public static DZApp getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // Fresco must be initialized before any SimpleDraweeView is inflated, which is why it runs
        // during Application startup.
        Fresco.initialize(this);
        PushManager.getInstance().initialize(this);
    }

    public void setOpenApp(boolean openApp) {
        mOpenApp = openApp;
    }

    public void setHasOpenApp(boolean hasOpenApp) {
        mHasOpenApp = hasOpenApp;
    }

    public boolean isHasOpenApp() {
        return mHasOpenApp;
    }

    /**
     * Activities register themselves here, and they must also call removeActivity or the list
     * keeps finished activities.
     */
    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Iterates over a copy so the list can change while activities finish; the clear afterwards
     * empties the list even if an activity never unregisters.
     */
    public void finishAll() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        mActivities.clear();
    }
}
