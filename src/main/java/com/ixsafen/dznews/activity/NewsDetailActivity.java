/*
 * Shows one news article in a WebView and wires the bottom toolbar around it: comments, like and
 * dislike, collecting, sharing, font size and audio playback. onCreate reads the intent extras,
 * loads the link if one is given, and asks the presenter for the article detail chosen by
 * template. The presenter answers through the handle* callbacks, which store the article in
 * mSimpleNews; the button handlers later read and flip its flags. The page is driven through
 * javascript: URLs (getComment, fontSize, closeMediaPlayer) and a JavaScriptInterface bridge whose
 * share requests reach the ShareDialog. That dialog is created only once handleNewsDetailResult
 * has succeeded, so handlers that use mSimpleNews or dialog depend on that result having arrived.
 */
package com.ixsafen.dznews.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xinhuamm.xinhuasdk.widget.webview.HAdvancedWebView;
import com.ixsafen.dznews.DZApp;
import com.ixsafen.dznews.JavaScriptInterface;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.ShareDialog;
import com.ixsafen.dznews.share.BaseShareUtil;
import com.ixsafen.dznews.view.TagTextView;

import java.util.Calendar;

import mobile.xinhuamm.common.network.status.NetWork;
import mobile.xinhuamm.common.util.AppColorUtils;
import mobile.xinhuamm.common.util.SharedPreferencesUtils;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.model.news.SimpleNewsDetailResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.news.detail.WebNewsDetailPresenter;
import mobile.xinhuamm.presenter.news.detail.WebNewsDetailWrapper;
import mobile.xinhuamm.uibase.control.comment.UICommentInputView;
import mobile.xinhuamm.uibase.control.fontbar.HorizontalFontBar;
import mobile.xinhuamm.uibase.control.voice.VoicePlayView;

public class NewsDetailActivity extends BaseActivity implements WebNewsDetailWrapper.ViewModel, HorizontalFontBar.IFontSizeCallBack, BaseShareUtil.IShareCallBack {

	private WebNewsDetailWrapper.Presenter mPresenter;
	private TagTextView tvComments;
	private ImageButton  ibtnShare;
	private ImageButton ibtnCollection;
	private HorizontalFontBar fontBar;
	private VoicePlayView voiceView;
	private HAdvancedWebView webView;
	private long mNewsId;
	private String mLink;
	private ShareDialog dialog;
	/**
	 * Read from the "IsShare" extra with a default of 1; only the value 1 leaves the share button
	 * visible.
	 */
	private long IsShare;
	private View loadingView;
	private int Forward = 0;
	private UICommentInputView uiCommentView;
	private String template;
	/**
	 * From the "type" extra, default 0; it is passed along with comment submissions and to the
	 * comment list screen.
	 */
	private long type = 0;
	private boolean isPush;
	private TextView tvCommentEditor;
	BaseShareUtil shareUtil;
	JavaScriptInterface jsInterface;
	/**
	 * Index into the six font bar labels. It is read from the "fontSize" preference with a default
	 * of 2 and sent to the page each time loading passes 99%.
	 */
	private int fontSize;

	protected boolean isSupportSwipeBack() {
		return true;
	}

	public void onBackBtnClick(View view) {
		onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Detaches every child of the decor view, the WebView included, from the window before the
		// base class tears down.
		ViewGroup view = (ViewGroup) getWindow().getDecorView();
		view.removeAllViews();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);
		shareUtil = BaseShareUtil.getInstance(this, this);
		String appColor = DataManager.getInstance(this).getGlobalCache().AppColor;
		tvComments = (TagTextView) findViewById(R.id.tvComments);
		// Taps that come within 1000 ms of the last accepted tap are dropped by
		// NoDoubleClickListener.
		tvComments.setOnClickListener(new NoDoubleClickListener() {
			@Override
			void onNoDoubleClick(View v) {
				onRightCommentBtnClick(v);
			}
		});

