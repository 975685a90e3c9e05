package mobile.xinhuamm.datamanager.extra;

/**
 * 报料接口：提交、列表、详情
 */
public interface IExtraDataSource {
}
