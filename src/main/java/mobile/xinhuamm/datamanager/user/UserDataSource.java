package mobile.xinhuamm.datamanager.user;

import android.content.Context;

import mobile.xinhuamm.datamanager.RemoteDataSource;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.news.NewsListResult;
import mobile.xinhuamm.model.user.GetUserCommentResult;

public class UserDataSource extends RemoteDataSource implements IUserDataSource {

    public UserDataSource(Context context) {
        super(context);
    }

    // UserId：登录用户的标识（暂用GlobalCache.Token，待账号部分定下）
    @Override
    public NewsListResult getCollectionList(int pageIndex, int pageSize) {
        return get(NewsListResult.class, "getCollectionList", "UserId", DataManager.getInstance(mContext).getGlobalCache().Token,
                "PageIndex", pageIndex, "PageSize", pageSize);
    }

    @Override
    public BaseResponse removeCollection(long newsId) {
        return post(BaseResponse.class, "removeCollection", "UserId", DataManager.getInstance(mContext).getGlobalCache().Token,
                "NewsId", newsId);
    }

    @Override
    public GetUserCommentResult getMyCommentList(int pageIndex, int pageSize) {
        return get(GetUserCommentResult.class, "getMyCommentList", "UserId", DataManager.getInstance(mContext).getGlobalCache().Token,
                "PageIndex", pageIndex, "PageSize", pageSize);
    }

    @Override
    public BaseResponse logout() {
        return post(BaseResponse.class, "logout", "UserId", DataManager.getInstance(mContext).getGlobalCache().Token);
    }
}
