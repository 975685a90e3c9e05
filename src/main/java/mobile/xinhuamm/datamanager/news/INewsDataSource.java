package mobile.xinhuamm.datamanager.news;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.news.SimpleNewsDetailResult;

/**
 * 新闻接口：列表、详情、专题、搜索、评论
 */
public interface INewsDataSource {
    SimpleNewsDetailResult getNewsDetail(long newsId);

    /** 分享成功后上报：newsId为0时是分享客户端 */
    BaseResponse forwordNews(long newsId, int platform);
}
