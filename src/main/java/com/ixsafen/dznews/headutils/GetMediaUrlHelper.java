/*
 * Resolves media URIs to file paths. A file URI gives its path directly. Any other URI is queried
 * through the ContentResolver for the image or video DATA column, and firstPath reads the first
 * row's value and closes the cursor.
 */
package com.ixsafen.dznews.headutils;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 从系统相册（MediaStore）取媒体文件的路径
 */
public class GetMediaUrlHelper {

    /** 相册返回的uri对应的文件路径；file://直接取路径 */
    public static String getMediaPathFromMediaUri(Uri uri, Activity activity, boolean isVideo) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // isVideo chooses which MediaStore DATA column to ask for. For a non-file URI this column
        // is the only source of the path.
        String column = isVideo ? MediaStore.Video.Media.DATA : MediaStore.Images.Media.DATA;
        return firstPath(activity.getContentResolver().query(uri, new String[]{column}, null, null, null));
    }

    /** 最近拍摄的视频 */
    public static String getLatestVedioUrl(Activity activity) {
        return firstPath(activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC"));
    }

    private static String firstPath(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        try {
            // A query with no rows gives null. The finally block closes the cursor on every path,
            // including when getString throws.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
