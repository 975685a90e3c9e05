package mobile.xinhuamm.datamanager.news;

/**
 * 新闻接口：列表、详情、专题、搜索、评论
 */
public interface INewsDataSource {
}
