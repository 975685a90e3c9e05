package mobile.xinhuamm.model.user;

import java.io.Serializable;

import mobile.xinhuamm.model.BaseResponse;

/**
 * 登录用户的资料
 */
public class LoginUserDataResult extends BaseResponse {
    public UserData Data;

    public static class UserData implements Serializable {
        public String Username;
        public String Avatar;
    }
}
