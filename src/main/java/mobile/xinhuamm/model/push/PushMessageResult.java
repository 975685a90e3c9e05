/*
 * Response whose Data is a single PushItem message.
 */
package mobile.xinhuamm.model.push;

import mobile.xinhuamm.model.BaseResponse;

/**
 * 一条推送消息
 */
public class PushMessageResult extends BaseResponse {
    public PushItem Data;
}
