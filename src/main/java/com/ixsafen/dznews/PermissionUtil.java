/*
 * Checks and requests runtime permissions for a single activity, whose onRequestPermissionsResult
 * receives the outcome.
 */
package com.ixsafen.dznews;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限的检查和申请，结果回到界面的onRequestPermissionsResult
 */
public class PermissionUtil {

    private Activity mActivity;

    public PermissionUtil(Activity activity) {
        mActivity = activity;
    }

    public boolean hasPermission(String permission) {
        // Uses the support library's ContextCompat, which reports a permission as granted on
        // devices that do not use runtime permissions.
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissions(String[] permissions, int requestCode) {
        // Returns immediately; requestCode comes back with the result in the activity's callback.
        ActivityCompat.requestPermissions(mActivity, permissions, requestCode);
    }
}