		// A non-empty cached app colour is parsed into the badge background; otherwise the
		// app_color resource is used.
		if (!TextUtils.isEmpty(appColor)){
			tvComments.textColor(getResources().getColor(R.color.white)).
					solidColor(Color.parseColor(appColor)).
					update();
		}else{
			tvComments.textColor(getResources().getColor(R.color.white)).
					solidColor(getResources().getColor(R.color.app_color)).
					update();
		}
		tvCommentEditor = (TextView) findViewById(R.id.comment_editor);
		tvCommentEditor.setOnClickListener(new NoDoubleClickListener() {
			@Override
			void onNoDoubleClick(View v) {
				onCommentBtnClick(v);
			}
		});
		ibtnShare = (ImageButton) findViewById(R.id.ibtnShare);
		ibtnCollection = (ImageButton) findViewById(R.id.ibtnCollection);
		mLikeBtn = (ImageView) findViewById(R.id.ibtnUp);
		mHateBtn = (ImageView) findViewById(R.id.ibtnDown);
		fontBar = (HorizontalFontBar) findViewById(R.id.fontBar);

		// Each label's position is the index later passed to upFontSize and the page's fontSize().
		String[] items = { "小", "中", "大", "超大", "巨大", "极大" };
		fontBar.setItems(items);
		if (!TextUtils.isEmpty(appColor)){
			fontBar.setProgressBg(AppColorUtils.newSelector(this,appColor), appColor);
		}else{
			fontBar.setProgressBg(AppColorUtils.newSelector(this,appColor), appColor);
		}
		fontBar.setIFontSizeCallBack(this);
		voiceView = (VoicePlayView) findViewById(R.id.voiceView);
		voiceView.setVisibility(View.GONE);
		loadingView = findViewById(R.id.loading);
		IsShare = getIntent().getLongExtra("IsShare", 1);
		// 当为推送消息过来的时候，如果有闪屏页，返回则显示闪屏页
		isPush = getIntent().getBooleanExtra("isPush", false);
		template = getIntent().getStringExtra("template");
		type = getIntent().getLongExtra("type",0);

		if (IsShare == 1) {
			ibtnShare.setVisibility(View.VISIBLE);
		} else {
			ibtnShare.setVisibility(View.GONE);
		}

		uiCommentView = (UICommentInputView) findViewById(R.id.uiCommentView);
		uiCommentView.setLoginActivity(LoginActivity.class);
		uiCommentView.setTitle("写评论");
		// submit ignores its argument and reads the text back from the view. It sends fixed 0, 0
		// and "" for the middle arguments plus the type extra, and the answer returns through
		// handleCommentResult.
		uiCommentView.setCommentViewVisiableListener(new UICommentInputView.IcommentViewVisiableListener() {

			@Override
			public void showState(boolean show) {
			}

			@Override
			public void submit(String comments) {

				mPresenter.commentNews(mNewsId, uiCommentView.getComments() + "", 0, 0, "",
						type);
			}
		});

