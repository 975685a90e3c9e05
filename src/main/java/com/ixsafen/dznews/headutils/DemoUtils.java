/*
 * Turns a camera or gallery result Intent into a file path. If the Intent carries a URI,
 * GetMediaUrlHelper resolves it. Otherwise the "data" thumbnail bitmap in the extras is written as
 * a JPEG under dir and that file's path is returned. It returns null when neither is present or
 * the write fails.
 */
package com.ixsafen.dznews.headutils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 从拍照/选图返回的Intent取图片文件路径；只带回缩略图时把它存到dir下
 */
public class DemoUtils {

    public static String resolvePhotoFromIntent(Activity activity, Intent data, String dir) {
        if (data == null) {
            return null;
        }
        // A URI result wins over any extras, and its lookup result, null included, is returned
        // directly.
        if (data.getData() != null) {
            return GetMediaUrlHelper.getMediaPathFromMediaUri(data.getData(), activity, false);
        }
        Bitmap bitmap = data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
        if (bitmap == null) {
            return null;
        }
        // The file is named by the current time in milliseconds; dir and any missing parents are
        // created first.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Written at JPEG quality 100, so the thumbnail is encoded at the highest quality
            // setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }
}
