package com.ixsafen.dznews.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ixsafen.dznews.R;

import mobile.xinhuamm.common.util.AppColorUtils;
import mobile.xinhuamm.common.util.ValidateInputUtil;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.user.CaptchaResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.model.user.RegisterResult;
import mobile.xinhuamm.presenter.user.login.LoginPresenter;
import mobile.xinhuamm.presenter.user.login.LoginWrapper;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

/**
 * 注册：手机号、验证码、密码；注册成功即登录，再到验证结果页
 */
public class RegisterActivity extends BaseActivity implements LoginWrapper.ViewModel {

    private Button mRequestCaptchaBtn;
    private EditText etPhone;
    private EditText etCaptcha;
    private EditText etPwd;
    private LoginWrapper.Presenter mPresenter;
    private int count = 60;
    private Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (count > 0) {
                handle.sendEmptyMessageDelayed(0, 1000);
                count--;
                mRequestCaptchaBtn.setText("发送验证码 " + count + "s");
            } else {
                mRequestCaptchaBtn.setEnabled(true);
                mRequestCaptchaBtn.setText("点击重新获取");
                count = 60;
            }
        }
    };

    protected boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setLeftBtnOnlyImage(R.mipmap.detail_back_normal);
        titleBar.setLeftBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle(R.string.register);
        mRequestCaptchaBtn = (Button) findViewById(R.id.btnSendCode);
        etPhone = (EditText) findViewById(R.id.etPhone);
        etCaptcha = (EditText) findViewById(R.id.etCaptcha);
        etPwd = (EditText) findViewById(R.id.etPwd);
        if (!TextUtils.isEmpty(appColor)) {
            titleBar.setTitleBackgroundRes(Color.parseColor(appColor));
            mRequestCaptchaBtn.setBackgroundDrawable(AppColorUtils.newSelector(this, appColor));
            findViewById(R.id.btnSubmit).setBackgroundDrawable(AppColorUtils.newSelector(this, appColor));
        }
        mPresenter = new LoginPresenter(this, this);
    }

    public void onParentClick(View v) {
        closeInput(v);
    }

    private void closeInput(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public void onSendBtnClick(View v) {
        closeInput(v);
        String phone = etPhone.getText() + "";
        if (!ValidateInputUtil.checkMobile(phone)) {
            Toast.makeText(this, "请输入正确的号码", Toast.LENGTH_SHORT).show();
            return;
        }
        mPresenter.getCaptcha("86", phone);
    }

    public void onSubmitBtnClick(View v) {
        closeInput(v);
        String phone = etPhone.getText() + "";
        String pwd = etPwd.getText() + "";
        String code = etCaptcha.getText() + "";
        if (!ValidateInputUtil.checkMobile(phone)) {
            Toast.makeText(this, "请输入正确的号码", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else if (pwd.length() < 6 || pwd.length() > 16 || !ValidateInputUtil.checkPassWord(pwd)) {
            Toast.makeText(this, "请输入符合要求的密码", Toast.LENGTH_SHORT).show();
        } else {
            mPresenter.register("", phone, pwd, code, "86", 0, "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handle.removeMessages(0);
    }

    @Override
    public void handleCaptchaResult(CaptchaResult ret) {
        if (ret != null && ret.isSuccessful()) {
            Toast.makeText(this, "验证码已发送", Toast.LENGTH_SHORT).show();
            mRequestCaptchaBtn.setEnabled(false);
            handle.sendEmptyMessageDelayed(0, 1000);
        } else if (ret != null) {
            Toast.makeText(this, "" + ret.Message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void handleRegisterResult(RegisterResult result) {
        if (result != null) {
            Toast.makeText(this, "" + result.Message, Toast.LENGTH_SHORT).show();
            if (result.isSuccessful()) {
                mPresenter.login(etPhone.getText() + "", etPwd.getText() + "", 0, "");
            }
        }
    }

    @Override
    public void handleLoginResult(LoginUserDataResult result) {
        if (result != null && result.isSuccessful()) {
            startActivity(new Intent(this, CheckCodeActivity.class));
            finish();
        } else if (result != null) {
            Toast.makeText(this, "" + result.Message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void handleResetPasswordResult(BaseResponse result) {

    }

    @Override
    public void handleLoginUserDataResult(LoginUserDataResult result) {

    }

    @Override
    public void setPresenter(LoginWrapper.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showErrorTips(String errorMessage) {

    }
}
