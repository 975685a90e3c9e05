package mobile.xinhuamm.datamanager.news;

import android.content.Context;

import mobile.xinhuamm.datamanager.RemoteDataSource;
import mobile.xinhuamm.model.BaseResponse;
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
    public BaseResponse readNews(long newsId) {
        return post(BaseResponse.class, "readNews", "NewsId", newsId);
    }

    @Override
    public BaseResponse praiseNews(long newsId, boolean doOrNot) {
        return post(BaseResponse.class, "praiseNews", "NewsId", newsId, "Do", doOrNot ? 1 : 0);
    }

    @Override
    public BaseResponse hateNews(long newsId, boolean doOrNot) {
        return post(BaseResponse.class, "hateNews", "NewsId", newsId, "Do", doOrNot ? 1 : 0);
    }

    @Override
    public BaseResponse forwordNews(long newsId, int platform) {
        return post(BaseResponse.class, "forwordNews", "NewsId", newsId, "Platform", platform);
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
