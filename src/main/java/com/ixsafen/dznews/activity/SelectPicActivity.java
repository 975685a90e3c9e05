/*
 * Shows a small pop-up that lets the user take a photo or pick one from the gallery, then sends
 * the image to cropping and returns the cropped file path to the caller. Taking a photo first
 * checks the camera permission through PermissionManager. It then opens the camera once to test it
 * and starts a capture intent that writes to a fixed temp file whose path is kept in imgPath.
 * Picking uses the Boxing single-image picker. onActivityResult prepares the chosen image, passes
 * it to getSysMedia.findCutPic with an output Uri for cropFilePath, and finishes with RESULT_OK
 * and a "filePath" extra when a crop result arrives.
 */
package com.ixsafen.dznews.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.xinhuamm.xinhuasdk.bilibili.boxing.Boxing;
import com.xinhuamm.xinhuasdk.bilibili.boxing.model.config.BoxingConfig;
import com.xinhuamm.xinhuasdk.bilibili.boxing.model.entity.BaseMedia;
import com.xinhuamm.xinhuasdk.bilibili.boxing_impl.ui.BoxingActivity;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.headutils.BitmapRotateUtil;
import com.ixsafen.dznews.headutils.BitmapScaleUtil;
import com.ixsafen.dznews.headutils.DemoUtils;
import com.ixsafen.dznews.headutils.FileCache;
import com.ixsafen.dznews.headutils.GetSysMedia;
import com.ixsafen.dznews.headutils.MediaEntity;

import java.io.File;
import java.util.ArrayList;

import mobile.xinhuamm.common.util.PermissionManager;

public class SelectPicActivity extends BaseActivity implements OnClickListener {
    // 拍照获取图片
    public static final int REQUEST_CODE_TAKE_PICTURE = 3;

    // 从图库获取图片
    public static final int REQUEST_CODE_LOAD_IMAGE = 4;

    // 图片裁剪
    public static final int REQUEST_CODE_IMAGE_CROP = 5;
    private static final String IMAGE_FILE_NAME = "faceImage.jpg";
    // 用来标识请求照相功能的activity
    private static final int CAMERA_REQUEST_CODE = 20000;

    // 系统裁剪页面的请求码
    private static final int RESULT_REQUEST_CODE = 2;

    /**
     * Request code used when ImageZoomActivity is started for a cropped file.
     */
    public final int IMAGE_PROCESS = 10001;

    /**
     * Absolute path the camera is told to write to, set just before the capture intent starts; the
     * capture result is read back from this file rather than from the returned Intent.
     */
    private String imgPath;

