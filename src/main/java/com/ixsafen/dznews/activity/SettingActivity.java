/*
 * Settings screen that shows whether a user is logged in, offers logout behind a confirmation
 * dialog, and shows and clears the Fresco disk cache size. It also opens share, feedback, font
 * size and about pages. Login state starts from the intent extras and is then refreshed on every
 * onResume through mPresenter.getLoginUserData. Its callback, handleLoginUserDataResult, sets
 * hasLogin, the account label and the logout button, and hasLogin then decides where the account
 * row leads. Share results are forwarded to UMShareAPI, and a successful share is reported back
 * through the presenter.
 */
package com.ixsafen.dznews.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.ShareDialog;
import com.ixsafen.dznews.share.BaseShareUtil;
import com.ixsafen.dznews.view.dialog.WarmDialog;

import java.text.DecimalFormat;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.user.CenterPresenter;
import mobile.xinhuamm.presenter.user.CenterWrapper;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

/**
 * 设置
 */

public class SettingActivity extends BaseActivity implements CenterWrapper.ViewModel, BaseShareUtil.IShareCallBack {

    /**
     * Passed in by the caller; when non-null it marks the screen as logged in.
     */
    private LoginUserDataResult loginResult;

    private TextView tvAccount, tvCacheSize;

    private Button btnLoginOut;
    /**
     * Decides whether the account row opens UserInfoActivity or LoginActivity; later presenter
     * callbacks overwrite it.
     */
    private boolean hasLogin = false;
    private String aboutUrl;

    private CenterWrapper.Presenter mPresenter;

    private WarmDialog warmDialog;

