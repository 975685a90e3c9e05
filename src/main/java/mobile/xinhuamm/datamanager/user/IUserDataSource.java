package mobile.xinhuamm.datamanager.user;

/**
 * 用户接口：登录、注册、验证码、资料、收藏、我的评论
 */
public interface IUserDataSource {
}
