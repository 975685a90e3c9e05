/*
 * Maps each account call to an endpoint name and alternating name/value pairs for the inherited
 * get and post helpers. List reads and the login config use get. Calls that send credentials,
 * codes or profile changes use post. No method adds Token itself, unlike ExtraDataSource, and none
 * touches GlobalCache, so storing a returned user or clearing it after logout is left to the
 * caller.
 */
package mobile.xinhuamm.datamanager.user;

import android.content.Context;

import mobile.xinhuamm.datamanager.RemoteDataSource;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.news.NewsListResult;
import mobile.xinhuamm.model.user.GetUserCommentResult;
import mobile.xinhuamm.model.user.CaptchaResult;
import mobile.xinhuamm.model.user.LoginConfigDataResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.model.user.RegisterResult;

public class UserDataSource extends RemoteDataSource implements IUserDataSource {

    public UserDataSource(Context context) {
        super(context);
    }

    @Override
    public NewsListResult getCollectionList(int pageIndex, int pageSize) {
        return get(NewsListResult.class, "getCollectionList", "PageIndex", pageIndex, "PageSize", pageSize);
    }

    @Override
    public GetUserCommentResult getMyCommentList(int pageIndex, int pageSize) {
        return get(GetUserCommentResult.class, "getMyCommentList", "PageIndex", pageIndex, "PageSize", pageSize);
    }

    @Override
    public BaseResponse logout() {
        // Posts with no parameters and leaves GlobalCache as it is, so the caller must also call
        // setUserData(null).
        return post(BaseResponse.class, "logout");
    }

    @Override
    public LoginConfigDataResult getLoginConfig() {
        return get(LoginConfigDataResult.class, "getLoginConfig");
    }

    @Override
    public CaptchaResult getCaptcha(String areaCode, String phone) {
        return post(CaptchaResult.class, "getCaptcha", "AreaCode", areaCode, "Phone", phone);
    }

    @Override
    public RegisterResult register(String userName, String phone, String password, String captcha, String areaCode,
                                   int loginType, String openId) {
        // All seven values are sent on every call, including openId for a phone registration. The
        // key names must match the endpoint exactly.
        return post(RegisterResult.class, "register", "UserName", userName, "Phone", phone, "Password", password,
                "Captcha", captcha, "AreaCode", areaCode, "LoginType", loginType, "OpenId", openId);
    }

    @Override
    public LoginUserDataResult login(String account, String password, int loginType, String openId) {
        // The returned LoginUserDataResult is what to hand to GlobalCache.setUserData, so Token
        // and the saved user update together.
        return post(LoginUserDataResult.class, "login", "Account", account, "Password", password,
                "LoginType", loginType, "OpenId", openId);
    }

    @Override
    public BaseResponse resetPassword(String password, String captcha, String phone) {
        // Parameters come in the order password, captcha, phone, while getCaptcha takes areaCode
        // then phone. Check the order at call sites.
        return post(BaseResponse.class, "resetPassword", "Password", password, "Captcha", captcha, "Phone", phone);
    }

    @Override
    public LoginUserDataResult uploadAvatar(String image) {
        // The avatar, name and contact-phone updates each return a fresh LoginUserDataResult
        // rather than a BaseResponse.
        return post(LoginUserDataResult.class, "uploadAvatar", "Image", image);
    }

    @Override
    public LoginUserDataResult updateUserName(String userName) {
        return post(LoginUserDataResult.class, "updateUserName", "UserName", userName);
    }

    @Override
    public LoginUserDataResult updateContactPhone(String phone, String captcha) {
        return post(LoginUserDataResult.class, "updateContactPhone", "Phone", phone, "Captcha", captcha);
    }

    @Override
    public BaseResponse updatePassword(String password) {
        return post(BaseResponse.class, "updatePassword", "Password", password);
    }

    @Override
    public BaseResponse collectNews(long id, boolean doOrNot) {
        // Do is 1 to collect and 0 to remove.
        return post(BaseResponse.class, "collectNews", "Id", id, "Do", doOrNot ? 1 : 0);
    }
}
