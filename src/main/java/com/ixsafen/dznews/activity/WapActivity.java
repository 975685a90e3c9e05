/*
 * Hosts a web page screen. onCreate reads the target URL, title, image, news id, template and
 * flags from the launching Intent, wires the top-bar buttons, and, when the network is up, loads
 * the page and asks the presenter for the news detail. A custom WebViewClient keeps navigation
 * inside the WebView, hands client credentials only to pages served from the configured server,
 * and shows or hides the exit button by back history. The activity is both the presenter's view
 * and the share callback: a successful share is reported through the presenter, and the forward
 * result appears as a toast.
 */
package com.ixsafen.dznews.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixsafen.dznews.DZApp;
import com.ixsafen.dznews.JavaScriptInterface;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.ShareDialog;
import com.ixsafen.dznews.share.BaseShareUtil;
import com.ixsafen.dznews.view.WapView;

import mobile.xinhuamm.common.network.status.NetWork;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.news.SimpleNewsDetailResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.news.detail.WebNewsDetailPresenter;
import mobile.xinhuamm.presenter.news.detail.WebNewsDetailWrapper;

/**
 * Implements the view side of WebNewsDetailWrapper, but most result callbacks are empty, so only
 * the forward result reaches the user.
 */
public class WapActivity extends BaseActivity implements BaseShareUtil.IShareCallBack, WebNewsDetailWrapper.ViewModel {

    private View bottomView;
    /**
     * Defaults to false and is the fallback when the Intent has no "isShowBar" extra, so the
     * bottom bar is hidden unless the caller asks for it.
     */
    private boolean isShowBar =false;
    private WapView wapView;
    private ImageView ibtnExit;
    private TextView tvTitle;
    private String url,title,img, template;
    private long newsId;
    private WebNewsDetailWrapper.Presenter mPresenter;
    private ImageView ibtnRefresh;
    private ImageView ibtnShare;
    /**
     * Read from the "isShare" long extra; only the value 1 shows and enables the share button.
     */
    private long IsShare;
    /**
     * True when launched from a push; onBackPressed uses it to decide whether the splash screen is
     * started before finishing.
     */
    private boolean isPush;

    protected boolean isSupportSwipeBack() {
        return true;
    }

    public void onExitBtnClick(View v) {
        finish();
    }

