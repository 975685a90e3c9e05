/*
 * Response for one service item. Unlike the other responses here, its fields sit directly on the
 * response instead of inside a Data wrapper.
 */
package mobile.xinhuamm.model.ui;

import mobile.xinhuamm.model.BaseResponse;

/**
 * 服务项
 */
public class ServiceResult extends BaseResponse {
    public long Id;
    public String Title;
    public String Meno;
    public String ImgUrl;
    public String LinkUrl;
    public String ShareUrl;
    public String SoundUrl;
    public String VodUrl;
    public String Template;
    /**
     * These three flags are long values, not booleans.
     */
    public long IsShare;
    public long IsInLink;
    public long CanComment;
}
