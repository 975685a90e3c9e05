/*
 * Shows a horizontal font bar with six size labels, tinted with the app color, and starts it on
 * the index stored under key "fontSize" in the "fontSize" preferences. When the bar reports a size
 * through its callback, the screen closes.
 */
package com.ixsafen.dznews.activity;

import android.os.Bundle;

import com.ixsafen.dznews.R;

import mobile.xinhuamm.common.util.AppColorUtils;
import mobile.xinhuamm.common.util.SharedPreferencesUtils;
import mobile.xinhuamm.uibase.control.fontbar.HorizontalFontBar;

/**
 * 字体设置：选中的字号记在fontSize中，新闻详情按它显示正文
 */
public class TextSettingActivity extends BaseActivity implements HorizontalFontBar.IFontSizeCallBack {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_setting);
        initTitleBar(getString(R.string.text_setting));
        HorizontalFontBar fontBar = (HorizontalFontBar) findViewById(R.id.fontBar);
        fontBar.setItems(new String[]{"小", "中", "大", "超大", "巨大", "极大"});
        fontBar.setProgressBg(AppColorUtils.newSelector(this, appColor), appColor);
        // If nothing is stored yet, the bar starts at index 2, the third label "大".
        fontBar.upPosition(new SharedPreferencesUtils(this, "fontSize").getInt("fontSize", 2));
        fontBar.setIFontSizeCallBack(this);
        fontBar.show();
    }

    @Override
    public void upFontSize(int index) {
        // The reported index is not used here; choosing any size just ends the screen.
        finish();
    }
}
