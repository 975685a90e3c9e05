/* 友盟基础组件 SDK（com.umeng.commonsdk）的替身：SDK 拿到的应用 Context，由 UMShareAPI.get 设置。 */
package com.umeng.commonsdk.stateless;

import android.content.Context;

public class UMSLEnvelopeBuild {
    public static Context mContext;
}
