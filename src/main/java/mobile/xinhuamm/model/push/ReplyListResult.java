package mobile.xinhuamm.model.push;

import mobile.xinhuamm.model.BaseResponse;

/**
 * 内容回复列表
 */
public class ReplyListResult extends BaseResponse {
}
