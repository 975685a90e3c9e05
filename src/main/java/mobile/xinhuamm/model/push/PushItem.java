/*
 * Serializable push message holding the target object's type and id, its text, a link and a time
 * string.
 */
package mobile.xinhuamm.model.push;

import java.io.Serializable;

/**
 * 推送消息
 */
public class PushItem implements Serializable {
    public int ObjType;
    public long ObjId;
    public String PushContent;
    public String PushUrl;
    public String PushTime;
}
