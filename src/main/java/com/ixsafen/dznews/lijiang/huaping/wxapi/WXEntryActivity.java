/*
 * Receives WeChat SDK request and response callbacks and passes them unchanged to the Umeng
 * callback base class. It also acts as the view for a news-detail presenter, which it creates in
 * onCreate with itself as both the context and the view. Of the view callbacks, only the
 * forwarding result does anything.
 */
package com.ixsafen.dznews.lijiang.huaping.wxapi;

import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.news.SimpleNewsDetailResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.news.detail.WebNewsDetailPresenter;
import mobile.xinhuamm.presenter.news.detail.WebNewsDetailWrapper;

/**
 * 微信客户端回调activity
 */
public class WXEntryActivity extends WXCallbackActivity implements WebNewsDetailWrapper.ViewModel {

    WebNewsDetailWrapper.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created only after super.onCreate, with this activity as both the context and the view.
        mPresenter = new WebNewsDetailPresenter(this, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        // The base class handles the response; nothing is added here.
        super.onResp(resp);
    }

    @Override
    public void onReq(BaseReq req) {
        super.onReq(req);
    }

    @Override
    public void setPresenter(WebNewsDetailWrapper.Presenter presenter) {

    }

    @Override
    public void showErrorTips(String errorMessage) {

    }

    @Override
    public void handleNewsDetailResult(SimpleNewsDetailResult ret) {

    }

    @Override
    public void handlePraiseNews(long newsId, boolean isPraise) {

    }

    @Override
    public void handleHateNews(long newsId, boolean isHate) {

    }

    @Override
    public void handleCommentResult(BaseResponse ret) {

    }

    @Override
    public void handleCollectResult(BaseResponse ret) {

    }

    @Override
    public void handleForwordNews(BaseResponse ret) {
        // A toast with the server message is shown only for a non-null, successful response;
        // failures are silent.
        if (ret != null && ret.isSuccessful()) {
            Toast.makeText(this, ret.Message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void handleLoginUserDataResult(LoginUserDataResult result) {

    }
}
