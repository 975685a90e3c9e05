/*
 * Carries the numeric id that is passed through with a push message.
 */
package mobile.xinhuamm.model.push;

/**
 * 推送透传的内容：推送消息的编号
 */
public class PushEntity {
    public long Id;

    public long getId() {
        return Id;
    }
}
