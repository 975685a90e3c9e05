/*
 * Built through Builder from parallel arrays of permissions, optional rationale texts and optional
 * request codes, matched by index. havePermissons checks every permission. Each requestPermissons
 * call asks for only the first permission still missing, so working through several takes one call
 * per result.
 */
package mobile.xinhuamm.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限：检查与申请；用户曾拒绝过的权限先说明用途再申请。
 * 申请结果回到 activity 的 onRequestPermissionsResult，请求码与权限一一对应。
 */
public class PermissionManager {

    private final Context mContext;
    private final Activity mActivity;
    private final String[] mPermissions;
    private final String[] mMemos;
    /**
     * May be shorter than mPermissions; a missing entry falls back to the permission's index.
     */
    private final int[] mRequestCodes;

    private PermissionManager(Builder builder) {
        mContext = builder.mContext;
        mActivity = builder.mActivity;
        mPermissions = builder.mPermissions;
        mMemos = builder.mMemos;
        mRequestCodes = builder.mRequestCodes;
    }

    /** 是否已有全部权限 */
    public boolean havePermissons() {
        for (String p : mPermissions) {
            if (ContextCompat.checkSelfPermission(mContext, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** 逐个申请尚未获得的权限：系统一次只处理一个申请，每次调用申请其中第一个 */
    public void requestPermissons() {
        for (int i = 0; i < mPermissions.length; i++) {
            final String permission = mPermissions[i];
            if (ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            // Example: with permissions camera and storage and codes {100}, camera uses 100 and
            // storage uses 1.
            final int code = i < mRequestCodes.length ? mRequestCodes[i] : i;
            // The explanation dialog appears only when a text exists for this index and the system
            // reports that the user declined before; Cancel closes it without requesting.
            if (i < mMemos.length && ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
                new AlertDialog.Builder(mActivity)
                        .setMessage(mMemos[i])
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(mActivity, new String[]{permission}, code);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            } else {
                ActivityCompat.requestPermissions(mActivity, new String[]{permission}, code);
            }
            return;
        }
    }

    public static class Builder {
        private final Context mContext;
        private Activity mActivity;
        /**
         * Empty defaults keep the length checks working when a setter is never called; with no
         * permissions, havePermissons returns true and requestPermissons does nothing.
         */
        private String[] mPermissions = new String[0];
        private String[] mMemos = new String[0];
        private int[] mRequestCodes = new int[0];

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Needed both for the request and for the dialog; the permission checks use only the
         * context.
         */
        public Builder setActivity(Activity activity) {
            mActivity = activity;
            return this;
        }

        public Builder setPermissions(String[] permissions) {
            mPermissions = permissions;
            return this;
        }

        /** 每个权限的用途说明 */
        public Builder setPmsRationaleDigFuncationMemos(String[] memos) {
            mMemos = memos;
            return this;
        }

        public Builder setRequestCodes(int[] requestCodes) {
            mRequestCodes = requestCodes;
            return this;
        }

        public PermissionManager create() {
            return new PermissionManager(this);
        }
    }
}
