/*
 * Maps each news call to an endpoint name plus alternating name/value pairs for the inherited get
 * and post helpers. Reads (detail, lists, comments, topics, search, hot words) use get. Actions
 * that change counts or state (praise, hate, forward, comment, comment like, video play) use post.
 * Boolean toggles are sent as "Do" 1 or 0, and the topic and search calls fix the page size
 * themselves.
 */
package mobile.xinhuamm.datamanager.news;

import android.content.Context;

import mobile.xinhuamm.datamanager.RemoteDataSource;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.comment.CommentListResult;
import mobile.xinhuamm.model.news.SimpleNewsDetailResult;
import mobile.xinhuamm.model.news.NewsListResult;
import mobile.xinhuamm.model.news.TopicNewsDetailResult;
import mobile.xinhuamm.model.news.TopicThemeContentResult;
import mobile.xinhuamm.model.search.HotwordsResult;
import mobile.xinhuamm.model.news.HomePageResult;

public class NewsDataSource extends RemoteDataSource implements INewsDataSource {

    /** 专题分组、时间轴每页条数 */
    public static final int TOPIC_PAGE_SIZE = 5;

    /** 搜索结果每页条数 */
    public static final int SEARCH_PAGE_SIZE = 10;

    public NewsDataSource(Context context) {
        super(context);
    }

    @Override
    public SimpleNewsDetailResult getNewsDetail(long id) {
        return get(SimpleNewsDetailResult.class, "getNewsDetail", "Id", id);
    }

    @Override
    public BaseResponse praiseNews(long id, boolean doOrNot) {
        // Do is 1 to praise and 0 to undo. hateNews, likeComment and collectNews use the same 1/0
        // mapping.
        return post(BaseResponse.class, "praiseNews", "Id", id, "Do", doOrNot ? 1 : 0);
    }

    @Override
    public BaseResponse hateNews(long id, boolean doOrNot) {
        return post(BaseResponse.class, "hateNews", "Id", id, "Do", doOrNot ? 1 : 0);
    }

    @Override
    public BaseResponse forwardNews(long id, int platform) {
        return post(BaseResponse.class, "forwardNews", "Id", id, "Platform", platform);
    }

    @Override
    public BaseResponse commentNews(long newsId, String text, long replyId, long replyUserId, String replyUserName, long type) {
        // The news Id goes out under the key Id, while getTopicDetail and countVideoPlay use
        // NewsId. Keep each key unchanged when editing.
        return post(BaseResponse.class, "commentNews", "Id", newsId, "CommentText", text, "ReplyId", replyId,
                "ReplyUserId", replyUserId, "ReplyUserName", replyUserName, "Type", type);
    }

    @Override
    public CommentListResult getCommentList(long newsId, int pageIndex, int pageSize) {
        // pageSize comes from the caller here, unlike the topic and search calls.
        return get(CommentListResult.class, "getCommentList", "Id", newsId, "PageIndex", pageIndex, "PageSize", pageSize);
    }

    @Override
    public BaseResponse likeComment(long commentId, boolean like) {
        return post(BaseResponse.class, "likeComment", "Id", commentId, "Do", like ? 1 : 0);
    }

    @Override
    public TopicNewsDetailResult getTopicDetail(long newsId, int page) {
        // PageSize is always TOPIC_PAGE_SIZE, which getThemeContent shares. Changing it alters
        // both, and page 2 asks for 5 items. Search uses SEARCH_PAGE_SIZE instead.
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

    @Override
    public NewsListResult getNewsList(long navId, int pageIndex, int pageSize) {
        // getNewsList and getHomePage send the same parameters and differ only in endpoint and
        // result type.
        return get(NewsListResult.class, "getNewsList", "NavId", navId, "PageIndex", pageIndex, "PageSize", pageSize);
    }

    @Override
    public HomePageResult getHomePage(long navId, int pageIndex, int pageSize) {
        return get(HomePageResult.class, "getHomePage", "NavId", navId, "PageIndex", pageIndex, "PageSize", pageSize);
    }

    @Override
    public BaseResponse countVideoPlay(long newsId) {
        return post(BaseResponse.class, "countVideoPlay", "NewsId", newsId);
    }
}
