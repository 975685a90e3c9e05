/*
 * Declares the news calls that NewsDataSource maps to server endpoints: detail, reactions, share
 * count, comments, topics, search, list and home pages, and video play count. Several calls take a
 * page index with a size chosen by the caller. Topic and search calls use fixed sizes set in the
 * implementation.
 */
package mobile.xinhuamm.datamanager.news;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.comment.CommentListResult;
import mobile.xinhuamm.model.news.SimpleNewsDetailResult;
import mobile.xinhuamm.model.news.NewsListResult;
import mobile.xinhuamm.model.news.TopicNewsDetailResult;
import mobile.xinhuamm.model.news.TopicThemeContentResult;
import mobile.xinhuamm.model.search.HotwordsResult;
import mobile.xinhuamm.model.news.HomePageResult;

/**
 * 新闻接口：列表、详情、专题、搜索、评论
 */
public interface INewsDataSource {
    /** 新闻详情，登录时含该用户的赞、踩、收藏状态 */
    SimpleNewsDetailResult getNewsDetail(long id);

    /** 赞(doOrNot为true)或取消赞：登录时记在该用户名下，未登录时只计数 */
    BaseResponse praiseNews(long id, boolean doOrNot);

    /**
     * Dislike (doOrNot true) or undo it, in the same way as praiseNews.
     */
    BaseResponse hateNews(long id, boolean doOrNot);

    /** 分享成功后记一次转发，id为0时是分享客户端，platform为BaseShareUtil.changePlatform的平台号 */
    BaseResponse forwardNews(long id, int platform);

    /** 评论新闻；replyId大于0时是回复replyUserName */
    BaseResponse commentNews(long newsId, String text, long replyId, long replyUserId, String replyUserName, long type);

    /** 新闻的评论，新的在前，第pageIndex页(从1起) */
    CommentListResult getCommentList(long newsId, int pageIndex, int pageSize);

    /**
     * Like (true) or unlike (false) a comment by its Id.
     */
    BaseResponse likeComment(long commentId, boolean like);
    /** 专题详情：page为0时各分组带第一页新闻，时间轴取第page页（至少第1页） */
    TopicNewsDetailResult getTopicDetail(long newsId, int page);

    /** 专题分组的第page页新闻 */
    TopicThemeContentResult getThemeContent(long themeId, int page);

    /**
     * Hot search words; takes no parameters.
     */
    HotwordsResult getHotwords();

    /** 标题或摘要含关键字的新闻，第page页 */
    NewsListResult searchNews(String key, int page);
    /** 栏目（或分组）navId的第pageIndex页新闻，第一页带轮播、推荐、广告和分组 */
    NewsListResult getNewsList(long navId, int pageIndex, int pageSize);

    /** 首页栏目navId的第pageIndex页，第一页带轮播、滚动、推荐和广告 */
    HomePageResult getHomePage(long navId, int pageIndex, int pageSize);

    /** 视频播放次数加一 */
    BaseResponse countVideoPlay(long newsId);
}
