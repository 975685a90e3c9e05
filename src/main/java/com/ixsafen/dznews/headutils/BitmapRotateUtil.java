/*
 * Reads a photo file's EXIF orientation and returns the bitmap turned upright. When no rotation
 * applies or the EXIF cannot be read, it returns the same bitmap unchanged.
 */
package com.ixsafen.dznews.headutils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 按照片的拍摄方向（EXIF）把图片转正
 */
public class BitmapRotateUtil {

    public static Bitmap checkBitmapAngleToAdjust(String path, Bitmap bitmap) {
        int degree = 0;
        try {
            // Only the three plain rotation values map to an angle. Normal, missing and mirrored
            // orientations fall to default and keep degree at 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            return bitmap;
        }
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Returns a new, filtered bitmap. At 90 or 270 degrees the sides swap, so a 400×300 input
        // comes out 300×400.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
