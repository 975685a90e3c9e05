/*
 * Turns the back key into a two-press exit. The first press records the time and shows a toast,
 * and a second press within EXIT_INTERVAL milliseconds returns true.
 */
package com.ixsafen.dznews;

import android.os.SystemClock;
import android.widget.Toast;

/**
 * 按返回键退出：第一次只提示，两秒内再按一次才退出
 */
public class ExitAppEvent {

    private static final long EXIT_INTERVAL = 2000;

    /**
     * Zero means no first press is pending; it is static, so all screens share one timer.
     */
    private static long mLastBackTime;

    /** 返回true表示应当退出 */
    public static boolean exit() {
        long now = SystemClock.elapsedRealtime();
        // Example: a first press at 10000 ms stores 10000; a press at 11500 gives 1500 < 2000 and
        // exits, but a press at 12500 gives 2500 and starts over with a new toast.
        if (mLastBackTime != 0 && now - mLastBackTime < EXIT_INTERVAL) {
            // Reset so the next back press, such as one after returning to the app, starts a new
            // two-press cycle.
            mLastBackTime = 0;
            return true;
        }
        mLastBackTime = now;
        // Uses the Application context because it is static, so no activity is needed to show the
        // toast.
        Toast.makeText(DZApp.getInstance(), R.string.exit_app_tips, Toast.LENGTH_SHORT).show();
        return false;
    }
}