    private Button btn_take_photo, btn_pick_photo, btn_cancel;
    private LinearLayout layout;
    private GetSysMedia getSysMedia = null;
    /**
     * Destination of the current crop, set each time cropping starts and read when the crop result
     * comes back, so it must keep its value between those two callbacks.
     */
    private String cropFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pic);
        btn_take_photo = (Button) this.findViewById(R.id.btn_take_photo);
        btn_pick_photo = (Button) this.findViewById(R.id.btn_pick_photo);
        btn_cancel = (Button) this.findViewById(R.id.btn_cancel);
        getSysMedia = new GetSysMedia(this);

        // The pop-up body consumes its own clicks with an empty listener, so taps inside it never
        // reach onTouchEvent and do not close the activity.
        layout = (LinearLayout) findViewById(R.id.pop_layout);
        // 解决内部点击外部消失问题
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 不要做任何处理
            }
        });

        btn_cancel.setOnClickListener(this);
        btn_pick_photo.setOnClickListener(this);
        btn_take_photo.setOnClickListener(this);
    }

    /*
     * 返回此页面
     */
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no view consumed reach here, i.e. taps outside the pop-up, and they
        // close the activity without setting a result.
        finish();
        return true;
    }

    /**
     * Tests whether the camera really opens by opening it and writing back its own parameters; any
     * exception means false. A camera that was opened is always released, and a failed release
     * still returns the value found so far.
     */
    public boolean cameraIsCanUse() {
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            // 设备不支持
            isCanUse = false;
        }

        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
                return isCanUse;
            }
        }
        return isCanUse;
    }

    private void requestCamreaRight() {
        // Uses permission request code 100 with one rationale text. If the permission is missing
        // it only asks for it, so capture starts only when the permission is already held at the
        // time of the tap.
        PermissionManager permissionMgr = new PermissionManager.Builder(this).setActivity(this)
                .setPermissions(new String[]{Manifest.permission.CAMERA})
                .setPmsRationaleDigFuncationMemos(new String[]{"新华社要使用你的相机"})
                .setRequestCodes(new int[]{100}).create();
        // 检查权限
        if (!permissionMgr.havePermissons()) {
            // 去获取权限
            permissionMgr.requestPermissons();
        } else {
            // Permission can be granted while the camera still fails to open, so the toast covers
            // both a denied and a busy or missing camera.
            if (!cameraIsCanUse()) {
                Toast.makeText(this, "请在系统设置中，允许摄像头权限", Toast.LENGTH_SHORT).show();
            } else { // 打开照相机
                handleTackPicture();
            }
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onClick(View v) {
        // Cancel finishes without a result; unknown ids are ignored.
        switch (v.getId()) {
            case R.id.btn_pick_photo:
                handleSelectImageIntent();
                break;
            case R.id.btn_take_photo:
                requestCamreaRight();
                break;
            case R.id.btn_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * True only for the MEDIA_MOUNTED state; read-only or removed storage counts as absent.
     */
    public static boolean isExistExternalStore() {
        final String state = android.os.Environment.getExternalStorageState();
        if (state.equals(android.os.Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Every capture reuses the same temp.jpg, so a new photo overwrites the last one. Null is
     * returned when the parent directory neither exists nor can be created.
     */
    public static File getTackPicFilePath() {
        String path = getExternalStorePath();
        File file = new File(path + "/YOUASKCHAT/.tempchat", "temp.jpg");
        if (file.getParentFile().exists() || file.getParentFile().mkdirs()) {
            return file;
        }
        return null;
    }

    public static String getExternalStorePath() {
        if (isExistExternalStore()) {
            File sdFile = android.os.Environment.getExternalStorageDirectory();
            return sdFile.getAbsolutePath();
        }
        // Null here means external storage is not mounted.
        return null;
    }

    /**
     * List handed to Boxing as the starting selection; nothing is ever added to it here.
     */
    private ArrayList<BaseMedia> imgStr = new ArrayList<BaseMedia>();

    /**
     * 从照相获得图片
     */
    private void handleTackPicture() {
        // With no mounted storage the tap does nothing at all.
        if (isExistExternalStore()) {
            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File picFile = getTackPicFilePath();
            // When no file can be made, the intent starts without EXTRA_OUTPUT and imgPath keeps
            // its earlier value.
            if (picFile != null) {
                Uri uri = Uri.fromFile(picFile);
                if (uri != null) {
                    intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                }
                imgPath = picFile.getAbsolutePath();
            }
            startActivityForResult(intentFromCapture, REQUEST_CODE_TAKE_PICTURE);
        }
    }

    private void handleSelectImageIntent() {
        BoxingConfig boxingConfig = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG);// 你可以设置不同的照片选取模式
        Boxing.of(boxingConfig).withIntent(this, BoxingActivity.class, Color.parseColor(appColor), imgStr).start(this,
                REQUEST_CODE_LOAD_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results skip all handling but still reach super.onActivityResult below.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                // 拍照返回
                case REQUEST_CODE_TAKE_PICTURE: {
                    if (requestCode == REQUEST_CODE_LOAD_IMAGE) {
                        String imgSdcardPath = android.os.Environment.getExternalStorageDirectory() + File.separator
                                + "YunNan";
                        imgPath = DemoUtils.resolvePhotoFromIntent(this, data, imgSdcardPath + "CacheDir/");
                    }
                    // An empty imgPath or a missing file falls through to the return, which ends
                    // the method before super.onActivityResult runs.
                    if (!TextUtils.isEmpty(imgPath)) {
                        File file = new File(imgPath);
                        if (file != null && file.exists()) {

                            try {
                                // A null bitmap skips rotation and rewriting, but the unmodified
                                // file still goes to cropping.
                                Bitmap bitmap = getSysMedia.scaleBitmap(imgPath);

                                // 判断是否有图片
                                if (bitmap != null) {//
                                    // 判断图片旋转角度，偏差太大拉回来
                                    bitmap = BitmapRotateUtil.checkBitmapAngleToAdjust(imgPath, bitmap);

                                    // 直接覆盖原图片
                                    BitmapScaleUtil.resetBitmapQuality(bitmap, imgPath);
                                }

                                // Crop output is always named crop.jpg in the cache directory, so
                                // each crop replaces the previous one.
                                cropFilePath = FileCache.getIns().createCacheFilePath() + "crop" + ".jpg";
                            } catch (Exception e) {

                                e.printStackTrace();
                                // An exception while preparing the image leaves the switch without
                                // starting a crop.
                                break;
                            }

                            try {
                                String filePath = "file://" + imgPath;
                                getSysMedia.findCutPic(this, filePath, Uri.fromFile(new File(cropFilePath)));
                            } catch (Exception e) {
                            }
                            break;
                        }
                    }
                    // 没有拍到图片时直接返回
                    return;
                }

                // 从相册选取
                case REQUEST_CODE_LOAD_IMAGE: {
                    // The picker runs in SINGLE_IMG mode, so only the first entry is used; a null
                    // or empty result does nothing.
                    ArrayList<BaseMedia> medias = Boxing.getResult(data);
                    if (medias != null && !medias.isEmpty()) {
                        String filePath = "file://" + medias.get(0).getPath();
                        cropFilePath = FileCache.getIns().createCacheFilePath() + "crop" + ".jpg";
                        getSysMedia.findCutPic(this, filePath, Uri.fromFile(new File(cropFilePath)));
                    }
                }
                break;

                // Both crop result codes end the same way: the returned Intent gets cropFilePath
                // added as "filePath" and goes back to the caller. A null Intent leaves the
                // activity open.
                case GetSysMedia.GET_CLIP_PHOTO: {
                    if (data != null) {
                        data.putExtra("filePath", cropFilePath);
                        setResult(Activity.RESULT_OK, data);
                        this.finish();
                    }
                }
                break;
                // 取得裁剪后的图片
                case RESULT_REQUEST_CODE: {
                    if (data != null) {
                        data.putExtra("filePath", cropFilePath);
                        setResult(Activity.RESULT_OK, data);
                        this.finish();
                    }
                }
                break;
                case CAMERA_REQUEST_CODE:
                case GetSysMedia.GET_IMAGE_FROM_CAMERA: {
                    if (GetSysMedia.GET_IMAGE_FROM_CAMERA == requestCode || CAMERA_REQUEST_CODE == requestCode) {
                        // getSysMedia turns the camera result into a MediaEntity; when it is
                        // non-null, that file is cropped the same way as the other paths.
                        MediaEntity userHead = getSysMedia.onActivityResult(requestCode, resultCode, data);
                        if (userHead != null) {
                            cropFilePath = FileCache.getIns().createCacheFilePath() + "crop" + ".jpg";
                            try {
                                String filePath = "file://" + userHead.getMediaPath();
                                getSysMedia.findCutPic(this, filePath, Uri.fromFile(new File(cropFilePath)));
                            } catch (Exception e) {

                            }
                        }
                    } else {
                        if (data != null && GetSysMedia.GET_CLIP_PHOTO == requestCode) {
                            Intent intent = new Intent(this, ImageZoomActivity.class);
                            intent.putExtra("filePath", cropFilePath);
                            startActivityForResult(intent, IMAGE_PROCESS);
                        }
                    }

                }
                break;
                default:
                    break;

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks for a square crop of 320 by 320 with return-data true, so the bitmap comes back in the
     * result extras under RESULT_REQUEST_CODE.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESULT_REQUEST_CODE);

    }

    /**
     * 读取裁剪之后的图片数据
     *
     * @param picdata
     */
    private void getImageToView(Intent picdata) {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            // Reads the Bitmap that a return-data crop puts under the "data" extra.
            Bitmap photo = extras.getParcelable("data");
            new BitmapDrawable(photo);
        }
    }
}
