/*
 * Base screen that reads the theme color from the global cache on creation and registers itself
 * with the application instance until it is destroyed. It broadcasts resume, pause and destroy to
 * observers obtained through getLifeCycleNotify. Subclasses call initTitleBar or setColumnView
 * after onCreate to build a title bar tinted with that color. Touch dispatch is intercepted so
 * that a rightward swipe starting near the left edge finishes the screen, unless
 * setSwipeBackEnable(false) was called.
 */
package com.ixsafen.dznews.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.ixsafen.dznews.DZApp;
import com.ixsafen.dznews.R;

import java.util.Observable;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

/**
 * 界面基类：应用主题色、右滑返回、生命周期通知，并登记到应用以便退出时全部关闭
 */
public class BaseActivity extends AppCompatActivity {

    /** 生命周期通知：观察者收到"onResume"、"onPause"、"onDestroy" */
    private static class LifeCycleNotify extends Observable {
        /**
         * Observable.notifyObservers does nothing unless the changed flag is set first; each post
         * sets it and notifying clears it again, so every event reaches the observers with its
         * name as the argument.
         */
        void post(String event) {
            setChanged();
            notifyObservers(event);
        }
    }

    protected String appColor;

    private final LifeCycleNotify mLifeCycleNotify = new LifeCycleNotify();

    private boolean mSwipeBackEnable = true;

    /**
     * X of an ACTION_DOWN that began in the left tenth of the window, or -1 when the current
     * gesture cannot swipe back.
     */
    private float mSwipeStartX = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appColor = DataManager.getInstance(this).getGlobalCache().AppColor;
        DZApp.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLifeCycleNotify.post("onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLifeCycleNotify.post("onPause");
    }

    @Override
    protected void onDestroy() {
        // Observers are notified before the application unregisters this screen and before the
        // framework's own teardown runs.
        mLifeCycleNotify.post("onDestroy");
        DZApp.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /** 标题栏：返回按钮、标题，背景为应用主题色 */
    protected TitleBar initTitleBar(String title) {
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setLeftBtnOnlyImage(R.mipmap.detail_back_normal);
        titleBar.setLeftBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle(title);
        if (!TextUtils.isEmpty(appColor)) {
            titleBar.setTitleBackgroundRes(Color.parseColor(appColor));
        }
        return titleBar;
    }

    /** 单独显示一个栏目：带返回和标题的标题栏下放栏目布局 layoutId，返回这个布局 */
    protected View setColumnView(String title, int layoutId) {
        setContentView(R.layout.activity_editor);
        initTitleBar(title);
        // Inflated without a parent, so the layout's own root size is ignored and the MATCH_PARENT
        // params passed to addView apply.
        View view = LayoutInflater.from(this).inflate(layoutId, null);
        ((LinearLayout) findViewById(R.id.navigatorMain)).addView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    public Observable getLifeCycleNotify() {
        return mLifeCycleNotify;
    }

    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    /** 从屏幕左边缘向右滑过三分之一屏宽时关闭界面 */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mSwipeBackEnable) {
            float width = getWindow().getDecorView().getWidth();
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // With a 1080 px window, a gesture counts only if it starts left of 108 px; any
                // later down outside that strip resets the start to -1.
                mSwipeStartX = ev.getX() < width / 10 ? ev.getX() : -1;
            } else if (ev.getAction() == MotionEvent.ACTION_UP && mSwipeStartX >= 0 && ev.getX() - mSwipeStartX > width / 3) {
                // Example: start at 50 px and lift at 420 px; 370 > 360, so the screen closes. The
                // up event is consumed and never reaches child views.
                finish();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
