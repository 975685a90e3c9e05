/* 友盟分享 SDK（com.umeng.socialize）的替身：本机没有任何分享平台的客户端，
 * 分享时像平台未安装那样回调 onStart 后 onError，不发出任何内容；交来的内容留在 sLastShare 里可查。 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    /** 最近一次分享 */
    public static ShareAction sLastShare;

    private Activity mActivity;
    public SHARE_MEDIA mPlatform;
    public String mText;
    public String mSubject;
    private UMImage mImage;
    public UMWeb mWeb;
    private SHARE_MEDIA[] mDisplayList;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withSubject(String subject) {
        mSubject = subject;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mImage = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list;
        return this;
    }

    // 应用只传一个监听，所有平台共用
    public ShareAction setListenerList(UMShareListener... listeners) {
        mListener = listeners.length > 0 ? listeners[0] : null;
        return this;
    }

    /** 分享面板：列出可选平台，选中后分享到该平台 */
    public void open() {
        // Lists the platforms by their raw enum names in a plain dialog, not in the SDK's share
        // board with icons.
        String[] names = new String[mDisplayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = mDisplayList[i].name();
        }
        new AlertDialog.Builder(mActivity).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setPlatform(mDisplayList[which]).share();
            }
        }).show();
    }

    public void share() {
        sLastShare = this;
        // Without a callback the stub returns silently, and the recorded sLastShare is then the
        // only trace of the share.
        if (mListener == null) {
            return;
        }
        mListener.onStart(mPlatform);
        mListener.onError(mPlatform, new Throwable("没有安装" + mPlatform + "客户端"));
    }
}