    protected boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // The presenter must exist before onResume, which calls it, and it reports back to this
        // activity through the ViewModel callbacks.
        mPresenter = new CenterPresenter(this, this);
        initViews();
    }


    private void initViews() {
        warmDialog = new WarmDialog(this);
        tvAccount = (TextView) findViewById(R.id.tvAccount);
        tvCacheSize = (TextView) findViewById(R.id.cache_size);
        btnLoginOut = (Button) findViewById(R.id.btnLoginOut);
        loginResult = (LoginUserDataResult) getIntent().getSerializableExtra("loginResult");
        // A missing "isLogin" extra keeps the default of false.
        hasLogin = getIntent().getBooleanExtra("isLogin", hasLogin);
        if (hasLogin) {
            btnLoginOut.setVisibility(View.VISIBLE);
        }
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setLeftBtnOnlyImage(R.mipmap.detail_back_normal);
        titleBar.setLeftBtnOnClickListen(new OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("设置");

        // The title bar is tinted only when AppColor is non-empty; Color.parseColor throws
        // IllegalArgumentException for text it cannot parse.
        String appColor = DataManager.getInstance(this).getGlobalCache().AppColor;
        if (!TextUtils.isEmpty(appColor)) {
            titleBar.setTitleBackgroundRes(Color.parseColor(appColor));
        }
        aboutUrl = getIntent().getStringExtra("aboutUrl");
        // A non-null loginResult forces the logged-in state even when "isLogin" was false.
        if (loginResult != null) {
            btnLoginOut.setVisibility(View.VISIBLE);
            tvAccount.setText("个人资料");
            hasLogin = true;
        }
        btnLoginOut.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showWarmDialog();
            }
        });
    }

    private void showWarmDialog() {

        warmDialog.setDigViewTxt("温馨提示", "您确定退出当前账号?", "退出", "取消");
        warmDialog.setActionBtnClickListener(new WarmDialog.OnActionBtnClickListener() {
            @Override
            public void onSure() {
                // The label changes at once, before the logout reply; handleLogout then hides the
                // logout button.
                tvAccount.setText("用户登录");
                mPresenter.logout();
            }

            @Override
            public void onCancel() {
                warmDialog.dismiss();
            }
        });
        warmDialog.show();
    }

    protected void onResume() {
        super.onResume();
        // Querying on every resume means a login done in LoginActivity shows up as soon as the
        // user comes back.
        mPresenter.getLoginUserData();
        showCacheSize();
    }


    @Override
    public void OnResume() {

    }

    public void onUserLoginBtnClick(View view) {

        if (hasLogin) {
            Intent intent = new Intent();
            intent.setClass(SettingActivity.this, UserInfoActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(SettingActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    }


    public void onShareBtnClick(View view) {
        GlobalCache mGlobalCache = DataManager.getInstance(UMSLEnvelopeBuild.mContext).getGlobalCache();
        ShareDialog dialog = new ShareDialog(this);
        // The global UrlIndex is passed to the share dialog together with the fixed title text.
        dialog.initData(this, "分享客户端", "", mGlobalCache.UrlIndex, "");
        dialog.show();
    }

    public void onClearCacheBtnClick(View view) {
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // Memory and disk caches are cleared, and the size is shown right away and again after the
        // delay in showCacheSize.
        imagePipeline.clearMemoryCaches();
        imagePipeline.clearDiskCaches();
        imagePipeline.clearCaches();
        getCacheSize(tvCacheSize);
        Toast.makeText(SettingActivity.this, "清理缓存成功", Toast.LENGTH_SHORT).show();
        showCacheSize();
    }

    private void showCacheSize() {
        // The Handler is created on the calling thread, and the size is read again 500 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getCacheSize(tvCacheSize);
            }
        }, 500);
    }

    private void getCacheSize(TextView tvCacheSize) {
        // The size is in bytes and is shown in megabytes: for example 5,242,880 / 1024 / 1024 =
        // 5.00, shown as "5.00MB". Zero or a negative value shows "0.00M".
        long cacheSize = Fresco.getImagePipelineFactory().getMainFileCache().getSize();
        if (cacheSize <= 0) {
            tvCacheSize.setText("0.00M");
        } else {
            DecimalFormat fnum = new DecimalFormat("##0.00");
            double cacheSizeTemp = cacheSize * 1.0 / 1024;
            cacheSizeTemp = cacheSizeTemp / 1024;
            tvCacheSize.setText(fnum.format(cacheSizeTemp) + "MB");
        }
    }

    public void onFeedBackBtnClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this, FeedBackActivity.class);
        startActivity(intent);
    }

    public void onFontSizeClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this, TextSettingActivity.class);
        startActivity(intent);
    }

    public void onAboutBtnClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this, WapActivity.class);
        // aboutUrl comes from the intent and is null when the caller did not supply it.
        intent.putExtra("url", aboutUrl);
        intent.putExtra("isShowBar", false);
        intent.putExtra("isShare", false);
        intent.putExtra("title", "关于我们");
        startActivity(intent);
    }


    @Override
    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void handleLoginUserDataResult(LoginUserDataResult response) {
        // A null or unsuccessful response is treated as logged out.
        if (null != response && response.isSuccessful()) {
            btnLoginOut.setVisibility(View.VISIBLE);
            tvAccount.setText("个人资料");
            hasLogin = true;
        } else {
            hasLogin = false;
            tvAccount.setText("用户登录");
            btnLoginOut.setVisibility(View.GONE);
        }

    }

    @Override
    public void handleUploadAvatarResult(LoginUserDataResult response) {

    }

    @Override
    public void handleLogout(BaseResponse baseResponse) {
        // The logout reply is not checked; any callback resets the screen to the logged-out state.
        hasLogin = false;
        btnLoginOut.setVisibility(View.GONE);
        tvAccount.setText("用户登录");
    }

    @Override
    public void handleForwordNews(BaseResponse response) {

        // A toast with the server message appears only on success.
        if (null != response && response.isSuccessful()) {
            Toast.makeText(this, response.Message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setPresenter(CenterWrapper.Presenter presenter) {

    }

    @Override
    public void showErrorTips(String errorMessage) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to UMShareAPI so the share SDK can finish its own callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void shareSuccess(SHARE_MEDIA platform) {
        // The share platform is turned into the presenter's int code and reported with 0 as the
        // first argument.
        int plat = BaseShareUtil.changePlatform(platform);
        mPresenter.forwordNews(0, plat);
    }

    @Override
    public String getDownloadUrl() {
        // Gives the same UrlIndex that the share dialog uses.
        GlobalCache globalCache = DataManager.getInstance(this).getGlobalCache();
        return globalCache.UrlIndex;
    }
}
