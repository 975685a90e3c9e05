/*
 * A personal-center tab view that is built from XML, shows the user's login state, and routes taps
 * on its entries to the matching screens. When inflation finishes, init builds the layout, wires
 * each fixed entry through a debounce listener into handleOnClick, and adds one row per configured
 * module from the global cache. It then asks the CenterPresenter for user data. The presenter
 * answers through handleLoginUserDataResult, which sets isLogin and loginResult; the click
 * handlers read these to choose between a feature screen and the login screen. OnResume and
 * activity result 10002 fetch the user data again, and two handler messages start the left and
 * right wave animations once init has run.
 */
package com.ixsafen.dznews.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.activity.CollectionActivity;
import com.ixsafen.dznews.activity.LoginActivity;
import com.ixsafen.dznews.activity.MessageCenterActivity;
import com.ixsafen.dznews.activity.MyCommentActivity;
import com.ixsafen.dznews.activity.NavigatorViewToActivity;
import com.ixsafen.dznews.activity.SettingActivity;
import com.ixsafen.dznews.activity.UserInfoActivity;
import com.ixsafen.dznews.activity.WapActivity;
import com.ixsafen.dznews.activity.WenZhengThirdActivity;

import java.util.Calendar;
import java.util.Observable;

import mobile.xinhuamm.common.util.UiUtils;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.ui.UserConfigDataWrapper;
import mobile.xinhuamm.model.ui.UserConfigResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.user.CenterPresenter;
import mobile.xinhuamm.presenter.user.CenterWrapper;

public class Footer_Tab_Center_SD extends RelativeLayout implements CenterWrapper.ViewModel {

    /**
     * Context given to the constructor, used for inflating and starting activities. The
     * not-logged-in head tap casts it to Activity, so this view must sit inside an Activity.
     */
    private Context mContext;

    private SimpleDraweeView ivUserHead;

    /**
     * Set only in handleLoginUserDataResult, always together with loginResult. Most entries in
     * handleOnClick check this flag, while the module rows check loginResult instead.
     */
    private boolean isLogin = false;

