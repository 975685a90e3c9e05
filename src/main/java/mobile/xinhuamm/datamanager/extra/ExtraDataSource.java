/*
 * Sends user submissions and reads submission lists and details through the inherited get and post
 * helpers. The submit and list calls attach the Token read from the shared GlobalCache at call
 * time, so they pick up login or logout without rebuilding this object. The detail call sends no
 * token.
 */
package mobile.xinhuamm.datamanager.extra;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.RemoteDataSource;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.extra.GetUploadContentListResult;
import mobile.xinhuamm.model.extra.GetUploadContentResult;

public class ExtraDataSource extends RemoteDataSource implements IExtraDataSource {

    /**
     * Fixed page size for getUploadContentList; callers pass only the page index.
     */
    public static final int PAGE_SIZE = 10;

    public ExtraDataSource(Context context) {
        super(context);
    }

    // 登录用户的凭证
    private String token() {
        // Null when no user is logged in, because GlobalCache.setUserData clears it.
        return DataManager.getInstance(mContext).getGlobalCache().Token;
    }

    @Override
    public BaseResponse uploadByBase(long id, String title, String content, String contact, String phone, List<String> images) {
        // Images are joined into one comma-separated string; an empty list sends an empty string.
        return post(BaseResponse.class, "uploadByBase", "Token", token(), "Id", id, "Title", title, "Content", content,
                "Contact", contact, "Phone", phone, "Images", TextUtils.join(",", images));
    }

    @Override
    public GetUploadContentListResult getUploadContentList(long id, int pageIndex, long isMine, String template) {
        return get(GetUploadContentListResult.class, "getUploadContentList", "Token", token(), "Id", id,
                "PageIndex", pageIndex, "PageSize", PAGE_SIZE, "IsMine", isMine, "Template", template);
    }

    @Override
    public GetUploadContentResult getUploadContent(long id) {
        return get(GetUploadContentResult.class, "getUploadContent", "Id", id);
    }
}
