/*
 * Builds the user-center panel. Once inflated, it fills itself from a layout, sizes and tints the
 * header, routes every entry view to one click dispatcher, and asks a CenterPresenter for the
 * logged-in user. The presenter answers through the CenterWrapper.ViewModel callbacks, and
 * handleLoginUserDataResult stores the login flag and result. handleOnClick later reads them to
 * choose between a feature screen and LoginActivity. OnResume and a result code of 10002 in
 * handleOnActivityResult both repeat the user request, and two Handler messages queued after
 * inflation start the left and right wave animations.
 */
package com.ixsafen.dznews.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.activity.CollectionActivity;
import com.ixsafen.dznews.activity.LoginActivity;
import com.ixsafen.dznews.activity.MyCommentActivity;
import com.ixsafen.dznews.activity.SettingActivity;
import com.ixsafen.dznews.activity.UserInfoActivity;
import com.ixsafen.dznews.activity.WapActivity;

import java.util.Calendar;
import java.util.Observable;

import mobile.xinhuamm.common.util.UiUtils;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.user.CenterPresenter;
import mobile.xinhuamm.presenter.user.CenterWrapper;

public class Footer_Tab_Center extends RelativeLayout implements CenterWrapper.ViewModel {

    private TextView tvNickName;
    private SimpleDraweeView ivUserHead;
    private View rlSetting;
    private View rlCollection;
    private View rlCore;
    private View rlMyComments;

    private Context mContext;
    private CenterWrapper.Presenter mPresenter;
    /**
     * Set only by handleLoginUserDataResult and false until the first reply arrives, so clicks
     * before then take the not-logged-in branches.
     */
    private boolean isLogin = false;
    /**
     * Holds the last successful reply or null, and is passed to SettingActivity as an extra.
     */
    private LoginUserDataResult loginResult = null;
    private View leftOne;
    private View leftTwo;
    private View rightOne;
    private View rightTwo;

    /**
     * Built on the constructing thread's Looper. Message 0 runs the left wave and 1 the right
     * wave; any other what value does nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                waveLeftAnim();
            } else if (1 == msg.what) {
                waveRightAnim();
            }
        }
    };

    /**
     * Runs from onFinishInflate, not the constructor, because it inflates the child layout into
     * this view. The presenter is created first because the final step asks it for user data.
     */
    private void init() {
        inflate(mContext, R.layout.mine_center_layout, this);

        mPresenter = new CenterPresenter(getContext(), this);

        RelativeLayout rlMinTop = (RelativeLayout) this.findViewById(R.id.rlMinTop);
        // Color.parseColor throws on a string it cannot parse; only a null or empty AppColor is
        // skipped, leaving the layout's own background.
        final String appColor = DataManager.getInstance(getContext()).getGlobalCache().AppColor;
        if (!TextUtils.isEmpty(appColor)){
            rlMinTop.setBackgroundColor(Color.parseColor(appColor));
        }
        // Header height is two thirds of the width UiUtils reports, truncated: a width of 1080
        // gives 720.0 and so 720.
        rlMinTop.getLayoutParams().height = (int) (UiUtils.getWidth(getContext()) * 2.0f / 3);
        rlMinTop.requestLayout();

        tvNickName = (TextView) this.findViewById(R.id.tvNickName);
        tvNickName.setOnClickListener(new NoDoubleClickListener() {
            @Override
            void onNoDoubleClick(View v) {
                handleOnClick(v);
            }
        });
        rlSetting = this.findViewById(R.id.rlSetting);
        rlSetting.setOnClickListener(new NoDoubleClickListener() {
            @Override
            void onNoDoubleClick(View v) {
                handleOnClick(v);
            }
        });

        rlCollection = this.findViewById(R.id.rlCollection);
        rlCollection.setOnClickListener(new NoDoubleClickListener() {
            @Override
            void onNoDoubleClick(View v) {
                handleOnClick(v);
            }
        });
        ivUserHead = (SimpleDraweeView) this.findViewById(R.id.ivHead);
        ivUserHead.setOnClickListener(new NoDoubleClickListener() {
            @Override
            void onNoDoubleClick(View v) {
                handleOnClick(v);
            }
        });
        rlCore = this.findViewById(R.id.rlCore);
        rlCore.setOnClickListener(new NoDoubleClickListener() {
            @Override
            void onNoDoubleClick(View v) {
                handleOnClick(v);
            }
        });
        rlMyComments = this.findViewById(R.id.rlMyComments);
        rlMyComments.setOnClickListener(new NoDoubleClickListener() {
            @Override
            void onNoDoubleClick(View v) {
                handleOnClick(v);
            }
        });
        // The reply comes back through handleLoginUserDataResult, which needs tvNickName and
        // ivUserHead already looked up above.
        mPresenter.getLoginUserData();
    }

