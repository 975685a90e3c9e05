/*
 * Screen for typing feedback and sending it from the title bar's right button, with the text field
 * optionally prefilled from the launching intent's "name" extra. On send, non-empty text goes to
 * the data source's feedBack call on a new background thread, a toast appears at once, and a
 * delayed message to the handler field closes the screen about one second later. A text view also
 * shows device model, OS release and app version name.
 */
package com.ixsafen.dznews.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsafen.dznews.R;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.uibase.control.comment.KeyboardManager;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

public class FeedBackActivity extends BaseActivity {
    private EditText etSuggess;
    private KeyboardManager softKeyboardManager;
    private TextView tvPhoneInfo;
    private boolean submitSuccess = false;
    protected boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setLeftBtnOnlyImage(R.mipmap.detail_back_normal);
        titleBar.setLeftBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightBtnOnlyText("发送");
        titleBar.setRightBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appending "" turns the Editable into a String; an empty field yields "" and
                // shows the prompt toast, while text of only spaces still counts as input.
                String inputStr = etSuggess.getText() + "";
                if (TextUtils.isEmpty(inputStr)) {
                    Toast.makeText(FeedBackActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                } else {
                    // The data source call runs off the main thread, and the toast and delayed
                    // close below do not wait for it to finish.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            DataManager.getInstance(FeedBackActivity.this).getAppDataSource().feedBack(inputStr);
                        }
                    }).start();
                    Toast.makeText(FeedBackActivity.this, "反馈成功", Toast.LENGTH_SHORT).show();
                    // Message code 0 with a 1000 ms delay; the handler ignores the code and
                    // finishes the activity on any message.
                    handler.sendEmptyMessageDelayed(0,1000);
                }
            }
        });
        titleBar.setTitle(R.string.feed_back);
        // Color.parseColor takes forms such as "#FF0000"; a null or empty cached color keeps the
        // title bar's default background.
        String color = DataManager.getInstance(this).getGlobalCache().AppColor;
        if (!TextUtils.isEmpty(color)) {
            titleBar.setTitleBackgroundRes(Color.parseColor(color));
        }
        etSuggess = (EditText) findViewById(R.id.etSuggess);
        // With no "name" extra this is null, and setText(null) leaves the field empty.
        etSuggess.setText(getIntent().getStringExtra("name"));
        softKeyboardManager = KeyboardManager.getStance();

        tvPhoneInfo = (TextView) findViewById(R.id.tvPhoneInfo);
        // Produces text such as "设备:<model> 系统:<release> 版本:<versionName>", with labels for
        // device, system and version.
        tvPhoneInfo.setText("设备:" + getPhoneModel() + " " + "系统:" + getPhoneOs() + " " + "版本:" + getPackageInfo().versionName);

    }

    /**
     * Looks up this app's own package with flags 0; a NameNotFoundException is swallowed and null
     * is returned.
     */
    public PackageInfo getPackageInfo() {
        PackageInfo pi = null;

        try {
            PackageManager pm = getPackageManager();

            pi = pm.getPackageInfo(this.getPackageName(), 0);

            return pi;
        } catch (PackageManager.NameNotFoundException e) {

        }

        return pi;
    }

    /**
     * 获取手机操作系统版本号
     */
    public static String getPhoneOs() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 获取手机型号
     */
    public static String getPhoneModel() {
        return android.os.Build.MODEL;
    }
    /**
     * Created while the activity is constructed, so it uses that thread's looper and runs finish()
     * there.
     */
    Handler handler = new Handler(){
         @Override
         public void handleMessage(Message msg) {
             super.handleMessage(msg);
             finish();
         }
     };
}
