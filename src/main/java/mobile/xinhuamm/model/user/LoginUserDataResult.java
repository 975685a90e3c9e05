/*
 * Response holding the signed-in user's data. ExtraPresenter reads it from the global cache and,
 * when none is cached, passes an empty instance whose Data is null.
 */
package mobile.xinhuamm.model.user;

import java.io.Serializable;

import mobile.xinhuamm.model.BaseResponse;

/**
 * 登录用户的资料
 */
public class LoginUserDataResult extends BaseResponse {
    public UserData Data;

    public static class UserData implements Serializable {
        public long UserId;
        // 登录凭证：登录后每个请求以参数Token带上(RemoteDataSource)
        public String Token;
        public String Phone;
        // 昵称
        public String Username;
        public String Avatar;
    }
}
