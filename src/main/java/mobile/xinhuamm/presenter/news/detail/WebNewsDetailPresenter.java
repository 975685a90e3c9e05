/*
 * Presenter for the news detail screen. Each call wraps a data-source request in a RequestAction,
 * sends it through the inherited fire helper, and gets the response back on the
 * WebNewsDetailWrapper view model. Praise and hate turn the response into the state the view
 * should show. Collecting checks the cached login user before sending any request. Posting
 * comments and reading the user come from CommentPresenter.
 */
package mobile.xinhuamm.presenter.news.detail;

import android.content.Context;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.news.SimpleNewsDetailResult;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;
import mobile.xinhuamm.presenter.news.comment.CommentPresenter;

/**
 * 新闻详情：取详情，点赞、踩、收藏、评论、转发（登录用户由请求带的Token识别）
 */
public class WebNewsDetailPresenter extends CommentPresenter implements WebNewsDetailWrapper.Presenter {

    private WebNewsDetailWrapper.ViewModel mVM;

    public WebNewsDetailPresenter(Context context, WebNewsDetailWrapper.ViewModel vm) {
        super(context, vm);
        this.mVM = vm;
        vm.setPresenter(this);
    }

    @Override
    public void getNewsDetail(final long id, final String template) {
        fire(new RequestAction<SimpleNewsDetailResult>(new DefaultCallBack<SimpleNewsDetailResult>() {
            @Override
            public void onNextCallback(SimpleNewsDetailResult ret) {
                mVM.handleNewsDetailResult(ret);
            }
        }) {
            @Override
            public SimpleNewsDetailResult call() {
                return DataManager.getInstance(mContext).getNewsDataSource().getNewsDetail(id);
            }
        });
    }

    /**
     * Both typed variants only forward to getNewsDetail with a fixed template code, so their
     * results arrive through handleNewsDetailResult like any other detail request.
     */
    @Override
    public void getBLNewsDetail(long id) {
        getNewsDetail(id, "TUPL003");
    }

    @Override
    public void getWZNewsDetail(long id) {
        getNewsDetail(id, "TUPL101");
    }

    // 请求失败时状态不变，交回原来的状态
    @Override
    public void upNews(final long id, final boolean doOrNot) {
        fire(new RequestAction<BaseResponse>(new DefaultCallBack<BaseResponse>() {
            @Override
            public void onNextCallback(BaseResponse ret) {
                // Worked case: asking to praise (doOrNot true) and getting a null or unsuccessful
                // response reports false; a successful one reports true. For un-praising (doOrNot
                // false), success reports false and failure reports true.
                mVM.handlePraiseNews(id, ret != null && ret.isSuccessful() ? doOrNot : !doOrNot);
            }
        }) {
            @Override
            public BaseResponse call() {
                return DataManager.getInstance(mContext).getNewsDataSource().praiseNews(id, doOrNot);
            }
        });
    }

    @Override
    public void hateNews(final long id, final boolean doOrNot) {
        fire(new RequestAction<BaseResponse>(new DefaultCallBack<BaseResponse>() {
            @Override
            public void onNextCallback(BaseResponse ret) {
                // Same rule as praising: the view gets doOrNot on success and its opposite on a
                // null or failed response.
                mVM.handleHateNews(id, ret != null && ret.isSuccessful() ? doOrNot : !doOrNot);
            }
        }) {
            @Override
            public BaseResponse call() {
                return DataManager.getInstance(mContext).getNewsDataSource().hateNews(id, doOrNot);
            }
        });
    }

    /** 收藏要登录：未登录时交给界面去登录 */
    @Override
    public void collectNews(final long id, final boolean doOrNot) {
        // Not-logged-in is signalled through the same callback that getLoginUserData uses, with
        // null, so the view handles both cases alike. Nothing is queued and handleCollectResult is
        // not called.
        if (DataManager.getInstance(mContext).getGlobalCache().getUserData() == null) {
            mVM.handleLoginUserDataResult(null);
            return;
        }
        fire(new RequestAction<BaseResponse>(new DefaultCallBack<BaseResponse>() {
            @Override
            public void onNextCallback(BaseResponse ret) {
                // The raw response is passed on; unlike praise and hate, no state is derived here,
                // so the view reads success itself.
                mVM.handleCollectResult(ret);
            }
        }) {
            @Override
            public BaseResponse call() {
                // Collection goes through the user data source, while the other actions in this
                // class use the news data source.
                return DataManager.getInstance(mContext).getUserDataSource().collectNews(id, doOrNot);
            }
        });
    }

    @Override
    public void forwordNews(final long id, final int platform) {
        fire(new RequestAction<BaseResponse>(new DefaultCallBack<BaseResponse>() {
            @Override
            public void onNextCallback(BaseResponse ret) {
                mVM.handleForwordNews(ret);
            }
        }) {
            @Override
            public BaseResponse call() {
                return DataManager.getInstance(mContext).getNewsDataSource().forwardNews(id, platform);
            }
        });
    }
}
