/*
 * Lazily created singleton that hands out paths for temporary images. Each call makes sure the
 * PIC_CACHE folder exists and returns a path in it named by the current time in milliseconds, with
 * no extension.
 */
package com.ixsafen.dznews.headutils;

import java.io.File;

/**
 * 临时图片文件：每次给出缓存目录下一个新的文件路径（不含扩展名）
 */
public class FileCache {

    private static FileCache mIns;

    public static synchronized FileCache getIns() {
        if (mIns == null) {
            mIns = new FileCache();
        }
        return mIns;
    }

    public String createCacheFilePath() {
        File dir = new File(FilePathUtil.PIC_CACHE);
        dir.mkdirs();
        // Two calls in the same millisecond return the same path.
        return dir.getAbsolutePath() + File.separator + System.currentTimeMillis();
    }
}
