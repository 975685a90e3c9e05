package mobile.xinhuamm.datamanager.user;

import mobile.xinhuamm.model.BaseResponse;

/**
 * 用户接口：登录、注册、验证码、资料、收藏、我的评论
 */
public interface IUserDataSource {
    /** 收藏(doOrNot为true)或取消收藏新闻 */
    BaseResponse collectNews(long id, boolean doOrNot, String userName);
}
