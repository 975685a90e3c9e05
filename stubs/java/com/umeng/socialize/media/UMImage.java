/* 友盟分享 SDK（com.umeng.socialize）的替身：分享的图片，资源图或网络图。 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private int mResId;
    private String mUrl;

    public UMImage(Context context, int resId) {
        mResId = resId;
    }

    public UMImage(Context context, String url) {
        mUrl = url;
    }
}
