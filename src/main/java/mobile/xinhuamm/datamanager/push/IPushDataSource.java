/*
 * Declares the push message calls: a paged message list and a single message by its Id.
 */
package mobile.xinhuamm.datamanager.push;

import mobile.xinhuamm.model.push.PushListResult;
import mobile.xinhuamm.model.push.PushMessageResult;

/**
 * 推送接口：消息、回复
 */
public interface IPushDataSource {
    PushListResult getPushList(int pageIndex, int pageSize);

    /** 透传编号对应的推送消息 */
    PushMessageResult getPushMessage(long id);
}
