/*
 * Opens one topic from intent extras and hosts a TopicNewsFragment built from "newsId" and
 * "isPush" in topic_news_container. The title bar uses the "title" extra, or a default string when
 * that extra is empty, and takes appColor as its background. Its share button forwards to the
 * fragment. Results returning through onActivityResult are passed to the UMeng share SDK so share
 * flows started here can finish. When a push opened the screen and DZApp reports the app as not
 * opened, leaving the screen starts the splash screen.
 */
package com.ixsafen.dznews.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.umeng.socialize.UMShareAPI;
import com.ixsafen.dznews.DZApp;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.fragment.TopicNewsFragment;

import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

/**
 * 专题详情（TNWS003/TNWS008）：标题栏和专题新闻列表
 */
public class TopicNewsActivity extends BaseActivity {

    private TopicNewsFragment mFragment;

    /**
     * Taken from the "isPush" extra in onCreate. It is read again in onBackPressed after the
     * fragment has been created with it.
     */
    private boolean isPush;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_news_detail);
        Intent intent = getIntent();
        long newsId = intent.getLongExtra("newsId", 0);
        String title = intent.getStringExtra("title");
        isPush = intent.getBooleanExtra("isPush", false);

        TitleBar titleBar = (TitleBar) findViewById(R.id.topic_news_detail_title);
        if (TextUtils.isEmpty(title)) {
            titleBar.setTitle(R.string.topic_detail_title);
        } else {
            titleBar.setTitle(title);
        }
        if (!TextUtils.isEmpty(appColor)) {
            titleBar.setTitleBackgroundRes(Color.parseColor(appColor));
        }
        titleBar.setLeftBtn(null, R.mipmap.detail_back_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The extra is read as a long with default 1, so the share button shows when "isShare" is
        // missing. It is hidden only when the extra holds another long value.
        if (intent.getLongExtra("isShare", 1) == 1) {
            titleBar.setRightBtn(null, R.mipmap.web_share_icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mFragment is assigned further down in onCreate, but a click can only come
                    // after onCreate returns, so the field is set by then.
                    mFragment.onShareBtnClick();
                }
            });
        }

        mFragment = TopicNewsFragment.initialize(newsId, isPush);
        getSupportFragmentManager().beginTransaction().replace(R.id.topic_news_container, mFragment).commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs first. Then, only for a push-opened topic while DZApp reports
        // no opened app, the splash screen is launched.
        if (isPush && !DZApp.getInstance().isHasOpenApp()) {
            startActivity(new Intent(this, SplashActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
