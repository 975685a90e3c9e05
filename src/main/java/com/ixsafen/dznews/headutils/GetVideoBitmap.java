/*
 * Builds a MINI_KIND video thumbnail from a file path with ThumbnailUtils; the result may be null.
 */
package com.ixsafen.dznews.headutils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

/**
 * 获取视频缩略图
 * 
 */

public class GetVideoBitmap {

	// 获取视频缩略图
	public static Bitmap getVideoBitmap(String filePath) {
		return ThumbnailUtils.createVideoThumbnail(filePath,
				MediaStore.Images.Thumbnails.MINI_KIND);
	}
}
