/*
 * Builds and launches social-media shares through the UMeng share API, for a news item or for the
 * app itself. A shared singleton holds the current context and callback, which getInstance
 * replaces on every call. shareDefault opens a platform picker and shareCustom shares straight to
 * one platform; both get their ShareAction from setShareContent, which combines the arguments with
 * values from the DataManager global cache. CustomShareListener reports each outcome with a toast
 * and passes successes to the IShareCallBack.
 */
package com.ixsafen.dznews.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.ixsafen.dznews.R;

import java.lang.ref.WeakReference;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;

public class BaseShareUtil {
	private static SHARE_MEDIA[] displaylist;
	private static BaseShareUtil instance;
	private Context mContext;
	private IShareCallBack mCallBack;

	/**
	 * Double-checked locking creates one shared instance, and context and callback are overwritten
	 * on every call, so later shares and onActivityResult use whatever the most recent caller
	 * passed.
	 */
	public static BaseShareUtil getInstance(Context context,IShareCallBack shareCallBack) {
		if (instance == null) {
			synchronized (BaseShareUtil.class) {
				if (instance == null) {
					instance = new BaseShareUtil(context,shareCallBack);
				}
			}
		}
		instance.mContext = context;
		instance.mCallBack = shareCallBack;
		return instance;
	}

	public BaseShareUtil(Context context) {
		mContext = context;
	}

	public BaseShareUtil(Context context,IShareCallBack shareCallBack){
		mContext = context;
		mCallBack = shareCallBack;
	}

