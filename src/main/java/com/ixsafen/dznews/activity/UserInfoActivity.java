package com.ixsafen.dznews.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsafen.dznews.R;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

/**
 * 个人资料：头像、昵称、手机号，可进入修改昵称、手机号、密码
 */
public class UserInfoActivity extends BaseActivity {

    private SimpleDraweeView ivHead;
    private TextView tvNickName;
    private TextView tvPhone;

    protected boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setLeftBtnOnlyImage(R.mipmap.detail_back_normal);
        titleBar.setLeftBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle(R.string.user_info_title);
        if (!TextUtils.isEmpty(appColor)) {
            titleBar.setTitleBackgroundRes(Color.parseColor(appColor));
        }
        ivHead = (SimpleDraweeView) findViewById(R.id.ivHead);
        tvNickName = (TextView) findViewById(R.id.tvNickName);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
    }

    /** 从修改页回来时显示登录用户的新资料；已退出登录则关闭 */
    @Override
    protected void onResume() {
        super.onResume();
        LoginUserDataResult user = DataManager.getInstance(this).getGlobalCache().getUserData();
        if (user == null) {
            finish();
            return;
        }
        tvNickName.setText(user.Data.Username);
        tvPhone.setText(user.Data.Phone);
        if (!TextUtils.isEmpty(user.Data.Avatar)) {
            ivHead.setImageURI(Uri.parse(user.Data.Avatar));
        }
    }

    public void onNickNameClick(View v) {
        startActivity(new Intent(this, ModifyNickActivity.class));
    }

    public void onPhoneClick(View v) {
        startActivity(new Intent(this, ModifyPhoneActivity.class));
    }

    public void onPasswordClick(View v) {
        startActivity(new Intent(this, ModifyPwdActivity.class));
    }
}
