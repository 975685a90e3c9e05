/*
 * Shows the launch screen. It records whether this is the first launch and makes sure location,
 * phone-state and storage permissions are granted. Then it asks InitAppPresenter to initialise the
 * app with the push client id. The presenter answers through initSplash, which loads an optional
 * ad image and starts a countdown that ticks once a second on mCountDownHandler. At zero the
 * activity opens the introduction or the home screen and finishes. STOP_FLAG is the shared switch
 * that ends the countdown; every navigation path, an ad tap and onDestroy set it. Denied
 * permissions loop through onRequestPermissionsResult until all three are granted or a settings
 * dialog appears.
 */
package com.ixsafen.dznews.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.igexin.sdk.PushManager;
import com.ixsafen.dznews.DZApp;
import com.ixsafen.dznews.PermissionUtil;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.view.dialog.WarmDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.common.util.SharedPreferencesUtils;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.ui.SplashResult;
import mobile.xinhuamm.presenter.init.InitAppPresenter;
import mobile.xinhuamm.presenter.init.InitAppWrapper;

public class SplashActivity extends BaseActivity implements InitAppWrapper.ViewModel {

    /**
     * Created in onCreate, and setPresenter can replace it. Its start and initApp are called only
     * once all three permissions are held.
     */
    private InitAppWrapper.Presenter mPresenter;

    private SimpleDraweeView mContent;

    /**
     * True only on the launch that first writes the "first" preference. When the countdown ends it
     * decides between the introduction and the home screen.
     */
    private boolean mFirstUsed = true;

    /**
     * Set when a tapped ad with a template is handed to UITemplateMatcher, so the next onResume
     * goes straight to the home screen.
     */
    private boolean mClickAD = false;

    private SplashResult.DataWrapper mSplashData; // 引导页数据

    /**
     * Once true it is never reset, so any pending countdown tick exits without navigating or
     * scheduling another.
     */
    private boolean STOP_FLAG = false;

    /**
     * Carries only the countdown ticks; the separate handler field hides the ad.
     */
    private Handler mCountDownHandler = new Handler();

    private PermissionUtil permissionUtil;

