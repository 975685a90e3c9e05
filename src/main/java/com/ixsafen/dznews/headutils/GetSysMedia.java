/*
 * Starts the platform's camera, gallery and crop activities to get images and videos, and turns
 * their results into MediaEntity objects for the calling Activity. Each launcher passes one of the
 * request-code constants, and onActivityResult uses that code to pick a branch. The camera-photo
 * flow shares state: getPhotoFromCamera stores the target path in curCacheImage, and
 * onActivityResult later reads it on the same instance. scaleBitmap recomputes the lastBitmap size
 * fields on each call. saveToCamare separately registers a downloaded picture with the system
 * image store.
 */
package com.ixsafen.dznews.headutils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;

import com.ixsafen.dznews.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import mobile.xinhuamm.common.util.UiUtils;

public class GetSysMedia {
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult; they must
	 * stay distinct so each result reaches its own branch.
	 */
	public static final int GET_IMAGE_FROM_CAMERA = 10000;
	public static final int GET_IMAGE_FROM_SDCARD = 20000;
	public static final int GET_VIDEO_FROM_CAMERA = 30000;
	public static final int GET_VIDEO_FROM_SDCARD = 40000;
	public final static int GET_CLIP_PHOTO = 50000;

	private Activity activity;
	/**
	 * Set only by getPhotoFromCamera; if a different instance handles the camera result, this is
	 * null and the error branch runs.
	 */
	private String curCacheImage;
	private CharSequence[] dialogItems = null;
	private CharSequence[] videoDialogItems = null;

	/**
	 * Defaults used only until scaleBitmap overwrites both fields.
	 */
	int lastBitmapWidth = 480;
	int lastBitmapHeight = 540;

	public GetSysMedia(Activity activity) {
		this.activity = activity;
		String take = activity.getString(R.string.media_take);
		String choicePhoto = activity.getString(R.string.media_choose_photo);
		String choiceVideo = activity.getString(R.string.media_choose_video);

		dialogItems = new CharSequence[] { choicePhoto, take };

		videoDialogItems = new CharSequence[] { choiceVideo, take };
	}

