package mobile.xinhuamm.datamanager.news;

import android.content.Context;

import mobile.xinhuamm.datamanager.RemoteDataSource;
import mobile.xinhuamm.model.news.NewsListResult;
import mobile.xinhuamm.model.news.TopicNewsDetailResult;
import mobile.xinhuamm.model.news.TopicThemeContentResult;
import mobile.xinhuamm.model.search.HotwordsResult;

public class NewsDataSource extends RemoteDataSource implements INewsDataSource {

    /** 专题分组、时间轴每页条数 */
    public static final int TOPIC_PAGE_SIZE = 5;

    /** 搜索结果每页条数 */
    public static final int SEARCH_PAGE_SIZE = 10;

    public NewsDataSource(Context context) {
        super(context);
    }

    @Override
    public TopicNewsDetailResult getTopicDetail(long newsId, int page) {
        return get(TopicNewsDetailResult.class, "getTopicDetail", "NewsId", newsId, "PageIndex", page, "PageSize", TOPIC_PAGE_SIZE);
    }

    @Override
    public TopicThemeContentResult getThemeContent(long themeId, int page) {
        return get(TopicThemeContentResult.class, "getThemeContent", "ThemeId", themeId, "PageIndex", page, "PageSize", TOPIC_PAGE_SIZE);
    }

    @Override
    public HotwordsResult getHotwords() {
        return get(HotwordsResult.class, "getHotwords");
    }

    @Override
    public NewsListResult searchNews(String key, int page) {
        return get(NewsListResult.class, "searchNews", "Key", key, "PageIndex", page, "PageSize", SEARCH_PAGE_SIZE);
    }
}
