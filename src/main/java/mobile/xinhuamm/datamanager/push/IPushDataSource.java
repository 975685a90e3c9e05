package mobile.xinhuamm.datamanager.push;

/**
 * 推送接口：消息、回复
 */
public interface IPushDataSource {
}
