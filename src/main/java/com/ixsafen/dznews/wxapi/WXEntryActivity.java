/*
 * Receives WeChat open SDK requests and responses and passes each unchanged to the Umeng callback
 * base class. It also acts as the view model for a news-detail presenter created in onCreate. Of
 * the presenter callbacks, only the forward-news result does anything: a successful response shows
 * its message as a short toast, and the other callbacks are empty.
 */
package com.ixsafen.dznews.wxapi;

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

public class WXEntryActivity extends WXCallbackActivity implements WebNewsDetailWrapper.ViewModel {
    /**
     * Assigned once in onCreate, with this activity passed as both constructor arguments.
     */
    WebNewsDetailWrapper.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mPresenter = new WebNewsDetailPresenter(this, this);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Everything is delegated to the base class; no extra handling happens here.
        super.onResp(baseResp);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        super.onReq(baseReq);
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
    public void handleForwordNews(BaseResponse response) {
        // The null check runs first so isSuccessful is never called on null. Null or unsuccessful
        // responses show nothing.
        if (response != null && response.isSuccessful()) {
            Toast.makeText(this, response.Message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setPresenter(WebNewsDetailWrapper.Presenter presenter) {

    }

    @Override
    public void handleLoginUserDataResult(LoginUserDataResult response) {

    }

    @Override
    public void showErrorTips(String errorMessage) {

    }
}
