/*
 * Header view shown by the pull-to-refresh container. Each PtrUIHandler callback sets a progress
 * view's visibility and a status text, and the progress view is visible only between refresh start
 * and completion.
 */
package mobile.xinhuamm.uibase.control.refresh_recyclerview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobile.xinhuamm.R;
import mobile.xinhuamm.uibase.control.ptr.PtrFrameLayout;
import mobile.xinhuamm.uibase.control.ptr.PtrUIHandler;

/**
 * 下拉刷新头部：下拉刷新 / 释放刷新 / 正在刷新… / 刷新完成
 */
public class RefreshHeader extends LinearLayout implements PtrUIHandler {

    private View mProgress;
    private TextView mText;

    public RefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Converts 16dp to pixels; e.g. a density of 2.0 gives 32px of padding above and below.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        inflate(context, R.layout.uibase_refresh_header, this);
        mProgress = findViewById(R.id.uibase_refresh_progress);
        mText = (TextView) findViewById(R.id.uibase_refresh_text);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        mProgress.setVisibility(GONE);
        mText.setText(R.string.uibase_ptr_pull_down);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean overRefreshLine) {
        // Called repeatedly while pulling; switches between the pull text and the release text as
        // the threshold is crossed.
        mText.setText(overRefreshLine ? R.string.uibase_ptr_release : R.string.uibase_ptr_pull_down);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        mProgress.setVisibility(VISIBLE);
        mText.setText(R.string.uibase_ptr_refreshing);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        mProgress.setVisibility(GONE);
        mText.setText(R.string.uibase_ptr_complete);
    }
}
