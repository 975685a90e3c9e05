/*
 * Bottom sheet dialog that lists share platforms and passes the chosen one, together with preset
 * content, to BaseShareUtil. The constructor builds one grid item per platform. initData stores
 * the title, text, link and image and creates the share helper with the caller's callback. A tap
 * on an item calls share, which closes the dialog and shares.
 */
package com.ixsafen.dznews;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridLayout;
import android.widget.TextView;

import com.ixsafen.dznews.share.BaseShareUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享框：列出分享平台，选一个就把标题、链接等交给友盟分享
 */
public class ShareDialog extends Dialog {

    /**
     * Parallel to NAMES: entry i of each array describes the same platform, so both must keep the
     * same order and length.
     */
    private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA,
            SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SMS};
    private static final String[] NAMES = {"微信", "朋友圈", "新浪微博", "QQ", "QQ空间", "短信"};

    private Context mContext;
    private BaseShareUtil mShareUtil;
    private String mTitle, mContent, mUrl, mImg;

    public ShareDialog(Context context) {
        super(context);
        mContext = context;
        // Must run before setContentView, because window features cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share);
        GridLayout grid = (GridLayout) findViewById(R.id.share_platforms);
        for (int i = 0; i < PLATFORMS.length; i++) {
            final SHARE_MEDIA platform = PLATFORMS[i];
            // Inflated with the grid as parent but not attached, so the item gets the grid's
            // layout params before addView adds it.
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.share_platform_item, grid, false);
            item.setText(NAMES[i]);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share(platform);
                }
            });
            grid.addView(item);
        }
        findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Placed after setContentView so the window sits at the bottom of the screen at full width
        // and only as tall as its content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** 要分享的内容；分享成功时告诉callBack */
    public void initData(BaseShareUtil.IShareCallBack callBack, String title, String content, String url, String img) {
        // Must be called before share, because mShareUtil is created only here.
        mShareUtil = new BaseShareUtil(mContext, callBack);
        mTitle = title;
        mContent = content;
        mUrl = url;
        mImg = img;
    }

    public void share(SHARE_MEDIA platform) {
        // Dismissed first so the dialog is gone when the share screen opens.
        dismiss();
        mShareUtil.shareCustom(mTitle, mContent, mUrl, mImg, platform);
    }
}
