/*
 * Displays a web page panel made of a HAdvancedWebView, back and refresh buttons, and a bottom
 * bar, inflated from wapview_layout. The web view exposes a JavaScriptInterface to page scripts
 * under the name "jsInterface". The bottom_out animation hides the bar when it ends, and bottom_in
 * shows it when it starts; fill-after keeps each animation's final state. onDestroy detaches the
 * panel, removes its children and destroys the web view, so the panel must not be used after that
 * call.
 */
package com.ixsafen.dznews.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.xinhuamm.xinhuasdk.widget.webview.HAdvancedWebView;
import com.ixsafen.dznews.JavaScriptInterface;
import com.ixsafen.dznews.R;

public class WapView extends RelativeLayout implements View.OnClickListener {

	private boolean isShow = false;
	private boolean enableShow = true;
	private View back;
	private View refresh;
	private Context mContext;
	private HAdvancedWebView webView;
	private View bottomView;
	private Animation animbottomOut;
	private Animation animBottomIn;

	public WapView(Context context) {
		super(context);
		initView(context);
	}

	public WapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public WapView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	@TargetApi(Build.VERSION_CODES.M)
	private void initView(Context context){
		mContext = context;
		// With a null root, the layout params of the XML root are dropped, so addView gives the
		// child RelativeLayout's default wrap-content params.
		View view = LayoutInflater.from(context).inflate(R.layout.wapview_layout,null);
		addView(view);

		back = findViewById(R.id.wapBack);
		back.setOnClickListener(this);
		refresh = findViewById(R.id.wapRefresh);
		refresh.setOnClickListener(this);
		bottomView = findViewById(R.id.bottomView);;

		webView = (HAdvancedWebView) findViewById(R.id.webView);
		JavaScriptInterface jsInterface = new JavaScriptInterface(mContext);
		// Page scripts reach the interface as window.jsInterface; on API 17 and later only methods
		// annotated with @JavascriptInterface are exposed.
		webView.addJavascriptInterface(jsInterface ,"jsInterface");
		
		animbottomOut = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_out);
		animbottomOut.setFillAfter(true);
		animbottomOut.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				isShow = true;
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				bottomView.setVisibility(View.GONE);
			}
		});
		animBottomIn = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_in);
		animBottomIn.setFillAfter(true);
		animBottomIn.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				isShow = false;
				bottomView.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
	}
	
	public void loadUrl(String url){
		webView.loadUrl(url);
	}

	public void isShowBottom(boolean b){
		// false hides the bar at once; true only records the flag and does not make the bar
		// visible.
		enableShow = b;
		if(!enableShow){
			bottomView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks are matched by identity against the two buttons, and any other view is ignored.
		if(v == back){
			webView.goBack();
		}else if(v == refresh){
			webView.reload();
		}
	}

	public void onDestroy(){
		// Each step has its own try so that a failure, such as a null parent, does not skip the
		// later steps. destroy runs last and outside any try, after the panel has been removed.
		try{
			webView.reload();
			webView.onResume();
			((ViewGroup) getParent()).removeView(this);
		}catch (Exception e) {
		}
		try {
			
			removeAllViews();
		} catch (Exception e) {
		}
		webView.destroy();
	}
	public void refresh(){
		webView.reload();
	}

	public HAdvancedWebView getWebView() {
		return webView;
	}


	public boolean canGoBack(){
		return webView.canGoBack();
	}

	public void goBack(){
		webView.goBack();
	}
	
}
