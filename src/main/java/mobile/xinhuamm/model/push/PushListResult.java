/*
 * Response whose Data is a list of PushItem messages.
 */
package mobile.xinhuamm.model.push;

import java.util.List;

import mobile.xinhuamm.model.BaseResponse;

/**
 * 推送消息列表
 */
public class PushListResult extends BaseResponse {
    public List<PushItem> Data;
}
