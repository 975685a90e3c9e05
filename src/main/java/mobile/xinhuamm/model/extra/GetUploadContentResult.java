/*
 * Result of getUploadContent; Data holds the single item and its reply.
 */
package mobile.xinhuamm.model.extra;

import mobile.xinhuamm.model.BaseResponse;

/**
 * 用户提交内容详情
 */
public class GetUploadContentResult extends BaseResponse {
    public UploadContentItem Data;
}
