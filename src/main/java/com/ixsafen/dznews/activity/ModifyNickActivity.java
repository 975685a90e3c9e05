/*
 * Lets the user enter a new nickname, checks it on the device, and sends it through a
 * SettingPresenter that reports back via handleUpdateUserNameResult. onCreate has to run first,
 * because it looks up the text field and creates mPresenter, which onSubmitBtnClick uses. On a
 * successful reply the activity returns the field's text under the extra "nickName" with result
 * code 11002 and closes. Every other ViewModel callback is left empty here.
 */
package com.ixsafen.dznews.activity;

import android.content.Context;
import android.content.Intent;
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
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.user.CaptchaResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.user.setting.SettingPresenter;
import mobile.xinhuamm.presenter.user.setting.SettingWrapper;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

public class ModifyNickActivity extends BaseActivity implements SettingWrapper.ViewModel {

    private TextView tvTitle;
    private EditText etNickName;
    private SettingWrapper.Presenter mPresenter;

    protected boolean isSupportSwipeBack() {
        return true;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_nick);
        etNickName=(EditText)findViewById(R.id.etNickName);
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setLeftBtnOnlyImage(R.mipmap.detail_back_normal);
        titleBar.setLeftBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle(R.string.modify_nick_title);
        // Only a non-empty appColor tints the title bar and the submit button; otherwise the
        // layout's own colours stay. Color.parseColor throws IllegalArgumentException on a string
        // it cannot parse.
        if(!TextUtils.isEmpty(appColor)) {
            titleBar.setTitleBackgroundRes(Color.parseColor(appColor));
            findViewById(R.id.btnSubmit).setBackgroundDrawable(AppColorUtils.newSelector(this,appColor));
        }

        // The activity is passed as both the context and the view model, so replies come back to
        // the handle methods below.
        mPresenter = new SettingPresenter(this, this);

    }

    /**
     * Hides the soft keyboard for the window the clicked view belongs to.
     */
    public void onParentClick(View v) {
        closeInput(v);
    }

    private void closeInput(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Concatenating with "" turns the Editable into a String. A name that is blank after trimming
     * is rejected. The length check uses the untrimmed text, so " abc " counts as 5 characters,
     * passes, and is sent with its spaces. A 12-character name is rejected. Only input that passes
     * both checks reaches the presenter.
     */
    public void onSubmitBtnClick(View v){
        closeInput(v);
        String nickName = ""+etNickName.getText();
        if (TextUtils.isEmpty(nickName.trim())){
            Toast.makeText(this,"请输入昵称", Toast.LENGTH_SHORT).show();
        }else if (nickName.length() > 11){
            Toast.makeText(this,"昵称请输入1-11个字符", Toast.LENGTH_SHORT).show();
        }else{
            mPresenter.updateUserName(nickName);
        }
    }

    @Override
    public void handleUploadAvatarResult(LoginUserDataResult response) {

    }

    @Override
    public void handleUpdateUserNameResult(LoginUserDataResult response) {
        // A null reply is ignored. The server message is shown whether the update worked or not.
        // On success the field is read again, so the caller gets whatever the field holds when the
        // reply arrives.
        if (response != null){
            Toast.makeText(this,response.Message, Toast.LENGTH_SHORT).show();
            if (response.isSuccessful()){
                Intent data = new Intent();
                data.putExtra("nickName",""+etNickName.getText());
                // The caller tells this result apart by code 11002 and reads the "nickName" extra.
                setResult(11002,data);
                finish();
            }
        }
        System.out.println();
    }

    @Override
    public void handleUpdatePhoneResult(LoginUserDataResult response) {

    }

    @Override
    public void handleUpdatePasswordResult(BaseResponse response) {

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
