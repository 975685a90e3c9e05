package mobile.xinhuamm.datamanager.user;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.news.NewsListResult;
import mobile.xinhuamm.model.user.GetUserCommentResult;

/**
 * 用户接口：登录、注册、验证码、资料、收藏、我的评论
 */
public interface IUserDataSource {
    /** 登录用户的收藏（在Data.Contents中），按收藏时间倒序分页 */
    NewsListResult getCollectionList(int pageIndex, int pageSize);

    BaseResponse removeCollection(long newsId);

    GetUserCommentResult getMyCommentList(int pageIndex, int pageSize);

    BaseResponse logout();
}
