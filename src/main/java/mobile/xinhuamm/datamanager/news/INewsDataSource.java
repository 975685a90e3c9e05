package mobile.xinhuamm.datamanager.news;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.news.HomePageResult;
import mobile.xinhuamm.model.news.NewsListResult;

/**
 * 新闻接口：列表、详情、专题、搜索、评论
 */
public interface INewsDataSource {
    /** 栏目（或分组）navId的第pageIndex页新闻，第一页带轮播、推荐、广告和分组 */
    NewsListResult getNewsList(long navId, int pageIndex, int pageSize);

    /** 首页栏目navId的第pageIndex页，第一页带轮播、滚动、推荐和广告 */
    HomePageResult getHomePage(long navId, int pageIndex, int pageSize);

    BaseResponse praiseNews(long newsId, boolean isPraise);

    BaseResponse hateNews(long newsId, boolean isHate);

    /** 视频播放次数加一 */
    BaseResponse countVideoPlay(long newsId);
}
