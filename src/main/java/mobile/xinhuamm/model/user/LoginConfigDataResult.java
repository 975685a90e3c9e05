/*
 * Response listing the third-party login types that are offered. InitAppPresenter stores the whole
 * result in the global cache as LoginConfig.
 */
package mobile.xinhuamm.model.user;

import java.io.Serializable;
import java.util.List;

import mobile.xinhuamm.model.BaseResponse;

/**
 * 可用的第三方登录：LoginType 1 微信，2 QQ，4 新浪微博
 */
public class LoginConfigDataResult extends BaseResponse {
    public List<LoginConfig> Data;

    /**
     * One entry per offered login type.
     */
    public static class LoginConfig implements Serializable {
        public int LoginType;
    }
}
