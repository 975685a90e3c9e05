/*
 * Bridge object that web pages call for sharing, login and image viewing. The @JavascriptInterface
 * methods turn each call into an Intent or a share request. A share that has no URL is handed to
 * the hosting screen through IShareDelegator, and a completed share is passed back through the
 * same delegator. Any other share goes through BaseShareUtil with this object as its callback.
 */
package com.ixsafen.dznews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.ixsafen.dznews.activity.LoginActivity;
import com.ixsafen.dznews.activity.PhotoBrowActivity;
import com.ixsafen.dznews.share.BaseShareUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 网页脚本调用应用的接口(在网页中名为 jsInterface)：分享、登录、看图
 */
public class JavaScriptInterface implements BaseShareUtil.IShareCallBack {

    /** 网页要求登录时打开登录界面的请求码，登录成功后 WapActivity 重新加载网页 */
    public static final int REQUEST_LOGIN = 1003;

    /**
     * The screen hosting the page; whether it is an Activity decides how login and showImages
     * start their activities.
     */
    private Context mContext;
    /**
     * WebView calls the interface methods on a background thread, so work that touches the UI is
     * posted to the main thread through this handler.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until setShareCallback is called; without it, every share goes through BaseShareUtil
     * and success is not reported.
     */
    private IShareDelegator mShareDelegator;

    /** 由界面代为分享：新闻详情用它的分享框分享新闻 */
    public interface IShareDelegator {
        void onShareSuccess(SHARE_MEDIA platform);

        void doShare(SHARE_MEDIA platform);
    }

    public JavaScriptInterface(Context context) {
        mContext = context;
    }

    public void setShareCallback(IShareDelegator delegator) {
        mShareDelegator = delegator;
    }

    /**
     * 分享到平台(SHARE_MEDIA的名字)：页面给了链接就分享页面给的内容，否则交给界面分享它显示的新闻
     */
    @JavascriptInterface
    public void share(final String platform, final String title, final String content, final String url, final String img) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // platform must be the exact name of a SHARE_MEDIA constant, such as "WEIXIN";
                // valueOf throws IllegalArgumentException for any other string.
                SHARE_MEDIA media = SHARE_MEDIA.valueOf(platform);
                // The delegator is chosen only when the page gives no url and a delegator is set;
                // otherwise the page's own title, text, url and image are shared.
                if (TextUtils.isEmpty(url) && mShareDelegator != null) {
                    mShareDelegator.doShare(media);
                } else {
                    new BaseShareUtil(mContext, JavaScriptInterface.this).shareCustom(title, content, url, img, media);
                }
            }
        });
    }

    @JavascriptInterface
    public void login() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        // Only an Activity can receive the result; it arrives with REQUEST_LOGIN so the host can
        // reload the page after login.
        if (mContext instanceof Activity) {
            ((Activity) mContext).startActivityForResult(intent, REQUEST_LOGIN);
        } else {
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity, and no
            // login result comes back in that case.
            mContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** 看图：urls为图片地址的JSON数组，从第index张开始 */
    @JavascriptInterface
    public void showImages(String urls, int index) {
        Intent intent = new Intent(mContext, PhotoBrowActivity.class);
        // urls must be a JSON string array; for example '["a.jpg","b.jpg"]' with index 1 opens
        // PhotoBrowActivity on the second image, under the keys it reads.
        intent.putExtra("imgArr", new Gson().fromJson(urls, String[].class));
        intent.putExtra("index", index);
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    @Override
    public void shareSuccess(SHARE_MEDIA platform) {
        // Called by BaseShareUtil when a share finishes; success is reported only when a delegator
        // is set.
        if (mShareDelegator != null) {
            mShareDelegator.onShareSuccess(platform);
        }
    }

    @Override
    public String getDownloadUrl() {
        return null;
    }
}
