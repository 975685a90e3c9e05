/*
 * Profile step after sign-up that reuses the nickname editing screen with a different title.
 */
package com.ixsafen.dznews.activity;

import android.os.Bundle;

import com.ixsafen.dznews.R;

import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

/**
 * 注册后完善资料：为刚注册并已登录的用户设置昵称（同修改昵称）
 */
public class RegisterInfoActivity extends ModifyNickActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TitleBar) findViewById(R.id.titleBar)).setTitle(R.string.register_info_title);
    }
}
