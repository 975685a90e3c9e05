/* 厂商 SDK 内 bilibili Boxing 图片选择器（com.xinhuamm.xinhuasdk.bilibili.boxing）的替身：
 * 打开选择页（带主题色和已选图片），并从返回的 Intent 读出选中的图片。 */
package com.xinhuamm.xinhuasdk.bilibili.boxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.xinhuamm.xinhuasdk.bilibili.boxing.model.config.BoxingConfig;
import com.xinhuamm.xinhuasdk.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;

public class Boxing {
    public static final String EXTRA_CONFIG = "com.xinhuamm.boxing.config";
    public static final String EXTRA_COLOR = "com.xinhuamm.boxing.color";
    public static final String EXTRA_SELECTED_MEDIA = "com.xinhuamm.boxing.selected_media";
    public static final String EXTRA_RESULT = "com.xinhuamm.boxing.result";

    private final BoxingConfig mConfig;
    private Intent mIntent;

    private Boxing(BoxingConfig config) {
        mConfig = config;
    }

    public static Boxing of(BoxingConfig config) {
        return new Boxing(config);
    }

    public Boxing withIntent(Context context, Class<?> cls, int color, ArrayList<BaseMedia> selected) {
        mIntent = new Intent(context, cls)
                .putExtra(EXTRA_CONFIG, mConfig)
                .putExtra(EXTRA_COLOR, color)
                .putExtra(EXTRA_SELECTED_MEDIA, selected);
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(mIntent, requestCode);
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<BaseMedia> getResult(Intent data) {
        // Read as a Serializable extra; the library's media are Parcelable and are read back as a
        // Parcelable list.
        return data == null ? null : (ArrayList<BaseMedia>) data.getSerializableExtra(EXTRA_RESULT);
    }
}
