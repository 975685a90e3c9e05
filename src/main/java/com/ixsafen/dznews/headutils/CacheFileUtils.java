/*
 * Small file helpers for the cache: an extension check for images, a human-readable size, and a
 * whole-array write to a file.
 */
package com.ixsafen.dznews.headutils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * 缓存文件：判断图片文件、显示文件大小、写入文件
 */
public class CacheFileUtils {

    private static final String[] IMAGE_EXTS = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};

    public static boolean isImageFile(String fileName) {
        // Compared in lowercase, so Photo.JPG counts as an image; the match uses the name only,
        // and the file is never opened.
        String name = fileName.toLowerCase(Locale.US);
        for (String ext : IMAGE_EXTS) {
            if (name.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    /** 字节数显示为B、KB、MB */
    public static String Format_Size(String size) {
        // Example: "1536" gives 1.5KB and "3145728" gives 3MB; anything that is not a number
        // throws NumberFormatException.
        double bytes = Double.parseDouble(size);
        DecimalFormat df = new DecimalFormat("0.##");
        if (bytes < 1024) {
            return df.format(bytes) + "B";
        } else if (bytes < 1024 * 1024) {
            return df.format(bytes / 1024) + "KB";
        }
        return df.format(bytes / 1024 / 1024) + "MB";
    }

    public static boolean SaveFile(File file, byte[] data) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                // Closing in finally runs even when the write fails; a failed close is also caught
                // below and reported as false.
                out.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