	/**
	 * Does nothing until getInstance has created the instance; otherwise it hands the result to
	 * UMShareAPI using the instance's current context.
	 */
	public static void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (instance != null) {
			UMShareAPI.get(instance.mContext).onActivityResult(requestCode, resultCode,
					data);
		}
	}

	/**加载菜单分享，默认列表
	 * @param title
	 * @param targetUrl
	 * @param imgUrl
	 */
	public void shareDefault(String title, String content,String targetUrl, String imgUrl,
							 SHARE_MEDIA... items) {
		// A null or empty items array falls back to six platforms: WeChat, WeChat Moments, Sina,
		// QQ, QZone and SMS.
		if (items == null || items.length == 0) {
			displaylist = new SHARE_MEDIA[] {SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.SMS};
		} else {
			displaylist = items;
		}
		// A null standard sends setShareContent to its final branch, which gives a web-link card
		// when targetUrl is non-empty.
		ShareAction shareAction = setShareContent(title,content, targetUrl, imgUrl, null);
		shareAction.setDisplayList(displaylist)
				.setListenerList(new CustomShareListener(mContext)).open();

	}

	/**
	 * Every branch casts mContext to Activity, so this needs an Activity context. Content
	 * precedence is: a non-empty ContentMeno from the cache, then the caller's content, then
	 * share_content formatted with the app name and download URL.
	 */
	private ShareAction setShareContent(String title, String content, String targetUrl, String imgUrl,
										SHARE_MEDIA standard) {
		Resources res = mContext.getResources();
		String contentStr = res.getString(R.string.share_content);
		GlobalCache globalCache = DataManager.getInstance(mContext)
				.getGlobalCache();
		String appName = globalCache.Title;
		String downloadUrl = globalCache.UrlIndex;
		String shareTitle;
		// The literal title marks sharing the app itself, where title and content both become
		// soft_share_content; otherwise the app name is appended, so "Flood update" with app name
		// "DZ" gives "Flood update-DZ".
		if ("分享客户端".equals(title)) {
			shareTitle = String.format(res.getString(R.string.soft_share_content), res.getString(R.string.app_name),downloadUrl);
			content = shareTitle;
		}else {
			shareTitle = title + "-"
					+ appName;
		}

		if(TextUtils.isEmpty(content)){
			content = String.format(contentStr, appName,
					downloadUrl);
		}

		// Applied last, so it also replaces content set by the app-share branch.
		if (!TextUtils.isEmpty(globalCache.ContentMeno)) {
			content = globalCache.ContentMeno;
		}

		UMImage image  = null;
		// An empty image URL, or one containing "news_default", falls back to the square launcher
		// icon.
		if (TextUtils.isEmpty(imgUrl) || imgUrl.contains("news_default")) {
			image = new UMImage(mContext, R.mipmap.ic_launcher_square);
		} else {
			image =  new UMImage(mContext, imgUrl);
		}

		//分享配置：
		ShareAction shareAction;
		// SMS gets plain text only, with no image or link card.
		if (standard == SHARE_MEDIA.SMS) {
			if ("分享客户端".equals(title)) {
				shareAction = new ShareAction((Activity)mContext)
						.withText(shareTitle);
			} else {
				shareAction = new ShareAction((Activity)mContext)
						.withText(getSMSMessage(shareTitle,targetUrl,content));
			}
		} else if (standard == SHARE_MEDIA.SINA) {
			if ("分享客户端".equals(title)) {
				shareAction = new ShareAction((Activity)mContext)
						.withText(shareTitle)
						.withMedia(image);
			} else {
				// The URL is appended with no separator, so "T-DZ" and "u" give "T-DZu".
				shareAction = new ShareAction((Activity)mContext)
						.withText(shareTitle + targetUrl)
						.withMedia(image);
			}
		} else {
			// A link card is used only when targetUrl is non-empty; otherwise the share sends
			// plain text plus the image.
			UMWeb web = null;
			if (!TextUtils.isEmpty(targetUrl)) {
				web = new UMWeb(targetUrl);
				web.setTitle(shareTitle);//标题
				web.setDescription(content);//描述
				web.setThumb(image);  //缩略图
			}
			if (web != null) {
				shareAction = new ShareAction((Activity)mContext).withSubject(shareTitle)
						.withMedia(web);
			} else {
				shareAction = new ShareAction((Activity)mContext).withText(content).withSubject(shareTitle)
						.withMedia(image);
			}
		}
		return shareAction;
	}

	/**
	 * Joins the three parts with single spaces, so "T-DZ", "u" and "c" give "T-DZ u c";
	 * StringBuilder writes a null part as "null".
	 */
	private String getSMSMessage(String shareTitle, String targetUrl, String content) {
		StringBuilder builder = new StringBuilder();
		builder.append(shareTitle);
		builder.append(" ");
		builder.append(targetUrl);
		builder.append(" ");
		builder.append(content);
		return builder.toString();
	}

	/**
	 * Does nothing when standard is null; unlike shareDefault, it skips the picker and shares at
	 * once through setCallback and share().
	 */
	public void shareCustom(final String title, final String content, final String targetUrl, final String imgUrl, SHARE_MEDIA standard) {
		if (standard != null) {
			ShareAction shareAction = setShareContent(title,content, targetUrl, imgUrl, standard);
			shareAction.setPlatform(standard)
					.setCallback(new CustomShareListener(mContext)).share();
		}
	}


	/**
	 * Maps each listed platform to a distinct single-bit value, for example WEIXIN to 4 and SINA
	 * to 1; any other platform, or null, gives 0.
	 */
	public static int changePlatform(SHARE_MEDIA standard) {
		int platformId = 0;
		if (standard == SHARE_MEDIA.QQ)
			platformId = 16;
		else if (standard == SHARE_MEDIA.QZONE)
			platformId = 32;
		else if (standard == SHARE_MEDIA.WEIXIN)
			platformId = 4;
		else if (standard == SHARE_MEDIA.WEIXIN_CIRCLE)
			platformId = 2;
		else if (standard == SHARE_MEDIA.SMS)
			platformId = 8;
		else if (standard == SHARE_MEDIA.SINA)
			platformId = 1;
		else if (standard == SHARE_MEDIA.EMAIL)
			platformId = 64;
		return platformId;
	}

	/**
	 * Holds the context weakly, so the toasts get whatever mActivity.get() returns at callback
	 * time.
	 */
	private class CustomShareListener implements UMShareListener {

		private WeakReference<Context> mActivity;

		private CustomShareListener(Context activity) {
			mActivity = new WeakReference(activity);
		}


		@Override
		public void onStart(SHARE_MEDIA platform) {
		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			// Compares the enum's name string rather than a constant.
			if (platform.name().equals("WEIXIN_FAVORITE")) {
				Toast.makeText(mActivity.get(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
			} else {
				// No success toast for the listed platforms, but the callback below still runs for
				// them.
				if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
						&& platform != SHARE_MEDIA.EMAIL
						&& platform != SHARE_MEDIA.FLICKR
						&& platform != SHARE_MEDIA.FOURSQUARE
						&& platform != SHARE_MEDIA.TUMBLR
						&& platform != SHARE_MEDIA.POCKET
						&& platform != SHARE_MEDIA.PINTEREST

						&& platform != SHARE_MEDIA.INSTAGRAM
						&& platform != SHARE_MEDIA.GOOGLEPLUS
						&& platform != SHARE_MEDIA.YNOTE
						&& platform != SHARE_MEDIA.EVERNOTE) {
					Toast.makeText(mActivity.get(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
				}
			}

			// Reads the outer instance's callback when the result arrives, so it is the one most
			// recently set by getInstance.
			if(mCallBack != null){
				mCallBack.shareSuccess(platform);
			}
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			// The error toast and log appear only for platforms outside this list; the callback is
			// never told about errors.
			if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
					&& platform != SHARE_MEDIA.EMAIL
					&& platform != SHARE_MEDIA.FLICKR
					&& platform != SHARE_MEDIA.FOURSQUARE
					&& platform != SHARE_MEDIA.TUMBLR
					&& platform != SHARE_MEDIA.POCKET
					&& platform != SHARE_MEDIA.PINTEREST

					&& platform != SHARE_MEDIA.INSTAGRAM
					&& platform != SHARE_MEDIA.GOOGLEPLUS
					&& platform != SHARE_MEDIA.YNOTE
					&& platform != SHARE_MEDIA.EVERNOTE) {
				Toast.makeText(mActivity.get(), platform + " 分享失败啦" + "\n" + t.getMessage(), Toast.LENGTH_SHORT).show();
				Log.d("throw", "throw:" + t.getMessage());
			}
		}


		@Override
		public void onCancel(SHARE_MEDIA platform) {
			// Every platform gets a cancel toast, and the callback is not notified.
			Toast.makeText(mActivity.get(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The utility calls shareSuccess from onResult after each successful share.
	 */
	public interface IShareCallBack{
		void shareSuccess(SHARE_MEDIA platform);

		String getDownloadUrl();
	}
}