		webView = (HAdvancedWebView) findViewById(R.id.webView);
		
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Progress of 99 or more counts as loaded. The stored font size is reapplied here
				// because fontSize() is a page function that only takes effect once the page's
				// script exists.
				if (newProgress >= 99) {
					webView.setVisibility(View.VISIBLE);
					loadingView.setVisibility(View.GONE);
					upFontSize(fontSize);

				}
			}

			@Override
			public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
				// 新窗口请求在当前 WebView 中打开
				WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
				// Handing the same WebView to the transport makes links that ask for a new window
				// load in place; returning true reports that a window was supplied.
				transport.setWebView(view);
				resultMsg.sendToTarget();
				return true;
			}
		});

		
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!TextUtils.isEmpty(url) && !url.endsWith("apk") && !url.startsWith("tel:")
						&& !url.startsWith("intent://") && isURL(url))
					view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Every certificate error cancels that load instead of proceeding.
				handler.cancel();
			}

			
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Stops the load and blanks the view so the WebView's own error page is not left
				// showing.
				view.stopLoading();
				view.clearView();
			}
		});
			// The bridge is visible to page script as "jsInterface". doShare only forwards once
			// mSimpleNews exists, because the dialog is built in the same place.
			jsInterface = new JavaScriptInterface(this);
			webView.addJavascriptInterface(jsInterface,"jsInterface");
			jsInterface.setShareCallback(new JavaScriptInterface.IShareDelegator() {
				
				@Override
				public void onShareSuccess(SHARE_MEDIA platform) {
					shareSuccess(platform);
				}
				
				@Override
				public void doShare(SHARE_MEDIA platform) {
					if (mSimpleNews != null) {
						dialog.share(platform);
					}
				}
			});


		mPresenter = new WebNewsDetailPresenter(this, this);
		Intent intent = getIntent();
		if (intent != null) {
			// A newsId of 0 skips the detail fetch entirely; a linkUrl extra is loaded straight
			// away either way.
			mNewsId = intent.getLongExtra("newsId", 0);
			mLink = intent.getStringExtra("linkUrl");
			if (!TextUtils.isEmpty(mLink)) {
				webView.loadUrl(mLink);
			}

			if (mNewsId != 0) {
				if (NetWork.getNetworkStatus(this)) {
					// TUPL003 and TUPL101 use dedicated fetches and collapse the like and dislike
					// buttons. Any other template goes through getNewsDetail together with the
					// template value. Without a network a toast is shown and nothing is fetched.
					switch (template) {
					case "TUPL003":
						mPresenter.getBLNewsDetail(mNewsId);
						setLikeAndHateBtnGone();
						break;
					case "TUPL101":
						mPresenter.getWZNewsDetail(mNewsId);
						setLikeAndHateBtnGone();
						break;
					default: // 默认其它模板
						mPresenter.getNewsDetail(mNewsId, template);
						break;
					}
				} else {
					Toast.makeText(this, "当前网络不给力", Toast.LENGTH_SHORT).show();
				}
			}
			// Restores the saved index, default 2, and moves the font bar to it.
			fontSize = new SharedPreferencesUtils(this, "fontSize").getInt("fontSize",2);
			fontBar.upPosition(fontSize);
		}

	}

	private ImageView mLikeBtn;
	private ImageView mHateBtn;

	/**
	 * INVISIBLE alone would still reserve the buttons' space; setting zero width and height
	 * removes them from the layout.
	 */
	private void setLikeAndHateBtnGone() {
		ViewGroup.LayoutParams lp = mLikeBtn.getLayoutParams();
		lp.width = 0;
		lp.height = 0;
		mLikeBtn.requestLayout();

		lp = mHateBtn.getLayoutParams();
		lp.width = 0;
		lp.height = 0;
		mHateBtn.requestLayout();
		mLikeBtn.setVisibility(View.INVISIBLE);
		mHateBtn.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super has finished the activity. For a push-opened article, when the app was
		// not already open, SplashActivity is started so the user lands on the app's entry screen.
		if (isPush && !DZApp.getInstance().isHasOpenApp()) {// 当是推送消息，并且当不是在首页返回的时候
			Intent intent = new Intent();
			intent.setClass(this, SplashActivity.class);
			startActivity(intent);
		}
	}

	// --------------------------业务
	// 判断是否是URL
	public static boolean isURL(String str) {
		// 转换为小写
		str = str.toLowerCase();
		return str.startsWith("http://") || str.startsWith("https://") || str.startsWith("ftp://")
				|| str.startsWith("rtsp://") || str.startsWith("mms://");
	}

	// ----------------------------ui
	public void onCollectionBtnClick(View view) {
		// Asks for the opposite of the current state; the local flag is flipped only in
		// handleCollectResult, after success.
		if (mSimpleNews.collected) {
			mPresenter.collectNews(mNewsId, false);
		} else {
			mPresenter.collectNews(mNewsId, true);
		}
	}

	public void onShareBtnClick(View view) {
		if (mSimpleNews != null) {
			dialog.show();
		}
	}

	public void onFontBtnClick(View view) {
		fontBar.show();
	}

	public void onUpBtnClick(View view) {
		// Like and dislike are mutually exclusive. With liked=false and hated=true, hateNews(id,
		// false) is sent first and then upNews(id, true). The flag is flipped locally before the
		// request, and handlePraiseNews sets it again from doOrNot.
		if (mSimpleNews.hated && !mSimpleNews.liked) {
			mSimpleNews.hated = !mSimpleNews.hated;
			mPresenter.hateNews(mSimpleNews.Id, mSimpleNews.hated);
		}
		mSimpleNews.liked = mSimpleNews.liked ? false : true;
		mPresenter.upNews(mSimpleNews.Id, mSimpleNews.liked);
	}

	public void onDownBtnClick(View view) {
		// Mirror of onUpBtnClick: an existing like is withdrawn before the dislike is toggled.
		if (mSimpleNews.liked && !mSimpleNews.hated) {
			mSimpleNews.liked = !mSimpleNews.liked;
			mPresenter.upNews(mSimpleNews.Id, mSimpleNews.liked);
		}
		mSimpleNews.hated = mSimpleNews.hated ? false : true;
		mPresenter.hateNews(mSimpleNews.Id, mSimpleNews.hated);
	}

	public void onCommentBtnClick(View view) {
		// Login state is checked first; handleLoginUserDataResult then opens either the comment
		// input or LoginActivity.
		mPresenter.getLoginUserData();
	}
	
	public void onRightCommentBtnClick(View view) {
		// The comment list receives the same newsId and type this screen was opened with.
		Intent intent = new Intent();
		intent.setClass(this, CommentListActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putLong("newsId", mNewsId);
		mBundle.putLong("type", type);
		intent.putExtras(mBundle);
		startActivity(intent);
	}

	// --interface
	// -------------------------WebNewsDetailWrapper.ViewModel------------------
	@Override
	public void setPresenter(WebNewsDetailWrapper.Presenter presenter) {
		// Replaces the presenter created in onCreate with whatever the presenter passes in.
		mPresenter = presenter;
	}

	@Override
	public void showErrorTips(String errorMessage) {

	}

	private SimpleNews mSimpleNews;

	@Override
	public void handleNewsDetailResult(final SimpleNewsDetailResult ret) {
		if (ret != null && ret.isSuccessful() && ret.Data != null) {
			mSimpleNews = ret.Data;
			findViewById(R.id.rlBottomIcon).setVisibility(View.VISIBLE);
			// With CanComment == 1 the badge shows the count, or a placeholder text when the count
			// is 0. Otherwise only the editor is hidden.
			if(mSimpleNews.CanComment == 1){
				if (ret.Data.Comments > 0) {
					tvComments.setText(ret.Data.Comments + "");
				} else {
					tvComments.setText("评论");
				}
				tvComments.setVisibility(View.VISIBLE);
				tvCommentEditor.setVisibility(View.VISIBLE);
			}else{
				tvCommentEditor.setVisibility(View.GONE);
			}
			// With no linkUrl extra, the article's own LinkUrl is loaded now; otherwise the page
			// was already loaded in onCreate.
			if (TextUtils.isEmpty(mLink)) {
				webView.loadUrl(mSimpleNews.LinkUrl);
			}
			dialog = new ShareDialog(this);
			if (mSimpleNews != null) {
				dialog.initData(this,mSimpleNews.Title,mSimpleNews.Meno,mSimpleNews.ShareUrl,mSimpleNews.ImgUrl);
			}
			
			// The voice view is anchored above the bottom bar only when the sound URL contains
			// "mp" or "aac" and commenting is off.
			if(!TextUtils.isEmpty(ret.Data.SoundUrl) && (ret.Data.SoundUrl.contains("mp") || ret.Data.SoundUrl.contains("aac")) && mSimpleNews.CanComment != 1){
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) voiceView.getLayoutParams();
				lp.addRule(RelativeLayout.ABOVE, R.id.rlBottomIcon);
				voiceView.setLayoutParams(lp);
			}
			
			// The Handler is bound to the main looper. The media player is set up on a new thread,
			// and the visibility change is posted back because view changes belong on the UI
			// thread.
			final Handler handler = new Handler();
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					voiceView.setVoiceUrl(ret.Data.SoundUrl);
					voiceView.initMediaPlayer();
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							if(!TextUtils.isEmpty(ret.Data.SoundUrl) && (ret.Data.SoundUrl.contains("mp") || ret.Data.SoundUrl.contains("aac"))){
								voiceView.setVisibility(View.VISIBLE);
							}
						}
					});
					
				}
			});
			t.start();
			
			// Icons start from the like and dislike flags delivered with the detail.
			if (mSimpleNews.liked) {
				mLikeBtn.setImageResource(R.mipmap.detail_up_focus);
			} else {
				mLikeBtn.setImageResource(R.mipmap.detail_up_normal);
			}
			if (mSimpleNews.hated) {
				mHateBtn.setImageResource(R.mipmap.detail_down_focus);
			} else {
				mHateBtn.setImageResource(R.mipmap.detail_down_normal);
			}

			updateCollectionState();
			
			loadingView.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		GlobalCache globalCache = DataManager.getInstance(this).getGlobalCache();
		String appID = Long.toString(globalCache.AppId);
		String appKey = globalCache.AppKey;
		String projectId = "1";
		// For example, AppId 12 and news 345 give javascript:getComment(12, 1, 'key', 345). This
		// runs on every resume, so returning from login or the comment list refreshes the page's
		// comments.
		String req = "javascript:getComment(" + appID + ", " + projectId + ", '" + appKey + "', " + mNewsId + ")";
		webView.loadUrl(req);
	}

	@Override
	public void handlePraiseNews(long id, boolean doOrNot) {
		// The flag is taken from doOrNot, and the Likes counter moves by exactly one in the
		// matching direction.
		mSimpleNews.liked = doOrNot;
		if (mSimpleNews.liked) {
			mLikeBtn.setImageResource(R.mipmap.detail_up_focus);
		} else {
			mLikeBtn.setImageResource(R.mipmap.detail_up_normal);
		}
		if (doOrNot) {
			mSimpleNews.Likes = mSimpleNews.Likes + 1;
		} else {
			mSimpleNews.Likes = mSimpleNews.Likes - 1;
		}
	}
	
	@Override
	public void handleHateNews(long id, boolean doOrNot) {
		// Same pattern as handlePraiseNews, applied to the dislike flag, its icon and the Hates
		// counter.
		mSimpleNews.hated = doOrNot;
		if (mSimpleNews.hated) {
			mHateBtn.setImageResource(R.mipmap.detail_down_focus);
		} else {
			mHateBtn.setImageResource(R.mipmap.detail_down_normal);
		}
		if (doOrNot) {
			mSimpleNews.Hates = mSimpleNews.Hates + 1;
		} else {
			mSimpleNews.Hates = mSimpleNews.Hates - 1;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (webView != null) {
			// Tells the page to stop its own media player when the screen leaves view.
			webView.loadUrl("javascript:closeMediaPlayer()");
		}
	}

	@Override
	public void handleCommentResult(BaseResponse response) {
		if (response != null && response.isSuccessful()) {
			// On success the input is cleared, the server message is shown, and comments are
			// reloaded with the same getComment call as onResume.
			uiCommentView.clearComments();
			Toast.makeText(this, response.Message, Toast.LENGTH_SHORT).show();
			GlobalCache globalCache = DataManager.getInstance(this).getGlobalCache();
			String appID = Long.toString(globalCache.AppId);
			String appKey = globalCache.AppKey;
			String projectId = "1";
			String req = "javascript:getComment(" + appID + ", " + projectId + ", '" + appKey + "', " + mNewsId + ")";
			webView.loadUrl(req);
		}
	}

	@Override
	public void upFontSize(int index) {
		// Sends the font bar index straight to the page's fontSize() function.
		webView.loadUrl("javascript:fontSize(" + index + ")");
	}

	@Override
	public void handleCollectResult(BaseResponse response) {
		if (response != null && response.isSuccessful()) {
			// Toggling only on success keeps the flag in step with the request made in
			// onCollectionBtnClick.
			mSimpleNews.collected = !mSimpleNews.collected;
			if (mSimpleNews.collected) {
				Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "取消收藏", Toast.LENGTH_SHORT).show();
			}

			updateCollectionState();
		}
	}

	private void updateCollectionState() {
		if (mSimpleNews.collected) {
			ibtnCollection.setImageResource(R.mipmap.collection_selected);
		} else {
			ibtnCollection.setImageResource(R.mipmap.collection_normal);
		}
	}

	@Override
	public void handleForwordNews(BaseResponse response) {
		if (response != null && response.isSuccessful()) {
		}
	}

	@Override
	public void handleLoginUserDataResult(LoginUserDataResult response) {
		// A successful login-data response counts as logged in and opens the comment input;
		// anything else, null included, opens LoginActivity.
		if (response != null && response.isSuccessful()) {
			uiCommentView.show();
		} else {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
		}
	}

	private void updateForwordState() {
	}

	@Override
	public void shareSuccess(SHARE_MEDIA platform) {
		// The share platform is mapped to an int by changePlatform and reported to the presenter
		// as a forward.
		int plat = BaseShareUtil.changePlatform(platform);
		mPresenter.forwordNews(mNewsId, plat);
	}

	@Override
	public String getDownloadUrl() {
		return null;
	}

	public abstract class NoDoubleClickListener implements View.OnClickListener {
		/**
		 * lastClickTime starts at 0 for each listener, so the first tap always passes. The strict
		 * ">" means taps at t, t+500 and t+1200 fire at t and t+1200 only.
		 */
		public static final int MIN_CLICK_DELAY_TIME = 1000;
		private long lastClickTime = 0;

		@Override
		public void onClick(View v) {
			long currentTime = Calendar.getInstance().getTimeInMillis();
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;
				onNoDoubleClick(v);
			}
		}

		abstract void onNoDoubleClick(View v);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Activity results are passed to the share library so its share callbacks can complete
		// after control returns from another app.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
}
