/*
 * Lets the user change the password: the new password is typed twice and checked on the device
 * before it goes to a SettingPresenter. Each field must be 6 to 16 characters long and pass
 * ValidateInputUtil.checkPassWord, and the two must match. Only then is updatePassword called. The
 * reply arrives in handleUpdatePasswordResult, which shows the server message and closes the
 * screen on success. No data is handed back to the caller. onCreate must run before any click,
 * because it looks up both fields and creates mPresenter.
 */
package com.ixsafen.dznews.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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

public class ModifyPwdActivity extends BaseActivity implements SettingWrapper.ViewModel {

    private TextView tvTitle;
    private EditText etPwd,etCheckPwd;
    private SettingWrapper.Presenter mPresenter;

    protected boolean isSupportSwipeBack() {
        return true;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setLeftBtnOnlyImage(R.mipmap.detail_back_normal);
        titleBar.setLeftBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle(R.string.modify_pwd_title);
        // A non-empty appColor tints the title bar and the submit button; an empty one keeps the
        // layout colours.
        if(!TextUtils.isEmpty(appColor)) {
            titleBar.setTitleBackgroundRes(Color.parseColor(appColor));
            findViewById(R.id.btnSubmit).setBackgroundDrawable(AppColorUtils.newSelector(this,appColor));
        }
        etPwd = (EditText)findViewById(R.id.etPwd);
        etCheckPwd = (EditText)findViewById(R.id.etCheckPwd);
        // The activity serves as both context and view model, so handleUpdatePasswordResult
        // receives the reply.
        mPresenter = new SettingPresenter(this, this);
    }

    /**
     * Hides the soft keyboard when this view is clicked.
     */
    public void onParentClick(View v) {
        closeInput(v);
    }

    private void closeInput(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Checks run in order: first field, then second field, then equality. Both format failures
     * show the same toast. For example, "abc12" fails at 5 characters. "abcdef12" against
     * "abcdef13" passes both format checks and then stops at the mismatch. Only the first field's
     * value is sent.
     */
    public void onSubmitBtnClick(View v){
        closeInput(v);
        String pwd = ""+etPwd.getText();
        String checkPwd = ""+etCheckPwd.getText();
        if(pwd.length() < 6 || pwd.length() > 16  || !ValidateInputUtil.checkPassWord(pwd)){
            Toast.makeText(this,"请输入符合要求的密码", Toast.LENGTH_SHORT).show();
        }else if(checkPwd.length() < 6 || checkPwd.length() > 16  || !ValidateInputUtil.checkPassWord(checkPwd)){
            Toast.makeText(this,"请输入符合要求的密码", Toast.LENGTH_SHORT).show();
        }else if(!pwd.equals(checkPwd)){
            Toast.makeText(this,"密码不一致", Toast.LENGTH_SHORT).show();
        }else{
            mPresenter.updatePassword(pwd);
        }
    }


    @Override
    public void handleUploadAvatarResult(LoginUserDataResult response) {

    }

    @Override
    public void handleUpdateUserNameResult(LoginUserDataResult response) {

    }

    @Override
    public void handleUpdatePhoneResult(LoginUserDataResult response) {

    }

    @Override
    public void handleUpdatePasswordResult(BaseResponse response) {
        if (response != null){
            // Appending "" makes a null Message show as the text "null" instead of passing null to
            // the toast.
            Toast.makeText(this,response.Message+"", Toast.LENGTH_SHORT).show();
            // On failure the screen stays open with the typed passwords so the user can retry.
            if (response.isSuccessful()){
                finish();
            }
        }
    }

    @Override
    public void handleLogoutResult(BaseResponse response) {

    }

    @Override
    public void handleCaptchaResult(CaptchaResult ret) {

    }

    @Override
    public void setPresenter(SettingWrapper.Presenter presenter) {

    }

    @Override
    public void showErrorTips(String errorMessage) {

    }
}
