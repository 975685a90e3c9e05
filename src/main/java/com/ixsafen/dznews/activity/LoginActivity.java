/*
 * Runs the sign-in screen: password login for a mobile number or email, plus third-party login
 * through OAuth icons built from the cached login configuration. A password login checks the input
 * locally, then calls the presenter's login with type 0 and an empty open id. A third-party tap
 * authorizes with the chosen platform, stores the nickname, platform code and public key in
 * fields, and asks the presenter to register. The register callback then logs in with those same
 * fields, so registering must finish before that login. A successful login clears the cached
 * avatar image, returns result code 10002 and closes the screen.
 */
package com.ixsafen.dznews.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.share.UmengOauthUtil;

import mobile.xinhuamm.common.util.AppColorUtils;
import mobile.xinhuamm.common.util.ValidateInputUtil;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.user.CaptchaResult;
import mobile.xinhuamm.model.user.LoginConfigDataResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.model.user.RegisterResult;
import mobile.xinhuamm.presenter.user.login.LoginPresenter;
import mobile.xinhuamm.presenter.user.login.LoginWrapper;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

/**
 * @ClassName: LoginActivity
 * @Description: 登录
 */
public class LoginActivity extends BaseActivity implements LoginWrapper.ViewModel {
	/**
	 * 免费注册Button
	 */
	private TextView tvQuickRegister;

	/**
	 * 忘记密码Button
	 */
	private TextView tvForgetPwd;

	/**
	 * 登陆Button
	 */
	private Button btLoginBtn;

	/**
	 * 密码
	 */
	private EditText etPassword;

	/**
	 * 账号
	 */
	private EditText etAccount;
	/**
	 * Presenter
	 */
	private LoginWrapper.Presenter mPresenter;

    /**
     * 第三方登录
     */
	private LinearLayout llThredLoginWrapper;
	
	/**
	 * Nickname from the last completed OAuth; handleRegisterResult sends it as the account of the
	 * follow-up login.
	 */
	private String thireAccount;
    
	private TextView tvTitle;

