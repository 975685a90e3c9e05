/*
 * Decodes, downsamples, recompresses, resizes and rounds Android Bitmaps. scaleBitmapToScreenSize
 * and scaleBitmap read the file's bounds first, take the larger rounded-up ratio as inSampleSize
 * and decode once more, returning null on OutOfMemoryError. resetBitmapQuality writes a compressed
 * copy to a .tmp file, swaps it in for the original, recycles the input and decodes the result.
 * The zoom methods stretch to fixed sizes and roundCorners masks the corners. Several methods
 * recycle the Bitmap they are given, so callers must not use it afterwards.
 */
package com.ixsafen.dznews.headutils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Display;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * <b>功能描述 : Bitmap缩放,可能抛出异常;以及修复Bitmap不完整或者OOM异常</b><br>
 * <p/>
 */
public class BitmapScaleUtil {

    /**
     * <b>功能描述 : 缩放图片</b><br>
     */
    public static Bitmap scaleBitmapToScreenSize(Context context, String pathName) {

        // The context must be an Activity, otherwise this cast throws ClassCastException.
        Display currentDisplay = ((Activity) context).getWindow()
                .getWindowManager().getDefaultDisplay();

        int lastWidth = currentDisplay.getWidth();
        int lastHegiht = currentDisplay.getHeight();

        Bitmap map = null;
        FileInputStream fis = null;
        boolean hasOOM = false;

        try {
            if (!TextUtils.isEmpty(pathName)) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // A bounds-only decode fills outWidth and outHeight without allocating pixel
                // memory.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(pathName, opts);

                int srcWidth = opts.outWidth;
                int srcHeight = opts.outHeight;
                // Example: a 3000x4000 image on a 1080x1920 screen gives ceil(4000/1920)=3 and
                // ceil(3000/1080)=3, so the image decodes at one third of its size.
                int verRatio = (int) Math.ceil(srcHeight / (float) (lastHegiht));
                int horRatio = (int) Math.ceil(srcWidth / (float) (lastWidth));

                // The larger ratio is used so both sides fit; when both are at most 1,
                // inSampleSize keeps its default and the image decodes at full size.
                if (verRatio > 1 || horRatio > 1) {
                    if (verRatio > horRatio) {
                        opts.inSampleSize = verRatio;
                    } else {
                        opts.inSampleSize = horRatio;
                    }
                }

                // Must be reset, or the second decode would again return no pixels.
                opts.inJustDecodeBounds = false;

                map = BitmapFactory.decodeFile(pathName, opts);

            }
        } catch (OutOfMemoryError err) {
            // The error is swallowed, so map stays null and the caller gets null.
            hasOOM = true;
        } finally {
            if (hasOOM == true && fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
        return map;
    }

    /**
     * Bitmap缩放到指定宽高以内
     */
    public static Bitmap scaleBitmap(String pathName, int lastWidth,
                                     int lastHegiht) {

        // Same two-pass decode as scaleBitmapToScreenSize, but the bounds come from the caller
        // instead of the screen.
        Bitmap map = null;
        FileInputStream fis = null;
        boolean hasOOM = false;

        try {
            if (!TextUtils.isEmpty(pathName)) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(pathName, opts);

                int srcWidth = opts.outWidth;
                int srcHeight = opts.outHeight;
                int verRatio = (int) Math.ceil(srcHeight / (float) (lastHegiht));
                int horRatio = (int) Math.ceil(srcWidth / (float) (lastWidth));

                if (verRatio > 1 || horRatio > 1) {
                    if (verRatio > horRatio) {
                        opts.inSampleSize = verRatio;
                    } else {
                        opts.inSampleSize = horRatio;
                    }
                }

                opts.inJustDecodeBounds = false;

                map = BitmapFactory.decodeFile(pathName, opts);

            }
        } catch (OutOfMemoryError err) {
            hasOOM = true;
        } finally {
            if (hasOOM == true && fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
        return map;
    }

    /**
     * Needs outWidth and outHeight already filled by a bounds-only decode. Example: 4000x3000 with
     * 800x600 requested takes round(3000/600)=5, then 12,000,000/25=480,000 is within the 960,000
     * cap, so the result is 5. When rounding gives 0 (2000x100 for 1000x1000), the float division
     * by zero is infinite, so the loop raises it to at least 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                            int reqHeight) {
        // 原始图片的宽高
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // An image no larger than the request on both sides keeps 1.
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            if (width > height) {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }

            final float totalPixels = width * height;

            // 允许的最大像素数为目标像素数的两倍
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;

            // 增大采样率，直到采样后的总像素数不超过上限
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                ++inSampleSize;
            }
        }

        return inSampleSize;
    }

    /**
     * 按质量压缩图片并覆盖原文件，返回重新解码后的图片
     *
     * @param image 要压缩的Bitmap，会被回收
     */
    public static Bitmap resetBitmapQuality(Bitmap image, String filePath) {
        // A null input returns null.
        if (image == null)
            return null;
        Bitmap b = image;
        try {
            File f = new File(filePath);
            // A missing file returns the input unchanged and not recycled.
            if (!f.exists()) {
                return image;
            }

            // Builds the temporary path: "/a/b/photo.jpg" becomes "/a/b/photo.tmp". A name without
            // a dot, or a dot only in a folder name, keeps the whole name, as in "/a.b/photo"
            // giving "/a.b/photo.tmp".
            String path = filePath.substring(0, filePath.lastIndexOf(File.separator));
            int dot = filePath.lastIndexOf(".");
            String imgName = filePath.substring(filePath.lastIndexOf(File.separator), dot > path.length() ? dot : filePath.length());
            filePath = path + imgName + ".tmp";
            File saveFile = new File(filePath);
            FileOutputStream out = new FileOutputStream(saveFile);

            Drawable drawable = new BitmapDrawable(image);
            Bitmap.CompressFormat fmt = Bitmap.CompressFormat.JPEG;
            // Any transparency switches to PNG so alpha is kept; the quality value 60 applies to
            // the JPEG output.
            if (drawable.getOpacity() != PixelFormat.OPAQUE) {
                fmt = Bitmap.CompressFormat.PNG;
            }

            boolean compressed;
            try {
                compressed = image.compress(fmt, 60, out);
            } finally {
                // The stream is closed even if compress throws.
                out.close();
            }
            // The original is replaced only after a successful compress; otherwise the original
            // file is decoded again below.
            if (compressed) {
                // 用临时文件替换原文件
                String absolutePath = f.getAbsolutePath();
                f.delete();
                f = new File(absolutePath);
                saveFile.renameTo(f);
            }

            // The caller's bitmap is recycled here, so only the returned one may be used.
            if (!image.isRecycled()) {
                image.recycle();// 确保原始对象被回收
                image = null;
                System.gc();
            }

            // Opacity comes from the drawable taken before recycling; opaque images use RGB_565 at
            // 2 bytes per pixel instead of 4.
            Bitmap.Config config = (drawable.getOpacity() != PixelFormat.OPAQUE) ? Bitmap.Config.ARGB_8888
                    : Bitmap.Config.RGB_565;
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            newOpts.inPreferredConfig = config;
            b = BitmapFactory.decodeFile(f.getAbsolutePath(), newOpts);
        } catch (IOException e) {
            // Every IOException here comes before recycling, so the caller gets back its original,
            // still usable bitmap.
            return b;
        }
        return b;
    }

    /**
     * 按大小缩放图片
     */
    public static Bitmap zoomBitmapBySize(String sourcePath, boolean netWorkType) {
        // The target is 480x640 for either value of netWorkType.
        int lastWidth = 480;
        int lastHegiht = 640;
        if (!netWorkType) {
            lastWidth = 480;
        }
        Bitmap bm = BitmapFactory.decodeFile(sourcePath);
        Bitmap resizeBitmap = null;
        // If the file cannot be decoded, bm is null, the resulting exception is caught and null is
        // returned.
        try {
            int bmWidth = bm.getWidth();
            int bmHeight = bm.getHeight();
            // Width and height are scaled separately, so the aspect ratio is not kept: 1000x1000
            // uses factors 0.48 and 0.64 and comes out 480x640.
            float scaleWidth = ((float) lastWidth) / bmWidth;
            float scaleHeight = ((float) lastHegiht) / bmHeight;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            resizeBitmap = Bitmap.createBitmap(bm, 0, 0, bmWidth, bmHeight, matrix, true);
            bm.recycle();
            System.gc();
        } catch (Exception e) {

        }
        return resizeBitmap;
    }

    /**
     * 按大小缩放图片
     */
    public static Bitmap zoomBitmapBySize(Bitmap bm) {
        // Every input is stretched to 720x405; a 1280x720 source uses 0.5625 on both axes.
        int lastWidth = 720;
        int lastHegiht = 405;
        Bitmap resizeBitmap = null;
        try {
            int bmWidth = bm.getWidth();
            int bmHeight = bm.getHeight();
            float scaleWidth = ((float) lastWidth) / bmWidth;
            float scaleHeight = ((float) lastHegiht) / bmHeight;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            resizeBitmap = Bitmap.createBitmap(bm, 0, 0, bmWidth, bmHeight, matrix, true);
            // The source is recycled only when scaling succeeds; after an exception it stays
            // usable and null is returned.
            bm.recycle();
            System.gc();
        } catch (Exception e) {

        }
        return resizeBitmap;
    }

    /**
     * 图片圆角效果
     *
     * @param bitmap 传入Bitmap对象
     * @param roundPixels 　图片圆角的弧度(单位:像素(px))
     * @return 带有圆角的Bitmap
     */
    public static Bitmap roundCorners(Bitmap bitmap, float roundPixels) {
        // Paints a white rounded rectangle as a mask, then applies it with DST_IN so the source
        // keeps only the pixels under the mask and the corners become transparent. The input and
        // the mask are both recycled, and the result is a new ARGB_8888 bitmap of the same size.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        Bitmap maskBitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(maskBitmap);
        maskCanvas.drawRoundRect(new RectF(0f, 0f, width, height),
                roundPixels, roundPixels, paint);
        Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        paint.setXfermode(xfermode);
        Bitmap resultBitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas resultCanvas = new Canvas(resultBitmap);
        // The source must be drawn first so it is the destination that DST_IN cuts with the mask
        // drawn next.
        resultCanvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
        resultCanvas.drawBitmap(maskBitmap, 0.0f, 0.0f, paint);
        bitmap.recycle();
        maskBitmap.recycle();
        return resultBitmap;
    }


}
