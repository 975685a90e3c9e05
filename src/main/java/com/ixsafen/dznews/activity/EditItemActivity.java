/*
 * Shows one uploaded item, looked up by the "contentId" intent extra: the user's submission and,
 * when present, a reply to it. onCreate styles the title bar, asks ExtraPresenter for the content
 * and looks up the views. handleGetUploadContent then fills them. The other ViewModel callbacks do
 * nothing here.
 */
package com.ixsafen.dznews.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsafen.dznews.R;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.extra.GetUploadContentListResult;
import mobile.xinhuamm.model.extra.GetUploadContentResult;
import mobile.xinhuamm.model.extra.UploadContentItem;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.extra.ExtraPresenter;
import mobile.xinhuamm.presenter.extra.ExtraWrapper;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

public class EditItemActivity extends BaseActivity implements ExtraWrapper.ViewModel {


    ExtraWrapper.Presenter mPresenter;
    private TextView tvUserTime;
    private TextView tvUserTitle;
    private TextView tvReplyContent;
    private TextView tvUserName;
    private SimpleDraweeView ivUserHeader;
    private TextView tvUserContent;
    private SimpleDraweeView ivReplyHeader;
    private TextView tvReplyName;
    private TextView tvReplyTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_item);
        final TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setLeftBtnOnlyImage(R.mipmap.detail_back_normal);
        titleBar.setLeftBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Replaced shortly by the title passed in the intent.
        titleBar.setTitle(R.string.mine_tips);
        String color = DataManager.getInstance(this).getGlobalCache().AppColor;
        if (!TextUtils.isEmpty(color)) {
            titleBar.setTitleBackgroundRes(Color.parseColor(color));
        }
        mPresenter = new ExtraPresenter(this, this);
        // getExtras() must be non-null here; a missing contentId reads as 0.
        long contentId = getIntent().getExtras().getLong("contentId");
        final String mTitle = getIntent().getExtras().getString("title");
        titleBar.setTitle(mTitle);
        // The request goes out before the view fields are assigned further down, so
        // handleGetUploadContent relies on the result arriving after onCreate has finished.
        mPresenter.getUploadContent(contentId);
        ivUserHeader = (SimpleDraweeView) findViewById(R.id.ivUserHead);
        tvUserContent = (TextView) findViewById(R.id.tvUserContent);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvUserTime = (TextView) findViewById(R.id.tvUserTime);
        tvUserTitle = (TextView) findViewById(R.id.tvUserTitle);

        ivReplyHeader = (SimpleDraweeView) findViewById(R.id.ivReplyHead);
        tvReplyContent = (TextView) findViewById(R.id.tvReplyContent);
        tvReplyName = (TextView) findViewById(R.id.tvReplyName);
        tvReplyTime = (TextView) findViewById(R.id.tvReplyTime);
        // Both name labels take the cached app color when one is set.
        if (!TextUtils.isEmpty(color)) {
            tvUserName.setTextColor(Color.parseColor(color));
            tvReplyName.setTextColor(Color.parseColor(color));
        }
    }

    @Override
    public void setPresenter(ExtraWrapper.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void handleUploadByBase(BaseResponse result) {

    }

    @Override
    public void handleGetUploadContentList(GetUploadContentListResult ret) {

    }

    @Override
    public void handleGetUploadContent(GetUploadContentResult ret) {
        // On a null or unsuccessful result the views keep their layout defaults.
        if (ret != null && ret.isSuccessful()) {
            UploadContentItem item = ret.Data;
            tvUserContent.setText(item.UploadContent);
            tvUserTitle.setText(item.Title);
            tvUserTime.setText(item.UploadTime);
            tvUserName.setText(item.UserName);
            ivUserHeader.setImageURI(item.UserAvatar);
            // The reply text is built and set only when ReplyContent is non-empty.
            if (!TextUtils.isEmpty(item.ReplyContent)) {
                String tips = "回复：" + item.ReplyContent;
                SpannableString sp = new SpannableString(tips);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#f26522"));//颜色
                // The span covers only the prefix: tips length minus reply length equals the
                // prefix length. For a reply "OK", tips is 5 chars long and the span runs from 0
                // to 3, coloring just the "回复：" label.
                sp.setSpan(foregroundColorSpan, 0, tips.length() - item.ReplyContent.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvReplyContent.setText(sp);
            }
            // Reply time, name and avatar are set even when there is no reply content.
            tvReplyTime.setText(item.ReplyTime);
            tvReplyName.setText(item.ReplyUserName);
            ivReplyHeader.setImageURI(item.ReplyUserAvatar);
        }
    }

    @Override
    public void handleLoginUserDataResult(LoginUserDataResult response) {

    }

    @Override
    public void showErrorTips(String errorMessage) {

    }
}