	/**
	 * Reports swipe-back as supported for this screen.
	 */
	protected boolean isSupportSwipeBack() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// The presenter is created before any view is wired, so the clicks and callbacks below can
		// use it; setPresenter may later replace it.
		mPresenter = new LoginPresenter(LoginActivity.this, this);
		TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.setLeftBtnOnlyImage(R.mipmap.detail_back_normal);
		titleBar.setLeftBtnOnClickListen(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleBar.setTitle(R.string.login);
        tvForgetPwd = (TextView)findViewById(R.id.tvForgetPwd);
        // Theme color from the global cache; when it is empty, the forget-password text, login
        // button and title bar keep their layout styling.
        String AppColor = DataManager.getInstance(this).getGlobalCache().AppColor;
	    tvForgetPwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tvQuickRegister = (TextView) findViewById(R.id.tvQuickRegister);
		tvQuickRegister.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tvQuickRegister.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onRegisterBtnClick(v);
			}
		});

		btLoginBtn = (Button)findViewById(R.id.bnLoginBtn);
		
		// Color.parseColor throws IllegalArgumentException on a string it cannot read, so the
		// cached value must be a valid color string such as "#RRGGBB".
		if(!TextUtils.isEmpty(AppColor)){
			tvForgetPwd.setTextColor(Color.parseColor(AppColor));
			// View.setBackground exists only from API 16, so older devices keep the button's
			// layout background.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				btLoginBtn.setBackground(AppColorUtils.newSelectorByGradient(this, AppColor, 5.0F));
			}
			titleBar.setTitleBackgroundRes(Color.parseColor(AppColor));
		}
		etAccount = (EditText)findViewById(R.id.etAccount);
		etPassword = (EditText)findViewById(R.id.etPassword);
		// Tapping the root layout hides the soft keyboard, so it can be dismissed outside the
		// input fields.
		findViewById(R.id.longParent).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				closeInput(v);				
			}
		});
		llThredLoginWrapper = (LinearLayout)findViewById(R.id.llThredLoginWrapper);

		GlobalCache cache = DataManager.getInstance(this).getGlobalCache();
        LoginConfigDataResult result = cache.LoginConfig;
        // The third-party section is shown only when the cached config reports success and lists
        // at least one login type.
        if(result != null && result.isSuccessful() && result.Data != null && result.Data.size()>0){
        	this.findViewById(R.id.llThirdMain).setVisibility(View.VISIBLE);
            for (int i=0;i<result.Data.size();i++) {
            	View convertView = LayoutInflater.from(this).inflate(R.layout.login_third_item_layout, null);
            	ImageView ivThirdIcon = (ImageView)convertView.findViewById(R.id.ivThirdIcon);        	
            	// LoginType codes map 2 to QQ, 1 to WEIXIN and 4 to SINA; ThirdClick.onClick maps
            	// back with the same codes, so both places must change together. An entry with any
            	// other code still adds an item, but with no icon or click handler.
            	if(result.Data.get(i).LoginType == 2){
            		ivThirdIcon.setImageResource(R.mipmap.third_login_qq);
            		ivThirdIcon.setOnClickListener(new ThirdClick(SHARE_MEDIA.QQ));
            	}else if(result.Data.get(i).LoginType == 1){
            		ivThirdIcon.setImageResource(R.mipmap.third_login_weixin);
            		ivThirdIcon.setOnClickListener(new ThirdClick(SHARE_MEDIA.WEIXIN));
            	}else if(result.Data.get(i).LoginType == 4){
            		ivThirdIcon.setImageResource(R.mipmap.third_login_sina);
            		ivThirdIcon.setOnClickListener(new ThirdClick(SHARE_MEDIA.SINA));
            	}           
            	llThredLoginWrapper.addView(convertView);
            }        	
		}	
	}

	/**
	 * @Title: closeInput
	 * @param v
	 * 隐藏键盘
	 */
	private void closeInput(View v){
		// Hides the keyboard for the window the given view belongs to; flags 0 passes no extra
		// hide conditions.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);       
	}


	/**
	 * @Title: onLoginBtnClick
	 * @param v
	 * 登陆
	 */
	public void onLoginBtnClick(View v){
		closeInput(v);
		String account = "" + etAccount.getText();
		String pwd = "" + etPassword.getText();
		// 验证账号
		if(!ValidateInputUtil.checkMobile(account) && !ValidateInputUtil.checkEmail(account)){
			Toast.makeText(this, "账号或密码不正确", Toast.LENGTH_SHORT).show();
			
		}else if(pwd.length()<6 || pwd.length()>16 || !ValidateInputUtil.checkPassWord(pwd)){	
			Toast.makeText(this, "账号或密码不正确", Toast.LENGTH_SHORT).show();
		}else{
			 // Type 0 with an empty open id marks a plain account-and-password login; the
			 // third-party path instead passes the platform code and public key.
			 mPresenter.login(etAccount.getText().toString(), etPassword.getText().toString(),0,"");
		}
	}
	
	/**
	 * @Title: onForgetPwdBtnClick
	 * @param v
	 * 忘记密码
	 */
	public void onForgetPwdBtnClick(View v){
		closeInput(v);
		Intent intent = new Intent();
		intent.setClass(this, ForgetPwdActivity.class);
		startActivity(intent);

	}
	
	/**
	 * @Title: onRegisterBtnClick
	 * @param v
	 * 注册
	 */
	public void onRegisterBtnClick(View v){
		closeInput(v);
		Intent intent = new Intent();
		intent.setClass(this, RegisterActivity.class);
		startActivity(intent);

	}

	@Override
	public void handleCaptchaResult(CaptchaResult result) {
		
	}

	@Override
	public void showErrorTips(String error) {
		
	}

	@Override
	public void handleResetPasswordResult(BaseResponse result) {
		
	}

	@Override
	public void handleRegisterResult(RegisterResult result) {
	
		if(result != null){
			// Login proceeds after a successful register and also when Status is "-10". It reuses
			// the nickname, platform code and public key stored by the OAuth callback, so those
			// fields must already be set.
			if(result.isSuccessful() || result.Status.equals("-10")){
				mPresenter.login(thireAccount, "",type,openId);
			}

		}	
	}

	@Override
	public void handleLoginUserDataResult(LoginUserDataResult result) {
		System.out.print(result);	
	}

	@Override
	public void handleLoginResult(LoginUserDataResult result) {
		if(result != null){
			// The server message is shown whatever the outcome.
			Toast.makeText(this, result.Message, Toast.LENGTH_SHORT).show();
			if(result.isSuccessful()){
				// The avatar URL is evicted from the image pipeline's memory and disk caches, so
				// later screens fetch the picture again instead of showing the cached copy.
				ImagePipeline imagePipeline = Fresco.getImagePipeline();
			    Uri imageUri = Uri.parse(result.Data.Avatar);
			    imagePipeline.evictFromMemoryCache(imageUri);     
			    imagePipeline.evictFromDiskCache(imageUri);

				// Result code 10002 is returned to the starting activity before this screen
				// closes.
				this.setResult(10002);
				this.finish();
			}
		}
	}

	@Override
	public void setPresenter(LoginWrapper.Presenter presenter) {
		// Replaces the presenter used by later login and register calls.
		mPresenter = presenter;
	}
	
	//第三方登录处理
	private String openId = "";
	/**
	 * openId and type hold the public key and platform code of the current third-party login;
	 * their defaults, "" and 0, match what a password login sends.
	 */
	private int type = 0;
	
	/**
	 * Click handler for one third-party icon; it carries the platform to authorize with.
	 */
	class ThirdClick implements View.OnClickListener{
		private SHARE_MEDIA platem;
		public ThirdClick(SHARE_MEDIA platem){
			this.platem = platem;
		}
		@Override
		public void onClick(View v) {
			// Each tap builds a new OAuth helper and starts authorization for this icon's
			// platform; the completion listener then drives registration.
			UMShareAPI mShareAPI = UMShareAPI.get(LoginActivity.this);
			UmengOauthUtil umengOauthUtil = new UmengOauthUtil(LoginActivity.this);
			umengOauthUtil.doOauth(mShareAPI, platem);
			umengOauthUtil.setOnCompleteListener(new UmengOauthUtil.OnOauthCompleteListener() {						
				@Override
				public void onComplete(String publickey, String nickname, String headimage,
						int userstatus) {	
					// Nickname, platform code and public key are kept in activity fields because
					// the register and login steps run in later callbacks.
					thireAccount = nickname;
					if(platem == SHARE_MEDIA.SINA){
						type = 4;
					}else if(platem == SHARE_MEDIA.QQ){
						type = 2;
					}else if(platem == SHARE_MEDIA.WEIXIN){
						type = 1;
					}
					openId = publickey;
					// Registers with the nickname, platform code and public key, and empty strings
					// for the remaining fields; handleRegisterResult then performs the login.
					mPresenter.register(nickname, "", "", "", "", type, publickey);					
				}
			});				
		}
		
	}

}