    private LoginUserDataResult loginResult = null;
    /**
     * User module configuration, read once from the global cache in init; each successful entry
     * becomes one row in llTabMain.
     */
    UserConfigResult config;
    private TextView tvNickName;
    private View rlSetting, rlCollection, rlMyComments, rlCore, rlTabSetting, rlTabMessage;
    private LinearLayout llTabMain;
    private View leftOne, leftTwo, rightOne, rightTwo;
    /**
     * Handler bound to the thread that builds the view. Message 0 runs the left wave animation and
     * message 1 runs the right one; onFinishInflate posts both after init, so the animated views
     * already exist.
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
    private CenterWrapper.Presenter mPresenter;

    /**
     * Only stores the context. All views and the presenter are created in onFinishInflate, so the
     * fields stay null unless this view is inflated from a layout.
     */
    public Footer_Tab_Center_SD(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    private void init() {
        // Attaches the layout as children of this view, so the findViewById calls below search
        // inside it.
        inflate(mContext, R.layout.mine_center_sd_layout, this);
        // Created before any listener is set, because handleOnClick calls getAboutUrl and
        // getMyScoreUrl on it.
        mPresenter = new CenterPresenter(getContext(), this);
        RelativeLayout rlMinTop = (RelativeLayout) findViewById(R.id.rlMinTop);
        // The top block is two thirds of the screen width tall; for example, a width of 1080 gives
        // 720.
        rlMinTop.getLayoutParams().height = (int) (UiUtils.getWidth(getContext()) * 2.0F / 3.0F);
        rlMinTop.requestLayout();

        // AppColor must be in a form Color.parseColor accepts, such as #RRGGBB, or parseColor
        // throws; an empty value keeps the layout's own background.
        String appColor = DataManager.getInstance(getContext()).
                getGlobalCache().AppColor;
        if (!TextUtils.isEmpty(appColor)) {
            rlMinTop.setBackgroundColor(Color.parseColor(appColor));
        }

        tvNickName = (TextView) findViewById(R.id.tvNickName);
        // Each entry gets its own NoDoubleClickListener instance, so the one-second debounce
        // applies to each view separately, not across views.
        tvNickName.setOnClickListener(new NoDoubleClickListener() {
            @Override
            void onNoDoubleClick(View v) {
                Footer_Tab_Center_SD.this.handleOnClick(v);
            }
        });

        rlSetting = findViewById(R.id.rlSetting);
        rlSetting.setOnClickListener(new NoDoubleClickListener() {
            @Override
            void onNoDoubleClick(View v) {
                Footer_Tab_Center_SD.this.handleOnClick(v);
            }
        });

        rlCollection = findViewById(R.id.rlCollection);
        rlCollection.setOnClickListener(new NoDoubleClickListener() {
            @Override
            void onNoDoubleClick(View v) {
                Footer_Tab_Center_SD.this.handleOnClick(v);
            }
        });

        ivUserHead = (SimpleDraweeView) findViewById(R.id.ivHead);

        ivUserHead.setOnClickListener(new NoDoubleClickListener() {
            @Override
            void onNoDoubleClick(View v) {
                Footer_Tab_Center_SD.this.handleOnClick(v);
            }
        });

        rlCore = findViewById(R.id.rlCore);
        rlCore.setOnClickListener(new NoDoubleClickListener() {
            @Override
            void onNoDoubleClick(View v) {
                Footer_Tab_Center_SD.this.handleOnClick(v);
            }
        });

        rlMyComments = findViewById(R.id.rlMyComments);
        rlMyComments.setOnClickListener(new NoDoubleClickListener() {
            @Override
            void onNoDoubleClick(View v) {
                Footer_Tab_Center_SD.this.handleOnClick(v);
            }
        });

        rlTabSetting = findViewById(R.id.rlTabSetting);
        rlTabSetting.setOnClickListener(new NoDoubleClickListener() {
            @Override
            void onNoDoubleClick(View v) {
                Footer_Tab_Center_SD.this.handleOnClick(v);
            }
        });

        rlTabMessage = findViewById(R.id.rlTabMessage);
        rlTabMessage.setOnClickListener(new NoDoubleClickListener() {
            @Override
            void onNoDoubleClick(View v) {
                Footer_Tab_Center_SD.this.handleOnClick(v);
            }
        });

        // The answer fills tvNickName and ivUserHead, which is why both are looked up before this
        // request is made.
        mPresenter.getLoginUserData();

        llTabMain = (LinearLayout) findViewById(R.id.llTabMain);
        config = DataManager.getInstance(mContext).getGlobalCache().getUserConfig();
        // Rows are added only when the cached config exists, reports success, and has at least one
        // entry.
        if (null != config && config.isSuccessful() && config.Data.size() > 0) {
            for (int i = 0; i < config.Data.size(); i++) {
                final UserConfigDataWrapper data = config.Data.get(i);
                View childView = LayoutInflater.from(getContext()).inflate(R.layout.mine_tab_item_layout, null);
                TextView title = (TextView) childView.findViewById(R.id.tvMineTabTitle);
                SimpleDraweeView icon = (SimpleDraweeView) childView.findViewById(R.id.ivMineTabIcon);
                icon.setImageURI(Uri.parse(data.ImgUrl));
                title.setText(data.ModilarTitle);
                // Inserting at i + 2 keeps llTabMain's first two children on top and adds the rows
                // in config order; for example, the third entry (i = 2) goes to index 4. addView
                // needs the index to be no greater than the current child count.
                llTabMain.addView(childView, (i + 2));

                // A CarouselNews is built for each row and captured by that row's listener, so
                // each row navigates with its own id, template, title and mine flag.
                final CarouselNews carouse = new CarouselNews();
                carouse.Id = data.ModilarId;
                carouse.Template = data.Template;
                carouse.Title = data.ModilarTitle;
                carouse.IsMine = data.IsMine;
                childView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    void onNoDoubleClick(View v) {
                        // these templates need a logged-in user
                        if ((carouse.Template.equals("TUPL001") || carouse.Template.equals("TUPL003"))) {
                            // Checks loginResult rather than isLogin. The two are always set
                            // together, so both give the same answer.
                            if (loginResult != null) {
                                skipToActivity(carouse);
                            } else {
                                Intent intent = new Intent(getContext(), LoginActivity.class);
                                getContext().startActivity(intent);
                            }
                            return;
                        }
                        // This template opens WenZhengThirdActivity directly with fixed long
                        // extras: depId 0 and isMine 1.
                        if (carouse.Template.equals("TUPL101")) {
                            Intent intent = new Intent(getContext(), WenZhengThirdActivity.class);
                            intent.putExtra("title", carouse.Title);
                            intent.putExtra("depId", 0l);
                            intent.putExtra("isMine", 1l);
                            getContext().startActivity(intent);
                            return;

                        }
                        // Any other template goes through skipToActivity.
                        skipToActivity(carouse);
                    }
                });
            }
        }

        // The four entry icons take AppColor when it is set, and the app_color resource otherwise.
        if (TextUtils.isEmpty(appColor)) {
            findViewById(R.id.ivCoreIcon).setBackgroundColor(getResources().getColor(R.color.app_color));
            findViewById(R.id.ivCommentIcon).setBackgroundColor(getResources().getColor(R.color.app_color));
            findViewById(R.id.ivSettingIcon).setBackgroundColor(getResources().getColor(R.color.app_color));
            findViewById(R.id.ivCollectIcon).setBackgroundColor(getResources().getColor(R.color.app_color));
        } else {
            int color = Color.parseColor(appColor);
            findViewById(R.id.ivCoreIcon).setBackgroundColor(color);
            findViewById(R.id.ivSettingIcon).setBackgroundColor(color);
            findViewById(R.id.ivCollectIcon).setBackgroundColor(color);
            findViewById(R.id.ivCommentIcon).setBackgroundColor(color);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
        // Both messages are queued on the handler, and the delay of 0 still puts the right-wave
        // message after the left one. Both run after init and the rest of this callback have
        // returned.
        handler.sendEmptyMessage(0);
        handler.sendEmptyMessageDelayed(1, 0);
    }