	/**
	 * Returns null unless resultCode is RESULT_OK; otherwise it always returns an entity, even for
	 * codes it doesn't handle. For example, GET_CLIP_PHOTO matches no branch and yields flag -1,
	 * an empty path, an empty uri and a null bitmap.
	 */
	public MediaEntity onActivityResult(int requestCode, int resultCode,
			Intent data) {

		String mediaPath = "";
		int mediaFlag = -1;// 1:video 2:image
		Bitmap bitmap = null;
		MediaEntity mediaEntity = null;
		String uri = "";

		if (resultCode == Activity.RESULT_OK) {
			if (GET_IMAGE_FROM_CAMERA == requestCode) {
				// The camera wrote its image to the path chosen in getPhotoFromCamera, so the path
				// comes from that field and not from data.
				mediaPath = curCacheImage;
				if (!TextUtils.isEmpty(mediaPath)) {
					bitmap = scaleBitmap(mediaPath);
					if (bitmap != null) {
						// Rotation is checked against the original file before resetBitmapQuality
						// is given the same path.
						bitmap = BitmapRotateUtil.checkBitmapAngleToAdjust(
								mediaPath, bitmap);
						bitmap = BitmapScaleUtil.resetBitmapQuality(bitmap,
								mediaPath);
					}
					mediaFlag = MediaEntity.MEDIA_FLAG_IMAGE;
					uri = Uri.fromFile(new File(mediaPath)).toString();
				} else {
					String showError = activity.getResources().getString(
							R.string.media_take_photo_error);
					showGetMediaError(showError);
				}
			} else if (data != null && GET_IMAGE_FROM_SDCARD == requestCode) {
				Uri imageUri = data.getData();

				mediaPath = GetMediaUrlHelper.getMediaPathFromMediaUri(imageUri,
						activity, false);
				if (!TextUtils.isEmpty(mediaPath)) {
					// uri keeps the original content Uri, while mediaPath is then replaced by a
					// new cache file path.
					uri = imageUri.toString();
					bitmap = scaleBitmap(mediaPath);

					// The bitmap was already decoded from the gallery file, so later steps work on
					// a fresh .jpg cache path. A createNewFile failure is only logged.
					mediaPath = FileCache.getIns().createCacheFilePath()
							+ ".jpg";
					File fromPhoto = new File(mediaPath);
					try {
						fromPhoto.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
					bitmap = BitmapScaleUtil.resetBitmapQuality(bitmap, mediaPath);
					mediaFlag = MediaEntity.MEDIA_FLAG_IMAGE;

				} else {
					String showError = activity.getResources().getString(
							R.string.media_take_photo_error);
					showGetMediaError(showError);
				}
			} else if (data != null && GET_VIDEO_FROM_SDCARD == requestCode) {
				Uri videoUri = data.getData();
				mediaPath = GetMediaUrlHelper.getMediaPathFromMediaUri(videoUri,
						activity, true);

				// If the resolver lookup gives no path, the raw path part of the Uri is tried
				// instead.
				if (TextUtils.isEmpty(mediaPath)) {
					mediaPath = videoUri.getPath();
				}

				if (!TextUtils.isEmpty(mediaPath)) {
					uri = videoUri.toString();
					bitmap = GetVideoBitmap.getVideoBitmap(mediaPath);

				} else {
					String showError = activity.getResources().getString(
							R.string.media_take_video_error);
					showGetMediaError(showError);
				}
				// Unlike the image branches, the video flag is set even when the path is empty.
				mediaFlag = MediaEntity.MEDIA_FLAG_VIDEO;
			} else if (GET_VIDEO_FROM_CAMERA == requestCode) {
				// The recorded file is found by asking for the latest video, not from the result
				// Intent, so uri stays empty in this branch.
				mediaPath = GetMediaUrlHelper.getLatestVedioUrl(activity);
				if (!TextUtils.isEmpty(mediaPath)) {
					// 拍摄视频成功
					bitmap = GetVideoBitmap.getVideoBitmap(mediaPath);
					mediaFlag = MediaEntity.MEDIA_FLAG_VIDEO;
				} else {
					String showError = activity.getResources().getString(
							R.string.media_take_video_error);
					showGetMediaError(showError);
				}
			}
			mediaEntity = new MediaEntity();
			mediaEntity.setBitmap(bitmap);
			mediaEntity.setMediaFlag(mediaFlag);
			mediaEntity.setMediaPath(mediaPath);
			mediaEntity.setUri(uri);
		}
		return mediaEntity;
	}

	public void showGetMediaError(final String errorMsg) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	public Bitmap scaleBitmap(final String photoUrl) {
		// Target size is 67% of the screen. For a 1080x1920 screen, the width is (int) 723.6 = 723
		// and the height is (int) 1286.4 = 1286. Any values set through the setters are replaced
		// here.
		lastBitmapHeight = (int) (UiUtils.getHeight(activity) * 0.67);
		lastBitmapWidth = (int) (UiUtils.getWidth(activity) * 0.67);
		int screenHeight;
		int screenWidth;
		// If either size works out to zero, the full default-display size is used instead.
		if (lastBitmapWidth == 0 || lastBitmapHeight == 0) {
			Display defaultDisplay = activity.getWindow().getWindowManager()
					.getDefaultDisplay();
			screenHeight = defaultDisplay.getHeight();
			screenWidth = defaultDisplay.getWidth();
			lastBitmapHeight = screenHeight;
			lastBitmapWidth = screenWidth;
		}
		return BitmapScaleUtil.scaleBitmap(photoUrl, lastBitmapWidth,
				lastBitmapHeight);
	}

	public void getPhotoFromSdCard() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		activity.startActivityForResult(intent, GET_IMAGE_FROM_SDCARD);
	}

	public void getPhotoFromCamera() {
		// The cache path is saved before launching so that onActivityResult can find the file the
		// camera writes to EXTRA_OUTPUT.
		String picPath = FileCache.getIns().createCacheFilePath() + ".jpg";
		curCacheImage = picPath;

		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);

		openCameraIntent.putExtra("orientation", 0);
		Uri imageUri = Uri.fromFile(new File(picPath));
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