    /**
     * init must come first because the wave methods look up views it inflates. Message 0
     * (immediate) and 1 (0 ms delay) go to the same queue and run in that order after this method
     * returns.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
        handler.sendEmptyMessage(0);
        handler.sendEmptyMessageDelayed(1,0);
    }

    /**
     * Only stores the context; views and the presenter are set up in init once inflation finishes.
     */
    public Footer_Tab_Center(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * The presenter passed in is ignored; mPresenter is always the one init creates.
     */
    @Override
    public void setPresenter(CenterWrapper.Presenter presenter) {

    }

    /**
     * One dispatcher for every wired view, matched by identity. Setting and Collection open with
     * no login check, while the avatar, score and comment entries open their screen when isLogin
     * is true and LoginActivity otherwise.
     */
    public void handleOnClick(View v) {
        if (v == rlSetting) {
            Intent intent = new Intent();
            String aboutUrl = mPresenter.getAboutUrl();
            intent.putExtra("aboutUrl", aboutUrl);
            intent.putExtra("isLogin", isLogin);
            intent.putExtra("loginResult", loginResult);
            intent.setClass(mContext, SettingActivity.class);
            mContext.startActivity(intent);

        } else if (v == tvNickName) {

        } else if (v == rlCollection) {
            Intent intent = new Intent();
            intent.setClass(mContext, CollectionActivity.class);
            mContext.startActivity(intent);
        } else if (v == ivUserHead) {
            // Only this login launch asks for a result (request code 10001), and mContext must be
            // an Activity or the cast throws ClassCastException.
            if (isLogin) {
                Intent intent = new Intent();
                intent.setClass(mContext, UserInfoActivity.class);
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setClass(mContext, LoginActivity.class);
                ((Activity)mContext).startActivityForResult(intent,10001);
            }
        } else if (v == rlCore) {
            if (isLogin) {
                // The score URL is read from the presenter at click time and opened in WapActivity
                // under a fixed title with sharing off.
                String aboutUrl = mPresenter.getMyScoreUrl();
                Intent intent = new Intent();
                intent.putExtra("url", aboutUrl);
                intent.putExtra("title", "我的积分");
                intent.putExtra("isShare", false);
                intent.setClass(mContext, WapActivity.class);
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setClass(mContext, LoginActivity.class);
                mContext.startActivity(intent);
            }
        } else if (v == rlMyComments) {
            if (isLogin) {
                Intent intent = new Intent();
                intent.setClass(mContext, MyCommentActivity.class);
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setClass(mContext, LoginActivity.class);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Success needs both isSuccessful and non-null Data. Any other reply clears the stored result
     * and resets the header to the fixed prompt text and an empty image URI.
     */
    @Override
    public void handleLoginUserDataResult(LoginUserDataResult response) {
        if (response.isSuccessful() && response.Data != null) {
            isLogin = true;
            loginResult = response;
            tvNickName.setText(response.Data.Username);
            ivUserHead.setImageURI(Uri.parse(response.Data.Avatar));
        } else {
            loginResult = null;
            isLogin = false;
            tvNickName.setText("注册/登录");
            ivUserHead.setImageURI("");
        }
    }

    @Override
    public void handleUploadAvatarResult(LoginUserDataResult response) {

    }

    @Override
    public void handleLogout(BaseResponse baseResponse) {

    }

    @Override
    public void handleForwordNews(BaseResponse response) {

    }

    /**
     * Only resultCode 10002 triggers a reload; requestCode and data are not read.
     */
    @Override
    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 10002) {
            mPresenter.getLoginUserData();
        }
    }

    /**
     * Refetches the user on every resume so the header and the isLogin gate follow logins or
     * logouts done in other screens.
     */
    @Override
    public void OnResume() {
        mPresenter.getLoginUserData();
        Log.i("Footer_Tab_Center","OnResume");
    }

    @Override
    public void showErrorTips(String errorMessage) {

    }

    /**
     * Casts to CenterPresenter, which init always assigns. Calling this before onFinishInflate
     * hits a null presenter and throws NullPointerException.
     */
    public void setActivityLifeCycle(Observable observable){
        ((CenterPresenter)mPresenter).setActivityLifeCyclePublic(observable);
     }

    /**
     * Throttles clicks per listener instance, since each wired view gets its own lastClickTime.
     * The first click always passes because the start value is 0. After a click at 5000 ms, clicks
     * at 5600 or 6000 are dropped (gap not above 1000) and one at 6001 passes.
     */
    public abstract class NoDoubleClickListener implements OnClickListener {
        public static final int MIN_CLICK_DELAY_TIME = 1000;
        private long lastClickTime = 0;

        @Override
        public void onClick(View v) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onNoDoubleClick(v);
            }
        }
        abstract void onNoDoubleClick(View v);
    }

    /**
     * 波浪滑动anim
     */
    private void waveLeftAnim() {
        // Looks the views up on every call and widens both to the full reported width before
        // starting them. Each view gets its own Animation loaded from the same left resource.
        leftOne = findViewById(R.id.vMoveLeftOne);
        leftTwo = findViewById(R.id.vMoveLeftTwo);
        leftOne.getLayoutParams().width = (int) UiUtils.getWidth(getContext());
        leftOne.requestLayout();
        leftTwo.getLayoutParams().width = (int) UiUtils.getWidth(getContext());
        leftTwo.requestLayout();
        Animation animLeftOne = AnimationUtils.loadAnimation(getContext(), R.anim.anim_login_left);
        Animation animLeftTwo = AnimationUtils.loadAnimation(getContext(), R.anim.anim_login_left);
        leftOne.startAnimation(animLeftOne);
        leftTwo.startAnimation(animLeftTwo);
    }

    /**
     * Same steps as waveLeftAnim for the two right-moving views, using the right animation
     * resource.
     */
    private void waveRightAnim() {
        rightOne = findViewById(R.id.vMoveRightOne);
        rightTwo = findViewById(R.id.vMoveRightTwo);
        rightOne.getLayoutParams().width = (int) UiUtils.getWidth(getContext());
        rightOne.requestLayout();
        rightTwo.getLayoutParams().width = (int) UiUtils.getWidth(getContext());
        rightTwo.requestLayout();
        Animation animRithtOne = AnimationUtils.loadAnimation(getContext(), R.anim.anim_login_right);
        Animation animRightTwo = AnimationUtils.loadAnimation(getContext(), R.anim.anim_login_right);
        rightOne.startAnimation(animRithtOne);
        rightTwo.startAnimation(animRightTwo);
    }
}
