/*
 * Fixed folders under "dznews" at the root of external storage. Each path ends with a separator so
 * a file name can be appended directly.
 */
package com.ixsafen.dznews.headutils;

import android.os.Environment;

import java.io.File;

/**
 * 存储卡上的应用目录
 */
public class FilePathUtil {
    /**
     * Worked out once, when the class is loaded.
     */
    public static final String APP_ROOT = Environment.getExternalStorageDirectory() + File.separator + "dznews" + File.separator;

    // 下载的图片
    public static final String DOWNLOAD_PIC_CACHE = APP_ROOT + "download" + File.separator;

    // 拍照、选图、裁剪的临时图片
    public static final String PIC_CACHE = APP_ROOT + "cache" + File.separator;
}
