/*
 * Lets a logged-in user submit a titled question or message tied to the CarouselNews passed in the
 * launching intent. Tapping the title bar's publish button first asks ExtraPresenter for the login
 * state. handleLoginUserDataResult then either opens the login screen or validates the text and
 * calls uploadByBase, and handleUploadByBase ends the upload. Two flags coordinate this:
 * isRightEnable guards the publish button against repeated taps, and isEnable blocks all touch
 * input while an upload runs. Back asks for confirmation before leaving.
 */
package com.ixsafen.dznews.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.view.dialog.WarmDialog;

import mobile.xinhuamm.common.util.ToastUtils;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.extra.GetUploadContentListResult;
import mobile.xinhuamm.model.extra.GetUploadContentResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.extra.ExtraPresenter;
import mobile.xinhuamm.presenter.extra.ExtraWrapper;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

public class SubmitContactActivity extends BaseActivity implements ExtraWrapper.ViewModel {
    private WarmDialog dialog;
    private ExtraWrapper.Presenter mPresenter;
    private EditText etTitle, etContent;
    private ProgressBar progressBar;
    private TextView tvTitleNumTips, tvContentNumTips;
    private CarouselNews myCarouse;
    /**
     * False only between starting an upload and receiving its result; while it is false,
     * dispatchTouchEvent swallows every touch.
     */
    boolean isEnable = true;
    /**
     * Cleared on each publish tap and set again when the login result arrives, so one tap cannot
     * trigger several login checks. Once an upload starts it stays false until the result comes
     * back.
     */
    boolean isRightEnable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_contact);
        mPresenter = new ExtraPresenter(this, this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setLeftBtnOnlyImage(R.mipmap.detail_back_normal);
        titleBar.setRightBtnOnlyText("发布");
        titleBar.setLeftBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });

        // Publishing always begins with a login check; the form is read only after the presenter's
        // login result arrives.
        titleBar.setRightBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRightEnable) {
                    isRightEnable = false;
                    mPresenter.getLoginUserData();
                }

            }
        });

        titleBar.setTitle("");

        // The title bar is tinted only when a colour string is cached; Color.parseColor throws on
        // a malformed one.
        String colorCode = DataManager.getInstance(this).getGlobalCache().AppColor;
        if (!TextUtils.isEmpty(colorCode)) {
            titleBar.setTitleBackgroundRes(Color.parseColor(colorCode));
        }

        dialog = new WarmDialog(this);

        // The intent must carry extras. If "model" is absent the field is null, and publishing
        // then validates the form but never uploads.
        myCarouse = (CarouselNews) getIntent().getExtras().getSerializable("model");

        etTitle = (EditText) findViewById(R.id.etContactTitle);
        etContent = (EditText) findViewById(R.id.etContactContent);
        tvTitleNumTips = (TextView) findViewById(R.id.tvTitleNumTips);
        tvContentNumTips = (TextView) findViewById(R.id.tvContentNumTips);

        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counters only display the current length against the limits checked on
                // publish; these listeners do not cut the text.
                int length = s.length();
                tvTitleNumTips.setText(length + "/30");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                tvContentNumTips.setText(length + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Returning false drops touches for the whole window during an upload. Key events such as
        // back are not routed here, so the back confirmation still works.
        return isEnable ? super.dispatchTouchEvent(ev) : false;

    }

    @Override
    public void onBackPressed() {
        // The single dialog is reused, with its text and listener set anew on every back press.
        dialog.setDigViewTxt("是否取消提问", "", "确定", "取消");
        dialog.setActionBtnClickListener(new WarmDialog.OnActionBtnClickListener() {
            @Override
            public void onSure() {

                finish();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void setPresenter(ExtraWrapper.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showErrorTips(String errorMessage) {

    }

    @Override
    public void handleUploadByBase(BaseResponse result) {
        // Both flags and the progress bar are restored first, whether the upload succeeded or not,
        // and a null result only restores them. On success the server message is shown and the
        // screen closes; on failure the message is shown and the form stays open.
        isEnable = true;
        isRightEnable = true;
        progressBar.setVisibility(View.GONE);
        if (result != null && result.isSuccessful()) {
            ToastUtils.show(this, "" + result.Message, Toast.LENGTH_SHORT);
            finish();
        } else if (result != null) {
            ToastUtils.show(this, "" + result.Message, Toast.LENGTH_SHORT);
        }

    }

    @Override
    public void handleGetUploadContent(GetUploadContentResult ret) {

    }

    @Override
    public void handleGetUploadContentList(GetUploadContentListResult ret) {

    }

    @Override
    public void handleLoginUserDataResult(LoginUserDataResult response) {

        // The response is assumed non-null. A failed login check re-enables publishing and opens
        // LoginActivity without reading the form.
        if (!response.isSuccessful()) {
            isRightEnable = true;
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            isRightEnable = true;
            String title = "" + etTitle.getText();
            String content = "" + etContent.getText();
            // Bounds are inclusive: a 4-character title gets the title-length message, while 5 to
            // 30 passes, and the content then needs 5 to 200. An empty field gets its own prompt
            // instead.
            if (TextUtils.isEmpty(title)) {
                ToastUtils.showShort(this, "请输入标题");
            } else if (title.length() >= 5 && title.length() <= 30) {
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShort(this, "请输入内容");
                } else if (content.length() >= 5 && content.length() <= 200) {
                    isRightEnable = false;
                    if (myCarouse != null) {
                        isEnable = false;
                        // Uploads with the model's Id. The progress bar and blocked touches remain
                        // until handleUploadByBase runs.
                        mPresenter.uploadByBase(myCarouse.Id, title, content, "", "", null);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                } else
                    ToastUtils.showShort(this, "内容长度为为5到200个字");

            } else
                ToastUtils.showShort(this, "标题长度为为5到30个字");

        }

    }
}
