/* 友盟分享 SDK（com.umeng.socialize）的替身：第三方登录服务不在，授权和取用户信息都回调 onError，
 * 从不让人登录；本机没有平台客户端，没有要转交的页面结果。 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static UMShareAPI mInstance;

    public static synchronized UMShareAPI get(Context context) {
        UMSLEnvelopeBuild.mContext = context.getApplicationContext();
        if (mInstance == null) {
            mInstance = new UMShareAPI();
        }
        return mInstance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 没有启动过平台客户端，无结果可转交
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answerUnavailable(platform, 0, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answerUnavailable(platform, 2, listener);
    }

    // action：0 授权，2 取用户信息（友盟的动作码）
    private void answerUnavailable(SHARE_MEDIA platform, int action, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(platform, action, new Throwable(platform + "登录服务不可用"));
    }
}
