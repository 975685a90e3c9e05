/*
 * Static image helpers: loading scaled down through BitmapScaleUtil, scaling, mirroring and
 * rotating with a Matrix, and encoding to JPEG bytes.
 */
package com.ixsafen.dznews.headutils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 图片处理：按尺寸读取、旋转缩放翻转、转成字节
 */
public class ImageDispose {

    /** 读取图片，缩小到不超过width×height */
    public static Bitmap getBitmapFromFile(File file, int width, int height) {
        return BitmapScaleUtil.scaleBitmap(file.getAbsolutePath(), width, height);
    }

    /** 旋转degree度、缩放scale倍；reverseflag为1时左右翻转，为2时上下翻转 */
    public static Bitmap toMatrix(Bitmap bitmap, float degree, float scale, int reverseflag) {
        Matrix matrix = new Matrix();
        // Scaling and mirroring happen before rotation. For example, scale 0.5 with reverseflag 1
        // gives postScale(-0.5, 0.5), mirroring left to right at half size. Any flag other than 1
        // or 2 scales without mirroring.
        matrix.postScale(reverseflag == 1 ? -scale : scale, reverseflag == 2 ? -scale : scale);
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Always JPEG at quality 100, so any transparency in the bitmap is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }
}