    public void onBackBtnClick(View v) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_wap);
        // The top bar is recolored only when a color is cached; Color.parseColor throws
        // IllegalArgumentException if the cached string is not a valid color.
        String appColor = DataManager.getInstance(this).getGlobalCache().AppColor;
        if (!TextUtils.isEmpty(appColor)) {
            findViewById(R.id.rlTopBar).setBackgroundColor(Color.parseColor(appColor));
        }
        ibtnExit = (ImageView) findViewById(R.id.ibtnExit);
        ibtnRefresh = (ImageView) findViewById(R.id.ibtnReload);
        ibtnRefresh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                wapView.refresh();
            }
        });
        ibtnShare = (ImageView) findViewById(R.id.ibtnShare_top);
        tvTitle = (TextView) findViewById(R.id.title);
        wapView = (WapView) findViewById(R.id.wapView);
        wapView.getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                GlobalCache cache = DataManager.getInstance(WapActivity.this).getGlobalCache();
                // Builds a comma-separated string of token, fixed app id, fixed register id, app
                // key and push client id; concatenating with "" turns a null value into the text
                // "null" rather than failing.
                String token = cache.Token+"";
                String appId="203";
                String registerId = "1";
                String appKey = cache.AppKey+"";
                String clientId = PushManager.getInstance().getClientid(WapActivity.this) + "";
                String strMsg = token+","+appId+","+registerId+","+appKey+","+clientId;
                // 令牌等客户端信息只交给应用服务端(server_url)的网页
                Uri page = Uri.parse(url), server = Uri.parse(getString(R.string.server_url));
                if (TextUtils.equals(page.getScheme(), server.getScheme()) && TextUtils.equals(page.getHost(), server.getHost()) && page.getPort() == server.getPort()) {
                    view.loadUrl("javascript:getClientMsg('" + new String(strMsg) + "')");
                }
                // Checked after every page finishes, so the exit button appears once there is
                // history to go back through and hides again on the first page.
                if (wapView.canGoBack()) {
                    ibtnExit.setVisibility(View.VISIBLE);
                } else {
                    ibtnExit.setVisibility(View.GONE);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every http or https link loads in this same WebView; returning true for all URLs
                // means links with other schemes are dropped instead of being opened elsewhere.
                if (url.startsWith("http")) {
                    view.loadUrl(url);
                }
                return true;
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Stops the load and clears the view so the WebView's built-in error page is not
                // left showing.
                view.stopLoading();
                view.clearView();
            }
        });
        mPresenter = new WebNewsDetailPresenter(this, this);
        bottomView = findViewById(R.id.bottomView);
        isPush=getIntent().getBooleanExtra("isPush", false);
        title= getIntent().getStringExtra("title");
        url=getIntent().getStringExtra("url");
        img= getIntent().getStringExtra("img");
        newsId= getIntent().getLongExtra("newsId",0);
        template = getIntent().getStringExtra("template");
        // Falls back to the field's current value, false.
        isShowBar = getIntent().getBooleanExtra("isShowBar", isShowBar);
        IsShare = getIntent().getLongExtra("isShare",0);
        getIntent().getBooleanExtra("isShare", true);
        // Only the false case hides both the WapView bottom area and the separate bottomView; the
        // true case keeps the layout's default.
        if (!isShowBar) {
            wapView.isShowBottom(isShowBar);
            bottomView.setVisibility(View.GONE);
        }
        tvTitle.setText(title);
        if (IsShare == 1) {
            ibtnShare.setVisibility(View.VISIBLE);
            ibtnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null image becomes an empty string before it reaches ShareDialog; the
                    // description argument is always empty.
                    if (TextUtils.isEmpty(img)) {
                        img = "";
                    }
                    ShareDialog dialog = new ShareDialog(WapActivity.this);
                    dialog.initData(WapActivity.this , title, "", url, img);
                    dialog.show();
                }
            });
        }

        // When offline, neither the page nor the news detail is requested; only a toast is shown
        // and the activity stays open with an empty WebView.
        if (NetWork.getNetworkStatus(this)) {
            wapView.loadUrl(url);
            mPresenter.getNewsDetail(newsId, template);
        } else {
            Toast.makeText(this, "当前网络不给力", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 分享结果交给友盟处理，特定返回结果时重新加载页面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // After the login request returns with result code 10002, the original URL is loaded again
        // from the start.
        if(requestCode == JavaScriptInterface.REQUEST_LOGIN&&resultCode == 10002) {
            wapView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Web history is used up first, so Back steps through pages before it leaves the activity.
        if (wapView.canGoBack()) {
            wapView.goBack();
        } else {
            // Opened from a push while the app was not already open, the splash activity is
            // started before this one finishes.
            if (isPush && !DZApp.getInstance().isHasOpenApp()) {
                Intent intent= new Intent( );
                intent.setClass(this, SplashActivity.class);
                startActivity(intent);
            }
            finish();
        }
    }

    @Override
    public void shareSuccess(SHARE_MEDIA platform) {
        // Converts the Umeng platform enum to the integer code the presenter's forward call takes.
        int plat = BaseShareUtil.changePlatform(platform);
        mPresenter.forwordNews(newsId,plat);
    }

    @Override
    public String getDownloadUrl() {
        return null;
    }

    @Override
    public void handleNewsDetailResult(SimpleNewsDetailResult ret) {

    }

    @Override
    public void handlePraiseNews(long id, boolean doOrNot) {

    }

    @Override
    public void handleHateNews(long id, boolean doOrNot) {

    }

    @Override
    public void handleCommentResult(BaseResponse response) {

    }

    @Override
    public void handleCollectResult(BaseResponse response) {

    }

    @Override
    public void handleForwordNews(BaseResponse response) {
        // Only a non-null, successful response shows its Message; failures are silent.
        if (response != null && response.isSuccessful()) {
            Toast.makeText(this, response.Message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void handleLoginUserDataResult(LoginUserDataResult response) {

    }

    @Override
    public void setPresenter(WebNewsDetailWrapper.Presenter presenter) {
    }

    @Override
    public void showErrorTips(String errorMessage) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Reloads the original URL each time the activity stops, so on return the WebView shows
        // the start page rather than wherever the user had navigated.
        wapView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the WapView release its web content after the activity itself is destroyed.
        wapView.onDestroy();
    }
}