    /**
     * Marks the app as opened before calling super and sizes the ad and bottom areas. Then it
     * either initialises at once or asks for the missing permissions after a delay.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((DZApp) getApplication()).setOpenApp(true);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        setSwipeBackEnable(false);

        mPresenter = new InitAppPresenter(this, this);

        mContent = (SimpleDraweeView) findViewById(R.id.ad_content);

        //设置广告区自适应屏幕大小
        try {
            // Any failure in this sizing block, including a missing view, is caught and printed,
            // and the XML layout sizes stay in place.
            int statusBarHeight = getStatusBarHeight(this);
            int actionBarHeight = 0;
            if (getActionBar() != null) {
                actionBarHeight = getActionBar().getHeight();
            }

            int screenWidth = getDisplay(this).getWidth();
            int screenHeight = getDisplay(this).getHeight() - statusBarHeight - actionBarHeight;
            // The ad keeps a 6.4:9.2 width-to-height ratio: for a 1080-pixel-wide display, 1080 /
            // 6.4 = 168.75, times 9.2 = 1552.5, truncated to 1552.
            int advImgHeight = (int) ((screenWidth / 6.4) * 9.2);
            mContent.getLayoutParams().height = advImgHeight;
            mContent.requestLayout();

            View rlBottom = findViewById(R.id.splash_bottom);

                // The bottom area takes what remains of the usable height. With a 1920-pixel
                // display, a 60-pixel status bar and no action bar, that is 1860 - 1552 = 308
                // pixels.
                rlBottom.getLayoutParams().height = screenHeight - advImgHeight;
                rlBottom.requestLayout();

        } catch (Exception e) {
            System.out.print(e.toString());
        }


        DZApp.getInstance().setHasOpenApp(true);

        // The "first" key is written on the first launch itself, so every later launch reads a
        // non-empty value and skips the introduction.
        SharedPreferencesUtils sp = new SharedPreferencesUtils(this, "FirstUsed");
        String tmp = sp.get("first");
        if (!TextUtils.isEmpty(tmp)) {
            mFirstUsed = false;
        } else {
            mFirstUsed = true;
            sp.add("first", "1");
        }
        permissionUtil = new PermissionUtil(this);
        boolean hasLocation = permissionUtil.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
        boolean hasPhoneState = permissionUtil.hasPermission(Manifest.permission.READ_PHONE_STATE);
        boolean hasStorage = permissionUtil.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // All three permissions must be granted before initialisation. Otherwise nothing is loaded
        // until onRequestPermissionsResult finds all of them granted.
        if (hasLocation && hasPhoneState && hasStorage) {
            mPresenter.start();
            mPresenter.initApp(PushManager.getInstance().getClientid(this));
        } else {

                // Rechecks the permissions when the message arrives, so only those still missing
                // at that moment are requested, all with request code 0.
                final Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);

                        List<String> permissionStr = new ArrayList<String>();

                        boolean hasLocation = permissionUtil.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
                        boolean hasPhoneState = permissionUtil.hasPermission(Manifest.permission.READ_PHONE_STATE);
                        boolean hasStorage = permissionUtil.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        if (!hasLocation) {
                            permissionStr.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                        }

                        if (!hasPhoneState) {
                            permissionStr.add(Manifest.permission.READ_PHONE_STATE);
                        }

                        if (!hasStorage) {
                            permissionStr.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }

                        if (permissionStr.size() > 0) {
                            String[] data = new String[permissionStr.size()];
                            for (int i = 0; i < permissionStr.size(); i++) {
                                data[i] = permissionStr.get(i);
                            }
                            permissionUtil.requestPermissions(data, 0);
                        }
                    }
                };

                //延时1.5秒
                handler.sendEmptyMessageDelayed(0, 1500);
        }
    }

    //倒数计数
    private void startCountDown(final int seconds) {
        // Each call waits one second, so countDown(5) navigates after six ticks: 5, 4, 3, 2 and 1
        // each schedule the next, and 0 navigates. Navigation happens only when a tick sees
        // exactly zero while STOP_FLAG is false.
        mCountDownHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (seconds == 0 && !STOP_FLAG) {
                    //倒数完自动跳转
                    handler.sendEmptyMessageDelayed(0, 100);


                    if (mFirstUsed) {//首次运行跳转到引导页
                        if ("1".equals("1")) {
                            gotoIntroduction();
                        } else {
                            gotoHomePage();
                        }
                    } else {
                        gotoHomePage();
                    }
                } else {
                    if (!STOP_FLAG) {
                        startCountDown(seconds - 1);
                    }
                }
            }
        }, 1000);
    }

    //停止计数
    private void stopCountDown() {
        STOP_FLAG = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reached when the user comes back after tapping the ad. The splash then leaves for the
        // home screen instead of resuming its countdown.
        if (mClickAD) {
            gotoHomePage();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the tick chain so a pending runnable cannot start another screen after this
        // activity is gone.
        stopCountDown();
        super.onDestroy();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mContent.setVisibility(View.GONE);//延迟隐藏停留的广告图
        }
    };

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            // Reads the framework's internal status_bar_height resource id by reflection and
            // converts it to pixels for this context. Any failure leaves the result at 0, so the
            // bottom area is then sized without subtracting a status bar.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * Ignores the request code and rechecks the three permissions in a fixed order: location,
     * phone state, storage. For the first one still missing, it re-requests just that one when the
     * system says a rationale may be shown. When the system says not, for example after the user
     * chose not to be asked again, it shows the settings dialog. Either way it returns. Only when
     * all three are held does it start the presenter.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean hasLocation = permissionUtil.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION);

        if (!hasLocation) {
            boolean showLocationRationale = shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION);
            //位置权限未允许：可再次申请时重新申请，否则弹窗引导去设置
            if (!showLocationRationale) {
                uninstallApp();
            } else {
                permissionUtil.requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
            }
            return;
        }

        boolean hasPhoneState = permissionUtil.hasPermission(Manifest.permission.READ_PHONE_STATE);

        if (!hasPhoneState) {
            boolean showPhoneStateRationale = shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE);
            //设备信息权限未允许：可再次申请时重新申请，否则弹窗引导去设置
            if (!showPhoneStateRationale) {
                uninstallApp();
            } else {
                permissionUtil.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
            }
            return;
        }

        boolean hasStorage = permissionUtil.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (!hasStorage) {
            boolean showStorageRationale = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            //存储权限未允许：可再次申请时重新申请，否则弹窗引导去设置
            if (!showStorageRationale) {
                uninstallApp();
            } else {
                permissionUtil.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            }
            return;
        }

        mPresenter.start();
        mPresenter.initApp(PushManager.getInstance().getClientid(this));
    }

    WarmDialog dialog = null;

    /**
     * Shows a non-cancelable dialog listing the needed permissions. Confirming opens this app's
     * system details settings page and finishes the splash; cancelling just finishes it. The
     * dialog instance is reused, and its listener is replaced on each call.
     */
    private void uninstallApp() {
        if (dialog == null) {
            dialog = new WarmDialog(SplashActivity.this);
        }

        dialog.setActionBtnClickListener(new WarmDialog.OnActionBtnClickListener() {
            @Override
            public void onSure() {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
        dialog.setCancelable(false);
        dialog.setContentGravity(Gravity.LEFT);
        dialog.setDigViewTxt("", "客户端需要授权网络、位置、电话、存储等权限，请确认“始终允许”使用，“禁止”其中一项将无法正常使用应用", "确定", "取消");
        dialog.show();
    }

    /**
     * The context must be an Activity; any other context fails the cast.
     */
    public static Display getDisplay(Context context) {
        return ((Activity) context).getWindow().getWindowManager().getDefaultDisplay();
    }


    /**
     * Called by the presenter with the splash data. A null result or null Data keeps the default
     * artwork and uses a five-second countdown.
     */
    @Override
    public void initSplash(SplashResult ret) {
        if (ret == null || ret.Data == null) {//如果没获取到数据保持默认
            countDown(5);
            return;
        }

        //处理结果
        mSplashData = ret.Data;

        // Without an image URL the ad stays unclickable and nothing is loaded, but the countdown
        // still runs.
        if (!TextUtils.isEmpty(mSplashData.Img)) {
            mContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //有模板才能跳转
                    if (!TextUtils.isEmpty(mSplashData.Template)) {
                        // A tap acts only when a template is set. It stops the countdown before
                        // handing the result to UITemplateMatcher, so the timer cannot navigate
                        // away meanwhile.
                        stopCountDown();

                        mClickAD = true;

                        UITemplateMatcher matcher = UITemplateMatcher.getInstance();
                        CarouselNews model = matcher.buildCarouselNews(ret);
                        matcher.handleItemOnclick(SplashActivity.this, model);
                    }
                }
            });
            final Handler handler = new Handler();
            // Loading is posted to the main looper, and animated images play automatically. Any
            // exception from building or setting the controller is only printed.
            handler.post(new Runnable() {
                @Override
                public void run() {
                  try {
                      DraweeController controller = Fresco.newDraweeControllerBuilder()
                              .setUri(mSplashData.Img)
                              .setAutoPlayAnimations(true)
                              .build();
                      mContent.setController(controller);
                  }catch (Exception e){
                      e.printStackTrace();
                  }
                }
            });
        }

        //倒数时间
        int countDownSeconds = mSplashData.Countdown;
        // A Countdown of 0 falls back to five seconds.
        if (countDownSeconds != 0) {
            countDown(countDownSeconds);
        } else {
            countDown(5);
        }

    }

    @Override
    public void countDown(int seconds) {
        //开启倒数，结束后自动跳转
        startCountDown(seconds);
    }

    /**
     * Stops the countdown before opening the introduction, and finishes so that back does not
     * return to the splash.
     */
    public void gotoIntroduction() {
        stopCountDown();

        Intent intent = new Intent(this, IntroductionActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void gotoHomePage() {
        stopCountDown();
        // Chooses HomeTwoActivity only when the cached AppStyle equals
        // UITemplateMatcher.JIWEIHOME; any other value, including null, opens HomeActivity.
        Intent intent = new Intent(SplashActivity.this, UITemplateMatcher.JIWEIHOME.equals(DataManager.getInstance(this).getGlobalCache().AppStyle) ? HomeTwoActivity.class : HomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void setPresenter(InitAppWrapper.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showErrorTips(String errorMessage) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }

}
