/*
 * Sign-up screen that reuses the forgot-password form with its own title and button text. On
 * submit it checks the phone number, captcha and password in that order and asks the presenter to
 * register. A successful registration is followed by a login with the same phone and password. A
 * successful login opens CheckCodeActivity and closes this screen.
 */
package com.ixsafen.dznews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ixsafen.dznews.R;

import mobile.xinhuamm.common.util.ValidateInputUtil;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.model.user.RegisterResult;
import mobile.xinhuamm.presenter.user.login.LoginPresenter;
import mobile.xinhuamm.presenter.user.login.LoginWrapper;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

/**
 * 注册：与找回密码同一表单（手机号、验证码、密码）；注册成功即登录，再到验证结果页
 */
public class RegisterActivity extends ForgetPwdActivity {

    private EditText etPhone;
    private EditText etCaptcha;
    private EditText etPwd;
    private LoginWrapper.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TitleBar) findViewById(R.id.titleBar)).setTitle(R.string.register);
        ((Button) findViewById(R.id.btnSubmit)).setText(R.string.register);
        etPhone = (EditText) findViewById(R.id.etPhone);
        etCaptcha = (EditText) findViewById(R.id.etCaptcha);
        etPwd = (EditText) findViewById(R.id.etPwd);
        mPresenter = new LoginPresenter(this, this);
    }

    @Override
    public void onSubmitBtnClick(View v) {
        // Lets the parent screen handle the click before this screen runs its own checks.
        onParentClick(v);
        // Concatenating with "" turns the Editable into a String, giving "" for an empty field.
        String phone = etPhone.getText() + "";
        String pwd = etPwd.getText() + "";
        String code = etCaptcha.getText() + "";
        // Only the first failing check shows its message, so the user sees one error at a time.
        if (!ValidateInputUtil.checkMobile(phone)) {
            Toast.makeText(this, "请输入正确的号码", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else if (pwd.length() < 6 || pwd.length() > 16 || !ValidateInputUtil.checkPassWord(pwd)) {
            Toast.makeText(this, "请输入符合要求的密码", Toast.LENGTH_SHORT).show();
        } else {
            // The remaining arguments are fixed; the user supplies only phone, password and
            // captcha.
            mPresenter.register("", phone, pwd, code, "86", 0, "");
        }
    }

    @Override
    public void handleRegisterResult(RegisterResult result) {
        if (result != null) {
            // The server message is shown whether registration succeeded or not; a null result
            // shows nothing.
            Toast.makeText(this, "" + result.Message, Toast.LENGTH_SHORT).show();
            if (result.isSuccessful()) {
                // Reads the fields again instead of reusing the checked values, so an edit made
                // after submitting would be used for login.
                mPresenter.login(etPhone.getText() + "", etPwd.getText() + "", 0, "");
            }
        }
    }

    @Override
    public void handleLoginResult(LoginUserDataResult result) {
        if (result != null && result.isSuccessful()) {
            // finish keeps this screen out of the back stack once the user is logged in.
            startActivity(new Intent(this, CheckCodeActivity.class));
            finish();
        } else if (result != null) {
            Toast.makeText(this, "" + result.Message, Toast.LENGTH_SHORT).show();
        }
    }
}