		activity.startActivityForResult(
				openCameraIntent, GET_IMAGE_FROM_CAMERA);
	}

	public void getVideoFromSdCard() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("video/*");
		activity.startActivityForResult(intent, GET_VIDEO_FROM_SDCARD);
	}

	public void getVideoFromCamera() {
		Intent intent = new Intent(
				MediaStore.ACTION_VIDEO_CAPTURE);
		// Quality 1 asks for high quality, and the duration limit is in seconds, so recordings
		// stop at 20 seconds.
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 20);
		activity.startActivityForResult(intent,
				GET_VIDEO_FROM_CAMERA);
	}

	public void findCutPic(Activity context, String inUri, Uri outUri) {
		// Requests a 1:1 crop that is written to outUri rather than returned in the result Intent.
		// The result goes to the given context with GET_CLIP_PHOTO.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(Uri.parse(inUri), "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		context.startActivityForResult(intent, GET_CLIP_PHOTO);
	}

	public int getLastBitmapWidth() {
		return lastBitmapWidth;
	}

	public void setLastBitmapWidth(int lastBitmapWidth) {
		this.lastBitmapWidth = lastBitmapWidth;
	}

	public int getLastBitmapHeight() {
		return lastBitmapHeight;
	}

	public void setLastBitmapHeight(int lastBitmapHeight) {
		this.lastBitmapHeight = lastBitmapHeight;
	}

	// 相册中显示
	public boolean saveToCamare(Context mContext, String downImgUrl) {

		try {
			// The file is expected in the download cache under the last path segment of the URL,
			// for example ".../pic/a.png" gives "a.png".
			String filePathString = FilePathUtil.DOWNLOAD_PIC_CACHE
					+ getFileName(downImgUrl);

			// 插入图片到系统图库
			ContentValues values = new ContentValues();
			ContentResolver resolver = mContext.getContentResolver();
			values.put(MediaStore.Images.Media.DATA, filePathString);
			// 非必须的 可以不设
			values.put(MediaStore.Images.Media.TITLE, new Md5FileNameGenerator()
					.generate(downImgUrl));
			values.put(MediaStore.Images.Media.DISPLAY_NAME,
					new Md5FileNameGenerator().generate(downImgUrl));
			// DATE_TAKEN is stored in milliseconds, while DATE_ADDED and DATE_MODIFIED are stored
			// in seconds.
			values.put(MediaStore.Images.Media.DATE_TAKEN,
					System.currentTimeMillis());
			values.put(MediaStore.Images.Media.DATE_ADDED,
					System.currentTimeMillis() / 1000);
			values.put(MediaStore.Images.Media.DATE_MODIFIED,
					System.currentTimeMillis() / 1000);
			if (isGifImg(downImgUrl)) {
				values.put(MediaStore.Images.Media.MIME_TYPE, "image/gif");
			} else {
				values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
			}
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			// Decodes only the image dimensions without allocating pixels; if decoding fails, the
			// width and height are -1.
			bounds.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePathString, bounds);
			values.put(MediaStore.Images.Media.WIDTH, bounds.outWidth);
			values.put(MediaStore.Images.Media.HEIGHT, bounds.outHeight);
			Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					values);
			// Falls back to insertImage. If that also returns null, Uri.parse throws, the
			// exception is caught and the method returns false.
			if (null == uri) {
				String s = MediaStore.Images.Media.insertImage(
						mContext.getContentResolver(), filePathString,
						new Md5FileNameGenerator().generate(downImgUrl), "新华社下载图");
				uri = Uri.parse(s);

			}
			// 通知图库更新
			mContext.sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
			// True means an insert produced a Uri and the scan broadcast was sent.
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static String getFileName(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			return "";
		}
		// With no separator, lastIndexOf gives -1, so the whole string is returned. Null or empty
		// input gives "".
		return filePath.substring(filePath.lastIndexOf(File.separator) + 1);
	}

	public static boolean isGifImg(String imgUrl) {
		// Matches ".gif" anywhere in the string, so "x.gif?v=1" is true, but a mixed-case ".Gif"
		// is false.
		if (!TextUtils.isEmpty(imgUrl)
				&& (imgUrl.contains(".gif") || imgUrl.contains(".GIF"))) {
			return true;
		}
		return false;

	}
}
