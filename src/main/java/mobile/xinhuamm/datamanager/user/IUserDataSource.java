/*
 * Declares the account calls: login, registration, captcha, password changes, profile edits,
 * favorites and the user's own comments. Login and the profile edits return LoginUserDataResult,
 * the type GlobalCache.setUserData accepts.
 */
package mobile.xinhuamm.datamanager.user;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.news.NewsListResult;
import mobile.xinhuamm.model.user.GetUserCommentResult;
import mobile.xinhuamm.model.user.CaptchaResult;
import mobile.xinhuamm.model.user.LoginConfigDataResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.model.user.RegisterResult;

/**
 * 用户接口：登录、注册、验证码、资料、收藏、我的评论
 */
public interface IUserDataSource {
    /** 登录用户的收藏（在Data.Contents中），按收藏时间倒序分页 */
    NewsListResult getCollectionList(int pageIndex, int pageSize);

    /**
     * The logged-in user's own comments, one page at a time.
     */
    GetUserCommentResult getMyCommentList(int pageIndex, int pageSize);

    /**
     * Ends the session on the server. Clearing the local user is a separate
     * GlobalCache.setUserData(null) call.
     */
    BaseResponse logout();
    /** 可用的第三方登录方式 */
    LoginConfigDataResult getLoginConfig();

    /** 向手机号发送验证码 */
    CaptchaResult getCaptcha(String areaCode, String phone);

    /** 手机号注册（loginType为0），或第三方账号注册（loginType、openId） */
    RegisterResult register(String userName, String phone, String password, String captcha, String areaCode,
                            int loginType, String openId);

    /** 账号（手机号或邮箱）和密码登录，或第三方账号登录 */
    LoginUserDataResult login(String account, String password, int loginType, String openId);

    /**
     * Sets a new password for phone after the captcha is checked.
     */
    BaseResponse resetPassword(String password, String captcha, String phone);

    /** 头像图片的Base64 */
    LoginUserDataResult uploadAvatar(String image);

    LoginUserDataResult updateUserName(String userName);

    LoginUserDataResult updateContactPhone(String phone, String captcha);

    BaseResponse updatePassword(String password);
    /** 收藏(doOrNot为true)或取消收藏新闻 */
    BaseResponse collectNews(long id, boolean doOrNot);
}