    /**
     * Passes the CarouselNews as a Serializable under the key "carouse" to
     * NavigatorViewToActivity, which decides what to show for it.
     */
    private void skipToActivity(CarouselNews carouse) {
        Intent intent = new Intent(getContext(), NavigatorViewToActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("carouse", carouse);
        intent.putExtras(b);
        getContext().startActivity(intent);
    }

    /**
     * Widens both left strips to the screen width, then starts a separately loaded copy of
     * anim_login_left on each, so the two strips animate independently.
     */
    private void waveLeftAnim() {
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
     * Same steps as waveLeftAnim, applied to the right strips with anim_login_right.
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

    /**
     * Matches v by identity against the stored entry views. A tap on tvNickName is accepted but
     * does nothing. A view not listed here is ignored.
     */
    public void handleOnClick(View v) {
        if (v == rlSetting) {//设置
            Intent intent = new Intent();
            // The settings screen gets the about URL and the current login state. loginResult is
            // null when the user is logged out.
            String aboutUrl = mPresenter.getAboutUrl();
            intent.putExtra("aboutUrl", aboutUrl);
            intent.putExtra("isLogin", isLogin);
            intent.putExtra("loginResult", loginResult);
            intent.setClass(mContext, SettingActivity.class);
            mContext.startActivity(intent);
        } else if (v == tvNickName) {
        } else if (v == rlCollection) {// 收藏
            Intent intent = new Intent();
            intent.setClass(mContext, CollectionActivity.class);
            mContext.startActivity(intent);
        } else if (v == ivUserHead) { //用户头像
            if (isLogin) {//登录状态
                Intent intent = new Intent();
                intent.setClass(mContext, UserInfoActivity.class);
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setClass(mContext, LoginActivity.class);
                ((Activity) mContext).startActivityForResult(intent, 10001);
            }
        } else if (v == rlCore) {//我的积分
            if (isLogin) {//登录状态
                // Points opens WapActivity on the presenter's score URL, with sharing turned off.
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
        } else if (v == rlMyComments) {//我的评论
            if (isLogin) {//登录状态
                Intent intent = new Intent();
                intent.setClass(mContext, MyCommentActivity.class);
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setClass(mContext, LoginActivity.class);
                mContext.startActivity(intent);
            }
        } else if (v == rlTabSetting) {//设置
            // Same behavior as rlSetting, for the second settings entry.
            Intent intent = new Intent();
            String aboutUrl = mPresenter.getAboutUrl();
            intent.putExtra("aboutUrl", aboutUrl);
            intent.putExtra("isLogin", isLogin);
            intent.putExtra("loginResult", loginResult);
            intent.setClass(mContext, SettingActivity.class);
            mContext.startActivity(intent);
        } else if (v == rlTabMessage) {//消息
            Intent intent = new Intent();
            intent.setClass(mContext, MessageCenterActivity.class);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void handleLoginUserDataResult(LoginUserDataResult response) {
        // A failed response or missing Data counts as logged out: both state fields are cleared,
        // the nickname shows the login prompt with a stroke background, and the avatar is cleared.
        if (!response.isSuccessful() || response.Data == null) {
            loginResult = null;
            isLogin = false;
            tvNickName.setBackgroundResource(R.drawable.login_wihte_stoke_bg);
            tvNickName.setText("注册/登录");
            ivUserHead.setImageURI("");
        } else {
            // Logged in: state is stored first so the click handlers see it, then the username and
            // avatar URL are shown.
            isLogin = true;
            loginResult = response;
            tvNickName.setText(response.Data.Username);
            tvNickName.setBackgroundColor(getResources().getColor(R.color.all_transparent));
            ivUserHead.setImageURI(Uri.parse(response.Data.Avatar));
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
     * Ignores the argument; mPresenter stays the CenterPresenter created in init.
     */
    @Override
    public void setPresenter(CenterWrapper.Presenter presenter) {

    }

    @Override
    public void showErrorTips(String errorMessage) {

    }

    @Override
    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, not the request code, so any result returning 10002
        // reloads the user data.
        if (resultCode == 10002) {
            mPresenter.getLoginUserData();
        }
    }

    @Override
    public void OnResume() {
        // Refreshing on every resume picks up a login or logout made on another screen.
        mPresenter.getLoginUserData();
        Log.i("Footer_Tab_Center", "OnResume");
    }

    /**
     * The cast holds because mPresenter is only ever set to a CenterPresenter in init.
     */
    public void setActivityLifeCycle(Observable o) {
        ((CenterPresenter) mPresenter).setActivityLifeCyclePublic(o);
    }

    /**
     * Inner debounce listener. A click counts only if more than 1000 ms have passed since the last
     * accepted one, and dropped clicks do not move the timer. lastClickTime starts at 0, so the
     * first click always passes. For example, after a click accepted at 5000 ms, a click at 5800
     * is dropped (800 ≤ 1000) and one at 6001 passes (1001 > 1000).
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

}
