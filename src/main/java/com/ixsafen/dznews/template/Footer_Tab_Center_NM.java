/*
 * Builds a user-center panel whose menu adds a message entry and extra rows read from the cached
 * user configuration. After inflation, init sizes the header, tints it and the icons with the
 * cached app color, wires the fixed entries to handleOnClick, hides the score entry when no score
 * URL exists, and inserts one row per config entry into llTabMain. A CenterPresenter fetches the
 * user, and handleLoginUserDataResult stores the login flag and result that handleOnClick and the
 * config rows read at click time. OnResume and result code 10002 repeat that fetch. Rows open
 * NavigatorViewToActivity with a CarouselNews, WenZhengThirdActivity, or LoginActivity.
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
import com.ixsafen.dznews.view.HorizontalLinearlayout;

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

public class Footer_Tab_Center_NM extends RelativeLayout implements CenterWrapper.ViewModel {

    private TextView tvNickName;
    private SimpleDraweeView ivUserHead;
    private View rlSetting;
    private View rlCollection;
    private View rlCore;
    private View rlMyComments;
    private View rlMessage;

    private Context mContext;
    private CenterWrapper.Presenter mPresenter;
    private boolean isLogin = false;
    private LoginUserDataResult loginResult = null;
    private HorizontalLinearlayout horizontalLinearlayout;
    private LinearLayout llTabMain;
    /**
     * Read once in init; its Data list drives the extra menu rows.
     */
    UserConfigResult config;

    /**
     * Ignores msg.what, so both messages queued in onFinishInflate call waveAnim.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            waveAnim();
        }
    };

    private void init() {
        inflate(mContext, R.layout.mine_center_nm_layout, this);

        mPresenter = new CenterPresenter(getContext(), this);

        RelativeLayout rlMinTop = (RelativeLayout) this.findViewById(R.id.rlMinTop);
        // Two thirds of the reported width, truncated: 1080 gives 720.
        rlMinTop.getLayoutParams().height = (int) (UiUtils.getWidth(getContext()) * 2.0f / 3);
        rlMinTop.requestLayout();

        //个人中心顶部背景设置成模板色
        String appColor = DataManager.getInstance(getContext()).getGlobalCache().AppColor;
        // Null or empty keeps the layout background; appColor is reused below to tint the icons.
        if (!TextUtils.isEmpty(appColor)){
            rlMinTop.setBackgroundColor(Color.parseColor(appColor));
        }

        tvNickName = (TextView) this.findViewById(R.id.tvNickName);
        tvNickName.setOnClickListener(new NoDoubleClickListener() {
            @Override
            void onNoDoubleClick(View v) {
                handleOnClick(v);
            }
        });

        rlMessage = this.findViewById(R.id.rlMessage);
        rlMessage.setOnClickListener(new NoDoubleClickListener() {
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

        // Checked only here, so with an empty score URL the score entry stays gone for the life of
        // this view, even after a later login.
        String urlScore = mPresenter.getMyScoreUrl();
        if (TextUtils.isEmpty(urlScore)){
            rlCore.setVisibility(GONE);
        }
        llTabMain = (LinearLayout)findViewById(R.id.llTabMain);
        mPresenter.getLoginUserData();
        config = DataManager.getInstance(mContext).getGlobalCache().getUserConfig();
        // Rows are built only when the config reply succeeded and holds at least one entry;
        // otherwise llTabMain keeps just its layout children.
        if (config != null && config.isSuccessful() && config.Data !=null && config.Data.size()>0){
            for (int i =0;i<config.Data.size();i++){
                final UserConfigDataWrapper data = config.Data.get(i);
                // Inflated with a null parent, so addView below supplies the row's layout params.
                View childView = LayoutInflater.from(getContext()).inflate(R.layout.mine_tab_item_layout,null);
                TextView title = (TextView)childView.findViewById(R.id.tvMineTabTitle);
                SimpleDraweeView icon = (SimpleDraweeView)childView.findViewById(R.id.ivMineTabIcon);
                icon.setImageURI(Uri.parse(data.ImgUrl));
                title.setText(data.ModilarTitle);
                // Index i+2 keeps the first two children of llTabMain ahead of the rows and keeps
                // rows in list order: three entries land at 2, 3 and 4. addView throws
                // IndexOutOfBoundsException if llTabMain has fewer than two children at the first
                // insert.
                llTabMain.addView(childView,i+2 );
                // A fresh CarouselNews per entry, captured by this row's own listener, so each row
                // opens with its own Id, Template, Title and IsMine.
                final CarouselNews carouse = new CarouselNews();
                carouse.Id = data.ModilarId;
                carouse.Template = data.Template;
                carouse.Title = data.ModilarTitle;
                carouse.IsMine = data.IsMine;
                childView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    void onNoDoubleClick(View v) {
                        // Three template codes require a login, checked through loginResult when
                        // clicked, so a login finished after init counts. One code opens
                        // WenZhengThirdActivity with fixed extras, and every other code goes
                        // straight to skipToActivity.
                        if (carouse.Template.equals("TUPL001") || carouse.Template.equals("TUPL002") || carouse.Template.equals("TUPL003")){
                            if (loginResult != null ){
                                skipToActivity(carouse);
                            }else {
                                Intent intent = new Intent(getContext(),LoginActivity.class);
                                getContext().startActivity(intent);
                            }
                        }else if (carouse.Template.equals("TUPL101")){
                            Intent intent =new Intent(Footer_Tab_Center_NM.this.getContext(), WenZhengThirdActivity.class);
                            intent.putExtra("title", carouse.Title);
                            // depId and isMine are stored as long extras, so they must be read
                            // back as longs.
                            intent.putExtra("depId", 0L);
                            intent.putExtra("isMine",1L);
                            Footer_Tab_Center_NM.this.getContext().startActivity(intent);
                        }else {
                            skipToActivity(carouse);
                        }
                    }
                });
            }
        }

        // An empty appColor falls back to the app_color resource, so all five icons get a tint
        // either way; otherwise each is parsed from the same string.
        if (TextUtils.isEmpty(appColor)){
            findViewById(R.id.ivCoreIcon).setBackgroundColor(getResources().getColor(R.color.app_color));
            findViewById(R.id.ivCommentIcon).setBackgroundColor(getResources().getColor(R.color.app_color));
            findViewById(R.id.ivSettingIcon).setBackgroundColor(getResources().getColor(R.color.app_color));
            findViewById(R.id.ivCollectIcon).setBackgroundColor(getResources().getColor(R.color.app_color));
            findViewById(R.id.ivMessageIcon).setBackgroundColor(getResources().getColor(R.color.app_color));
        }else {
            findViewById(R.id.ivCoreIcon).setBackgroundColor(Color.parseColor(appColor));
            findViewById(R.id.ivSettingIcon).setBackgroundColor(Color.parseColor(appColor));
            findViewById(R.id.ivCollectIcon).setBackgroundColor(Color.parseColor(appColor));
            findViewById(R.id.ivCommentIcon).setBackgroundColor(Color.parseColor(appColor));
            findViewById(R.id.ivMessageIcon).setBackgroundColor(Color.parseColor(appColor));
        }
    }
    /**
     * Passes the entry to NavigatorViewToActivity as a Serializable extra under the key carouse,
     * wrapped in a Bundle.
     */
    private void  skipToActivity(CarouselNews carouse){
        Intent intent =new Intent(getContext(), NavigatorViewToActivity.class);
        Bundle bundle =new Bundle();
        bundle.putSerializable("carouse",carouse);
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

    /**
     * init must run first because it inflates the views. Both queued messages reach waveAnim only
     * after this method returns.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
        handler.sendEmptyMessage(0);
        handler.sendEmptyMessageDelayed(1,0);
    }

    /**
     * Only stores the context; everything else is built in init after inflation.
     */
    public Footer_Tab_Center_NM(Context context, AttributeSet attrs) {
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
     * Dispatches fixed entries by view identity. Setting, Collection and Message open with no
     * login check, while the avatar, score and comment entries open LoginActivity until isLogin is
     * true.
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
                // Read at click time and shown in WapActivity under a fixed title with sharing
                // off.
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
        } else if (v == rlMessage) {
            Intent intent = new Intent();
                intent.setClass(mContext, MessageCenterActivity.class);
                mContext.startActivity(intent);
        }
    }

    /**
     * Besides the text and avatar, swaps the nickname background: transparent when logged in, the
     * stroke drawable behind the prompt otherwise. A failed reply or null Data clears loginResult,
     * which sends the login-gated config rows back to LoginActivity.
     */
    @Override
    public void handleLoginUserDataResult(LoginUserDataResult response) {
        if (response.isSuccessful() && response.Data != null) {
            isLogin = true;
            loginResult = response;
            tvNickName.setText(response.Data.Username);
            tvNickName.setBackgroundColor(getResources().getColor(R.color.all_transparent));
            ivUserHead.setImageURI(Uri.parse(response.Data.Avatar));
        } else {
            loginResult = null;
            isLogin = false;
            tvNickName.setBackgroundResource(R.drawable.login_wihte_stoke_bg);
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
     * Refetches on every resume so the header, isLogin and loginResult follow logins or logouts
     * made in other screens.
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
     * throws NullPointerException.
     */
    public void setActivityLifeCycle(Observable observable){
        ((CenterPresenter)mPresenter).setActivityLifeCyclePublic(observable);
     }

    /**
     * Static, so it holds no reference to the panel. Each listener keeps its own lastClickTime:
     * taps on one row at 2000 and 2900 ms fire once, while taps on two different rows both fire.
     */
    public abstract static class NoDoubleClickListener implements OnClickListener {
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
     * Only looks up the horizontal layout and stores it in horizontalLinearlayout. It runs twice
     * per inflation, once per queued message.
     */
    private void waveAnim() {
        horizontalLinearlayout = (HorizontalLinearlayout)this.findViewById(R.id.horizontal_linearlayout);
    }
}
