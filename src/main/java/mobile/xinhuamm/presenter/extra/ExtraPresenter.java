/*
 * Presenter for user submissions. Each queued request builds a one-action task: its call() runs an
 * extra-data-source request through DataManager, and its callback passes the result, which may be
 * null, straight to the matching ViewModel handler. All tasks go through the inherited queue, so
 * an onDestroy event cancels pending ones. getLoginUserData is the only method that skips the
 * queue and reads the global cache at once.
 */
package mobile.xinhuamm.presenter.extra;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.common.util.FileUtils;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.extra.GetUploadContentListResult;
import mobile.xinhuamm.model.extra.GetUploadContentResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.BasePresenter;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;

/**
 * 报料、问政：提交内容（图片以Base64随表单上传）、内容列表（栏目的或我的）、内容详情及回复
 */
public class ExtraPresenter extends BasePresenter implements ExtraWrapper.Presenter {

    private Context mContext;

    private ExtraWrapper.ViewModel mVM;

    public ExtraPresenter(Context context, ExtraWrapper.ViewModel vm) {
        this.mContext = context;
        this.mVM = vm;
        // Registers itself on the view during construction, so the view holds its presenter before
        // any request is made.
        vm.setPresenter(this);
    }

    @Override
    public void start() {
    }

    /** 当前登录用户；未登录时交给界面一个不成功的结果 */
    @Override
    public void getLoginUserData() {
        // Read directly from the cache rather than through the queue, so the handler runs on the
        // calling thread before this method returns.
        LoginUserDataResult user = DataManager.getInstance(mContext).getGlobalCache().getUserData();
        // When no user is cached, a new empty LoginUserDataResult is passed instead, so the
        // handler never gets null here; that object's Data field is null.
        mVM.handleLoginUserDataResult(user != null ? user : new LoginUserDataResult());
    }

    @Override
    public void uploadByBase(final long id, final String title, final String content, final String contact,
                             final String phone, final List<String> imgPaths) {
        final ConcurrenceActionQueue.Task<BaseResponse> task = new ConcurrenceActionQueue.Task<BaseResponse>();
        task.addAction(new RequestAction<BaseResponse>(new DefaultCallBack<BaseResponse>() {
            @Override
            public void onNextCallback(BaseResponse ret) {
                mVM.handleUploadByBase(ret);
            }
        }) {
            @Override
            public BaseResponse call() {
                // Encoding happens inside call(), on the worker side, because each file has to be
                // read and Base64-encoded. The order of imgPaths is kept.
                List<String> images = new ArrayList<String>();
                try {
                    // A null path list uploads with an empty image list rather than failing.
                    if (imgPaths != null) {
                        for (String path : imgPaths) {
                            images.add(FileUtils.toBase64(path));
                        }
                    }
                } catch (IOException e) {
                    // If any file cannot be read, the whole upload is skipped and
                    // handleUploadByBase receives null instead of a partial image set.
                    return null;
                }
                return DataManager.getInstance(mContext).getExtraDataSource()
                        .uploadByBase(id, title, content, contact, phone, images);
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }

    @Override
    public void getUploadContentList(final long id, final int pageIndex, final long isMine, final String template) {
        // The arguments are captured as finals and forwarded unchanged. No paging or argument
        // check is done here.
        final ConcurrenceActionQueue.Task<GetUploadContentListResult> task = new ConcurrenceActionQueue.Task<GetUploadContentListResult>();
        task.addAction(new RequestAction<GetUploadContentListResult>(new DefaultCallBack<GetUploadContentListResult>() {
            @Override
            public void onNextCallback(GetUploadContentListResult ret) {
                mVM.handleGetUploadContentList(ret);
            }
        }) {
            @Override
            public GetUploadContentListResult call() {
                return DataManager.getInstance(mContext).getExtraDataSource()
                        .getUploadContentList(id, pageIndex, isMine, template);
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }

    @Override
    public void getUploadContent(final long id) {
        // Fetches one submission by id. A null result reaches handleGetUploadContent unchanged, so
        // the view has to check for it.
        final ConcurrenceActionQueue.Task<GetUploadContentResult> task = new ConcurrenceActionQueue.Task<GetUploadContentResult>();
        task.addAction(new RequestAction<GetUploadContentResult>(new DefaultCallBack<GetUploadContentResult>() {
            @Override
            public void onNextCallback(GetUploadContentResult ret) {
                mVM.handleGetUploadContent(ret);
            }
        }) {
            @Override
            public GetUploadContentResult call() {
                return DataManager.getInstance(mContext).getExtraDataSource().getUploadContent(id);
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }
}
