/*
 * Result of getUploadContentList; Data holds one page of UploadContentListItem entries.
 */
package mobile.xinhuamm.model.extra;

import java.util.List;

import mobile.xinhuamm.model.BaseResponse;

/**
 * 用户提交内容（问政、爆料）列表
 */
public class GetUploadContentListResult extends BaseResponse {
    public List<UploadContentListItem> Data;
}
