/*
 * Declares the submission calls: submit to a column, page through a column's submissions, and
 * fetch one by its Id.
 */
package mobile.xinhuamm.datamanager.extra;

import java.util.List;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.extra.GetUploadContentListResult;
import mobile.xinhuamm.model.extra.GetUploadContentResult;

/**
 * 报料接口：提交、列表、详情
 */
public interface IExtraDataSource {
    /** 提交内容到栏目id，images为图片的Base64 */
    BaseResponse uploadByBase(long id, String title, String content, String contact, String phone, List<String> images);

    /** 栏目id的内容列表；isMine为1时是登录用户自己提交的该类内容 */
    GetUploadContentListResult getUploadContentList(long id, int pageIndex, long isMine, String template);

    /**
     * Detail of one submission by its Id, returned as an UploadContentItem with any reply.
     */
    GetUploadContentResult getUploadContent(long id);
}
