/*
 * Live stream screen that reuses the news detail screen with the live template. It writes its
 * extras before super.onCreate so NewsDetailActivity reads them during its own setup.
 */
package com.ixsafen.dznews.activity;

import android.os.Bundle;

import com.ixsafen.dznews.UITemplateMatcher;

/**
 * 直播(TNWS502)：新闻详情，文章页里播放直播流(VodUrl)；点赞、收藏、评论、分享同新闻详情
 */
public class LiveDetialActivity extends NewsDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("template", UITemplateMatcher.T_LIST_ITEM_LIVE_DETAIL);
        // Copies the "isShare" extra into "IsShare", defaulting to 1 when the caller gave none;
        // the two keys differ only by case.
        getIntent().putExtra("IsShare", getIntent().getLongExtra("isShare", 1));
        super.onCreate(savedInstanceState);
    }
}
