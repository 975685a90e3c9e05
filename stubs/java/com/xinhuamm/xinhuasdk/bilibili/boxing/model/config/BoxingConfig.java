/* 厂商 SDK 内 bilibili Boxing 图片选择器（com.xinhuamm.xinhuasdk.bilibili.boxing）的替身：选择模式。 */
package com.xinhuamm.xinhuasdk.bilibili.boxing.model.config;

import java.io.Serializable;

public class BoxingConfig implements Serializable {
    public enum Mode {
        SINGLE_IMG
    }

    private final Mode mMode;

    public BoxingConfig(Mode mode) {
        mMode = mode;
    }

    /** 可选张数：单图模式只选一张 */
    public int getMaxCount() {
        return 1;
    }
}
