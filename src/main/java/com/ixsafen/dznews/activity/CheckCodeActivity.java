/*
 * Shows the verification-code step of registration. The title bar shows the register string on the
 * cached app colour, and the complete button moves on to RegisterInfoActivity.
 */
package com.ixsafen.dznews.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixsafen.dznews.R;

import mobile.xinhuamm.datamanager.DataManager;

public class CheckCodeActivity extends BaseActivity {
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_code);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.register);
        String appColor = DataManager.getInstance(this).getGlobalCache().AppColor;
        // An empty or null colour keeps the layout's default background; a non-empty string that
        // Color.parseColor cannot read throws IllegalArgumentException.
        if (!TextUtils.isEmpty(appColor))
            tvTitle.setBackgroundColor(Color.parseColor(appColor));
    }

    /**
     * Starts RegisterInfoActivity with an empty intent, so nothing from this screen is passed on.
     */
    public void onCompleteBtnClick(View view) {
        Intent i = new Intent();
        i.setClass(this, RegisterInfoActivity.class);
        startActivity(i);
    }

}
