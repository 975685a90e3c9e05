/*
 * Password-reset screen: it checks the phone number, new password and captcha, then asks a
 * LoginPresenter either to send a captcha or to reset the password. Results come back through the
 * ViewModel callbacks. A successful captcha request starts a one-second countdown run by the
 * Handler, which keeps the send button disabled until it ends. A successful reset shows the server
 * message and closes the screen; the login and register callbacks do nothing here.
 */
package com.ixsafen.dznews.activity;

import android.content.Context;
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
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.user.CaptchaResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.model.user.RegisterResult;
import mobile.xinhuamm.presenter.user.login.LoginPresenter;
import mobile.xinhuamm.presenter.user.login.LoginWrapper;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

public class ForgetPwdActivity extends BaseActivity implements LoginWrapper.ViewModel {

    private Button mRequestCaptchaBtn;
    private EditText mCaptchaContent;
    private EditText etPhone;
    private EditText etPwd;
    private TitleBar titleBar;
    private LoginWrapper.Presenter mPresenter;
    /**
     * Seconds left before the send button is enabled again. Only the Handler changes it, and it
     * goes back to 60 when the countdown ends.
     */
    private int count = 60;
    /**
     * Each message re-posts itself one second later while count is above zero and shows the
     * lowered value. From 60 the label reads 59s, 58s and so on down to 0s. The next message finds
     * count at 0, so it enables the button and resets count to 60.
     */
    private Handler handle = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (count > 0){
                mRequestCaptchaBtn.setEnabled(false);
                handle.sendEmptyMessageDelayed(0, 1000);
                count --;
                mRequestCaptchaBtn.setText("发送验证码 " + count + "s");
            }else {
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


        setContentView(R.layout.activity_forget_pwd);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setLeftBtnOnlyImage(R.mipmap.detail_back_normal);
        titleBar.setLeftBtnOnClickListen(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("忘记密码");

        // The app color is applied only when it is non-empty. Color.parseColor throws
        // IllegalArgumentException for a malformed color string.
        String appColor = DataManager.getInstance(this).getGlobalCache().AppColor;
        if (!TextUtils.isEmpty(appColor)) {
            titleBar.setTitleBackgroundRes(Color.parseColor(appColor));
        }
        mRequestCaptchaBtn = (Button) findViewById(R.id.btnSendCode);
        mCaptchaContent = (EditText) findViewById(R.id.etCaptcha);

        etPwd = (EditText) findViewById(R.id.etPwd);
        etPhone = (EditText) findViewById(R.id.etPhone);

        if (!TextUtils.isEmpty(appColor)) {
            mRequestCaptchaBtn.setBackgroundDrawable(AppColorUtils.newSelector(this, appColor));
            findViewById(R.id.btnSubmit).setBackgroundDrawable(AppColorUtils.newSelector(this, appColor));
        }
        // This activity is both the context and the view, so presenter results arrive in the
        // handle* methods below.
        mPresenter = new LoginPresenter(this, this);
    }

    public void onParentClick(View v) {
        closeInput(v);
    }

    private void closeInput(View v) {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public void onSubmitBtnClick(View v) {
        closeInput(v);
        // Appending "" turns the Editable into a String, so empty fields give "" and not null.
        String phone = etPhone.getText()+"";
        String pwd = etPwd.getText()+"";
        // Checks run in order: phone (3 to 11 chars and checkMobile), then password (6 to 16 chars
        // and checkPassWord), then a non-empty captcha. The first failure shows a toast and stops
        // the request.
        String code = mCaptchaContent.getText() + "";

        //校验手机号
        if (phone.length() < 3 || phone.length() > 11 || !ValidateInputUtil.checkMobile(phone)) {
            Toast.makeText(this, "请输入正确的号码", Toast.LENGTH_SHORT).show();
            return;
        }

        //校验密码
        if (pwd.length() < 6 || pwd.length() > 16 || !ValidateInputUtil.checkPassWord(pwd)) {
            Toast.makeText(this, "请输入符合要求的密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(code)){
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }



        // The arguments go in the order password, captcha, phone. The reply arrives in
        // handleResetPasswordResult.
        mPresenter.resetPassword(pwd, code, phone);


    }

    public void onSendBtnClick(View v) {
        closeInput(v);
        String phone = etPhone.getText()+"";

        //校验手机号
        if (phone.length() < 3 || phone.length() > 11 || !ValidateInputUtil.checkMobile(phone)) {
            Toast.makeText(this, "请输入正确的号码", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only the phone is checked before sending. The countdown does not start here but in
        // handleCaptchaResult, and only on success.
        mPresenter.getCaptcha("86", phone);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending ticks so the Handler no longer updates the button after the activity is
        // destroyed.
        handle.removeMessages(0);
    }

    /**
     * Left empty because mPresenter is assigned directly in onCreate.
     */
    @Override
    public void setPresenter(LoginWrapper.Presenter presenter) {

    }

    @Override
    public void showErrorTips(String errorMessage) {

    }

    @Override
    public void handleLoginResult(LoginUserDataResult ret) {

    }

    @Override
    public void handleCaptchaResult(CaptchaResult ret) {
        // Pending ticks are cleared before a new one is posted. Without this, a second success
        // during a countdown would run two chains and lower count twice per second. A null result
        // is ignored without any message.
        if (ret != null && ret.isSuccessful()){
            Toast.makeText(this, "验证码已发送", Toast.LENGTH_SHORT).show();
            handle.removeMessages(0);
            handle.sendEmptyMessageDelayed(0, 1000);
            mRequestCaptchaBtn.setEnabled(false);
        }else if(ret != null){
            Toast.makeText(this, ""+ret.Message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void handleResetPasswordResult(BaseResponse response) {
        // The server message is shown for success and failure alike. Only success closes the
        // screen, so a failed reset keeps the entered values.
        if (response != null){
            Toast.makeText(this, ""+response.Message, Toast.LENGTH_SHORT).show();
            if (response.isSuccessful()){
                finish();
            }
        }
    }

    @Override
    public void handleRegisterResult(RegisterResult response) {

    }

    @Override
    public void handleLoginUserDataResult(LoginUserDataResult response) {

    }
}
