/*
 * Lets the user change the contact phone number: they request an SMS captcha for the typed number,
 * then submit number and captcha together through a SettingWrapper.Presenter created in onCreate.
 * The presenter reports back through the ViewModel callbacks, of which only the captcha and
 * phone-update results do anything here. A self-rescheduling Handler runs a one-second countdown
 * on the captcha button between a request and the next allowed one, sharing the count field with
 * the click handler, and onDestroy clears its pending messages.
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
import android.widget.TextView;
import android.widget.Toast;

import com.ixsafen.dznews.R;

import mobile.xinhuamm.common.util.AppColorUtils;
import mobile.xinhuamm.common.util.ValidateInputUtil;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.user.CaptchaResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.user.setting.SettingPresenter;
import mobile.xinhuamm.presenter.user.setting.SettingWrapper;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

/**
 * Acts as the settings ViewModel but handles only the phone-change flow; the avatar, name,
 * password and logout callbacks are left empty.
 */
public class ModifyPhoneActivity extends BaseActivity implements SettingWrapper.ViewModel {

    private TextView tvTitle;
    private EditText etPhone,etCaptcha;
    private SettingWrapper.Presenter mPresenter;
    private Button mRequestCaptchaBtn;
    /**
     * Countdown seconds remaining before the captcha button is re-enabled; the Handler decrements
     * it and resets it to 60 when it reaches zero.
     */
    private int count =60;

    protected boolean isSupportSwipeBack() {
        return true;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone);
        mPresenter = new SettingPresenter(this, this);
        mRequestCaptchaBtn = (Button)findViewById(R.id.mRequestCaptchaBtn);
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setLeftBtnOnlyImage(R.mipmap.detail_back_normal);
        titleBar.setLeftBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle(R.string.modify_phone_title);
        // appColor is not declared in this class, so it comes from BaseActivity; when it is empty
        // the layout's default colours stay.
        if(!TextUtils.isEmpty(appColor)) {
            titleBar.setTitleBackgroundRes(Color.parseColor(appColor));
            findViewById(R.id.btnSubmit).setBackgroundDrawable(AppColorUtils.newSelector(this,appColor));
            findViewById(R.id.mRequestCaptchaBtn).setBackgroundDrawable(AppColorUtils.newSelector(this,appColor));
        }
        etPhone = (EditText)findViewById(R.id.etPhone);
        etCaptcha = (EditText)findViewById(R.id.etCaptcha);
    }

    public void onParentClick(View v) {
        closeInput(v);
    }

    /**
     * Hides the soft keyboard using the window token of whichever view was clicked.
     */
    private void closeInput(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }


    public void onSubmitBtnClick(View v){
        closeInput(v);
        // Concatenating with an empty string turns the Editable into a String.
        String phone = ""+etPhone.getText();
        String captcha = ""+etCaptcha.getText();
        // Only an empty captcha is rejected here; the phone text is passed to the presenter as
        // typed.
        if (TextUtils.isEmpty(captcha)){
            Toast.makeText(this,"请输入验证码", Toast.LENGTH_SHORT).show();
        }else{
            mPresenter.updateContactPhone(phone,captcha);
        }
    }

    public void onCaptchaBtnClick(View v){
        closeInput(v);
        String phone = ""+etPhone.getText();
        if(!ValidateInputUtil.checkMobile(phone)){

        }
        int len = phone.length();
        // Both the length range of 3 to 11 characters and checkMobile must pass before a captcha
        // is requested.
        if (len < 3 || len > 11  || !ValidateInputUtil.checkMobile(phone)){
            Toast.makeText(this,"请输入正确的号码", Toast.LENGTH_SHORT).show();
        }else{
            // The button is disabled at once and the first countdown tick is queued one second
            // later, so it cannot be pressed again before the Handler takes over.
            mRequestCaptchaBtn.setEnabled(false);
            handle.sendEmptyMessageDelayed(0,1000);
            mPresenter.getCaptcha("86",phone);
        }
    }

    /**
     * 每秒更新获取验证码按钮的倒计时
     */
    private Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Starting from 60, each tick decrements first and then shows the value, so the button
            // reads 59s after the first second and 0s after sixty; the next tick re-enables it and
            // resets count, about 61 seconds in all.
            if (count > 0) {
                mRequestCaptchaBtn.setEnabled(false);
                //重复调用handleMessage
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


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending message stops the self-rescheduling chain, so no tick touches the
        // button after the activity is gone.
        handle.removeMessages(0);
    }

    @Override
    public void handleUploadAvatarResult(LoginUserDataResult response) {

    }

    @Override
    public void handleUpdateUserNameResult(LoginUserDataResult response) {

    }

    @Override
    public void handleUpdatePhoneResult(LoginUserDataResult response) {
        System.out.println();
        // A null response shows nothing and keeps the screen open; otherwise the server message is
        // always shown, and the activity closes only on success.
        if (response != null){
            Toast.makeText(this,response.Message, Toast.LENGTH_SHORT).show();
            if (response.isSuccessful()){
                finish();
            }
        }
    }

    @Override
    public void handleUpdatePasswordResult(BaseResponse response) {

    }

    @Override
    public void handleLogoutResult(BaseResponse response) {

    }

    /**
     * The presenter is built in onCreate, so the one passed here is not stored.
     */
    @Override
    public void setPresenter(SettingWrapper.Presenter presenter) {

    }

    @Override
    public void showErrorTips(String errorMessage) {

    }

    @Override
    public void handleCaptchaResult(CaptchaResult ret) {
        // A failed or null result shows no message, and the countdown already running continues
        // either way.
        if (ret != null && ret.isSuccessful()){
            Toast.makeText(this,"验证码已发送", Toast.LENGTH_SHORT).show();
        }
    }
}
