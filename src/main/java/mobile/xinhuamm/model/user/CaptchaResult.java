package mobile.xinhuamm.model.user;

import mobile.xinhuamm.model.BaseResponse;

/**
 * 获取验证码的结果
 */
public class CaptchaResult extends BaseResponse {
}
