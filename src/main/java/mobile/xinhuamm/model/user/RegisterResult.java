package mobile.xinhuamm.model.user;

import mobile.xinhuamm.model.BaseResponse;

/**
 * 注册的结果
 */
public class RegisterResult extends BaseResponse {
}
