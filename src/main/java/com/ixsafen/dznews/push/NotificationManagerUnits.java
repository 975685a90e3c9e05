/*
 * Keeps one NotificationManager in a static field and looks it up lazily on the first call.
 */
package com.ixsafen.dznews.push;

import android.app.NotificationManager;
import android.content.Context;

/**
 * 通知管理单例模式
 */

public class NotificationManagerUnits {
    private static NotificationManager notificationManager;

    public static NotificationManager getInstance(Context context) {
        if (notificationManager == null) {
            // Only the first caller's context is used, and later contexts are ignored once the
            // field is set.
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }
}
