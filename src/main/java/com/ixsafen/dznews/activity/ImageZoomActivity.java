/*
 * Shows one image file, named by the "filePath" extra, with its name as title and its size and
 * pixel dimensions below. UpdateUI decodes the file and refreshes the view and info text;
 * ImageMatrix applies the current degree, scale and reverseflag, writes the result back over the
 * same file, then calls UpdateUI so the display is read again from disk.
 */
package com.ixsafen.dznews.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.headutils.CacheFileUtils;
import com.ixsafen.dznews.headutils.ImageDispose;

import java.io.File;

public class ImageZoomActivity extends BaseActivity {
	TextView TV_Title, TV_Info;
	private ImageButton IB_LogoImg;
	private ImageButton IB_Setup;
	private ImageView headImg;

	private int imgHeight;
	private int imgWidth;

	File mfile;
	private long delayMillis;
	String strFormat_ImageZoom;
	// 设置默认图片大小
	float ScaleDefault;
	/**
	 * With degree 0 and reverseflag 0, scale 1 is the untouched state that ImageMatrix checks
	 * before skipping the rebuild.
	 */
	float scale = 1;
	float degree = 0;
	int reverseflag = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_zoom);

		TV_Title = (TextView) findViewById(R.id.TV_Title);

		TV_Info = (TextView) findViewById(R.id.TV_Info);

		headImg = (ImageView) findViewById(R.id.img);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (!TextUtils.isEmpty(bundle.getString("filePath"))) {
				mfile = new File(bundle.getString("filePath"));
				TV_Title.setText(mfile.getName());
				UpdateUI(mfile);
			}
		}

	}

	/**
	 * 根据角度，缩放比列 图片镜像翻转 重新生成图并显示
	 * 
	 */

	private void ImageMatrix() {
		// With no rotation, scaling or flip, the file is just redisplayed, with no decode or
		// write.
		if (degree == 0 && reverseflag == 0 && scale == 1) {
			UpdateUI(mfile);
		} else {
			Bitmap bm = ImageDispose.getBitmapFromFile(mfile,
					720, 1280);
			Bitmap bmp = ImageDispose.toMatrix(bm, degree, scale, reverseflag);
			// The source bitmap is released once the transformed copy exists, so only one large
			// bitmap stays alive while saving.
			bm.recycle();
			System.gc();
			// The file is overwritten in place, and the view is refreshed only when the save
			// returns true.
			if (CacheFileUtils.SaveFile(mfile,
					ImageDispose.Bitmap2Bytes(bmp))) {
				UpdateUI(mfile);
			}
			bmp.recycle();
			System.gc();
		}
	}

	/**
	 * 通过图片对象更新UI 设置图片文件名大小信息
	 * 
	 */
	private void UpdateUI(File f) {
		if (f == null) {
			return;
		}
		if (!CacheFileUtils.isImageFile(f.getName())) {
			return;
		}

		try {
			// If decoding yields null, getWidth throws and the catch leaves the previous image and
			// info text in place.
			Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
			imgWidth = bitmap.getWidth();
			imgHeight = bitmap.getHeight();
			headImg.setImageBitmap(bitmap);
			// The info line is the formatted file length followed by the dimensions, for example
			// "[720 x 1280]".
			TV_Info.setText(CacheFileUtils.Format_Size(String.valueOf(f.length())) + " [" + imgWidth + " x " + imgHeight + "]");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static final int IMAGESUCCESS = 10001;
	public static final int CANCLE = 10002;
}
