/*
 * Shows the logged-in user's avatar, nickname and phone from DataManager's global cache, and
 * reloads them on every onResume so changes made on the edit screens appear on return. Tapping the
 * avatar opens SelectPicActivity for a result. Its "filePath" goes to
 * SettingPresenter.uploadAvatar, whose reply arrives in handleUploadAvatarResult. Of the presenter
 * callbacks, only that one acts here; the others have empty bodies. The nickname, phone and
 * password handlers each open their edit screen.
 */
package com.ixsafen.dznews.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsafen.dznews.R;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.user.CaptchaResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.user.setting.SettingPresenter;
import mobile.xinhuamm.presenter.user.setting.SettingWrapper;

/**
 * 个人资料：头像、昵称、手机号，可更换头像（SelectPicActivity选图裁剪后上传），进入修改昵称、手机号、密码
 */
public class UserInfoActivity extends BaseActivity implements SettingWrapper.ViewModel {

    /**
     * Matched in onActivityResult to pick out the reply from SelectPicActivity.
     */
    private static final int REQUEST_CODE_HEAD = 1;

    private SimpleDraweeView ivHead;
    private TextView tvNickName;
    private TextView tvPhone;
    private SettingWrapper.Presenter mPresenter;

    protected boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        initTitleBar(getString(R.string.user_info_title));
        ivHead = (SimpleDraweeView) findViewById(R.id.ivHead);
        tvNickName = (TextView) findViewById(R.id.tvNickName);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        // The activity is passed both as the context and as the view model that receives the
        // presenter's results.
        mPresenter = new SettingPresenter(this, this);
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
        // An empty avatar URL leaves the current image alone instead of parsing an empty URI.
        if (!TextUtils.isEmpty(user.Data.Avatar)) {
            ivHead.setImageURI(Uri.parse(user.Data.Avatar));
        }
    }

    public void onHeadClick(View v) {
        startActivityForResult(new Intent(this, SelectPicActivity.class), REQUEST_CODE_HEAD);
    }

    // 选好并裁剪的头像图片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replies with another request code or a result other than RESULT_OK are ignored. Only a
        // successful pick has its "filePath" extra sent for upload.
        if (requestCode == REQUEST_CODE_HEAD && resultCode == RESULT_OK) {
            mPresenter.uploadAvatar(data.getStringExtra("filePath"));
        }
    }

    @Override
    public void handleUploadAvatarResult(LoginUserDataResult response) {
        // A null response shows nothing. Otherwise the server's Message is toasted whether the
        // upload succeeded or not, and the avatar image changes only when isSuccessful is true,
        // using the URL from the response.
        if (response != null) {
            Toast.makeText(this, response.Message, Toast.LENGTH_SHORT).show();
            if (response.isSuccessful()) {
                ivHead.setImageURI(Uri.parse(response.Data.Avatar));
            }
        }
    }

    @Override
    public void handleUpdateUserNameResult(LoginUserDataResult response) {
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

    /**
     * The presenter created in onCreate stays in place; this callback does not replace it.
     */
    @Override
    public void setPresenter(SettingWrapper.Presenter presenter) {
    }

    @Override
    public void showErrorTips(String errorMessage) {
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
