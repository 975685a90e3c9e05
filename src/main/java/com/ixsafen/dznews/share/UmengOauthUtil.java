/*
 * Runs third-party login through the Umeng social SDK and hands the user's identity to one
 * registered callback. For QQ, doOauth first runs an authorization step and fetches the profile
 * only after it succeeds; other platforms go straight to the profile fetch. getInfo maps each
 * platform's profile keys to an id, nickname and avatar URL, plus a fixed per-platform code.
 * Errors and cancellations only show a toast, and results come back asynchronously.
 */
package com.ixsafen.dznews.share;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 第三方登录
 */
public class UmengOauthUtil {
	/**
	 * Serves both as the host Activity for SDK calls and as the context for toasts.
	 */
	private Activity mContext;
	/**
	 * Single optional callback; while it is null, fetched profiles are dropped without notice.
	 */
	OnOauthCompleteListener listener;

    public UmengOauthUtil(Activity activity) {
        mContext = activity;
    }

    /**
     * Returns nothing itself; the outcome arrives later through the listener or as a toast.
     */
    public void doOauth(final UMShareAPI mShareAPI, final SHARE_MEDIA media) {
    	if (media == SHARE_MEDIA.QQ) {
			mShareAPI.doOauthVerify(mContext, media, new UMAuthListener() {
				@Override
				public void onStart(SHARE_MEDIA share_media) {
				}

				@Override
				public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> info) {
					getInfo(mShareAPI,platform);
				}

				@Override
				public void onError(SHARE_MEDIA platform, int action, Throwable t) {
					Toast.makeText(mContext, "授权失败", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onCancel(SHARE_MEDIA platform, int action) {
					Toast.makeText(mContext, "授权取消", Toast.LENGTH_SHORT).show();
				}
			});
		}else {
			getInfo(mShareAPI,media);
		}
    }

	private void getInfo(UMShareAPI umShareAPI,final SHARE_MEDIA media){
		umShareAPI.getPlatformInfo(mContext, media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> info) {
            	// A null map shows the failure toast and never reaches the listener.
            	if (info == null) {
					Toast.makeText(mContext, "获取用户信息失败", Toast.LENGTH_SHORT).show();
				} else {
					// A platform other than SINA, WEIXIN or QQ matches no branch, so the listener
					// is not called.
					if (platform == SHARE_MEDIA.SINA) {
						// Sina puts the user id under "id", while WeChat and QQ use "openid";
						// nickname and avatar keys are the same for all three.
						String publicKey = info.get("id");
						String nickName = info.get("screen_name");
						String headImg = info.get("profile_image_url");
						if(listener != null){
							// The last argument tags the source platform: 3003 for Sina, 3004 for
							// WeChat and 3002 for QQ.
							listener.onComplete(publicKey,nickName,headImg, 3003);
						}
					} else if (platform == SHARE_MEDIA.WEIXIN) {
						String publicKey = info.get("openid");
						String nickName = info.get("screen_name");
						String headImg = info.get("profile_image_url");
						if(listener != null){
							listener.onComplete(publicKey,nickName,headImg, 3004);
						}

					} else if (platform == SHARE_MEDIA.QQ) {
						String publicKey = info.get("openid");
						String nickName = info.get("screen_name");
						String headImg = info.get("profile_image_url");
						if(listener != null){
							listener.onComplete(publicKey,nickName,headImg, 3002);
						}
					}
				}
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            	Toast.makeText(mContext, "获取用户信息失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            	Toast.makeText(mContext, "获取用户信息取消", Toast.LENGTH_SHORT).show();
            }

        });
	}

	/**
	 * Replaces any earlier listener; set it before calling doOauth so no result is missed.
	 */
	public void setOnCompleteListener(OnOauthCompleteListener listener){
		this.listener = listener;
	}

	public interface OnOauthCompleteListener{
		void onComplete(String publicKey,String name,String avartar, int from);
	}

}
