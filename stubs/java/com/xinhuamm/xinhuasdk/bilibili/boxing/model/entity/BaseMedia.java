/* 厂商 SDK 内 bilibili Boxing 图片选择器（com.xinhuamm.xinhuasdk.bilibili.boxing）的替身：选中的媒体文件。 */
package com.xinhuamm.xinhuasdk.bilibili.boxing.model.entity;

import java.io.Serializable;

public class BaseMedia implements Serializable {
    private final String mPath;

    public BaseMedia(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }
}
