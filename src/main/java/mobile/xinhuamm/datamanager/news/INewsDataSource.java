package mobile.xinhuamm.datamanager.news;

import mobile.xinhuamm.model.news.NewsListResult;
import mobile.xinhuamm.model.news.TopicNewsDetailResult;
import mobile.xinhuamm.model.news.TopicThemeContentResult;
import mobile.xinhuamm.model.search.HotwordsResult;

/**
 * 新闻接口：列表、详情、专题、搜索、评论
 */
public interface INewsDataSource {
    /** 专题详情：page为0时各分组带第一页新闻，时间轴取第page页（至少第1页） */
    TopicNewsDetailResult getTopicDetail(long newsId, int page);

    /** 专题分组的第page页新闻 */
    TopicThemeContentResult getThemeContent(long themeId, int page);

    HotwordsResult getHotwords();

    /** 标题或摘要含关键字的新闻，第page页 */
    NewsListResult searchNews(String key, int page);
}
