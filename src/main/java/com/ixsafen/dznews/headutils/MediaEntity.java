/*
 * Holds one media item's path, URI, bitmap and kind flag through plain getters and setters, with
 * no validation or derived values, so callers decide which fields get filled.
 */
package com.ixsafen.dznews.headutils;

import android.graphics.Bitmap;

public class MediaEntity {
	public static final int MEDIA_FLAG_VIDEO = 1;
	public static final int MEDIA_FLAG_IMAGE = 2;

	private String mediaPath;
	private int mediaFlag;// 1:video 2:image
	private Bitmap bitmap;
	private String uri;

	public String getMediaPath() {
		return mediaPath;
	}

	public void setMediaPath(String mediaPath) {
		this.mediaPath = mediaPath;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public int getMediaFlag() {
		return mediaFlag;
	}

	/**
	 * Any int is stored as given, and only 1 and 2 match the constants above.
	 */
	public void setMediaFlag(int mediaFlag) {
		this.mediaFlag = mediaFlag;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

}
