/*
 * Opens video news through NewsDetailActivity's screen. Before the parent's onCreate runs, it
 * writes the video-detail template into the launching intent.
 */
package com.ixsafen.dznews.activity;

import android.os.Bundle;

import com.ixsafen.dznews.UITemplateMatcher;

/**
 * 视频新闻(TNWS501)：新闻详情，文章页里播放视频(VodUrl)；点赞、收藏、评论、分享同新闻详情
 */
public class VideoDetailActivity extends NewsDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("template", UITemplateMatcher.T_LIST_ITEM_VIDEO_DETAIL);
        // Copies the "isShare" extra, with a default of 1, into the key "IsShare".
        getIntent().putExtra("IsShare", getIntent().getLongExtra("isShare", 1));
        super.onCreate(savedInstanceState);
    }
}
