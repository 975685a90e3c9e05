package mobile.xinhuamm.datamanager.news;

import android.content.Context;

import mobile.xinhuamm.datamanager.RemoteDataSource;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.news.HomePageResult;
import mobile.xinhuamm.model.news.NewsListResult;

public class NewsDataSource extends RemoteDataSource implements INewsDataSource {

    public NewsDataSource(Context context) {
        super(context);
    }

    @Override
    public NewsListResult getNewsList(long navId, int pageIndex, int pageSize) {
        return get(NewsListResult.class, "getNewsList", "NavId", navId, "PageIndex", pageIndex, "PageSize", pageSize);
    }

    @Override
    public HomePageResult getHomePage(long navId, int pageIndex, int pageSize) {
        return get(HomePageResult.class, "getHomePage", "NavId", navId, "PageIndex", pageIndex, "PageSize", pageSize);
    }

    @Override
    public BaseResponse praiseNews(long newsId, boolean isPraise) {
        return post(BaseResponse.class, "praiseNews", "NewsId", newsId, "IsPraise", isPraise ? 1 : 0);
    }

    @Override
    public BaseResponse hateNews(long newsId, boolean isHate) {
        return post(BaseResponse.class, "hateNews", "NewsId", newsId, "IsHate", isHate ? 1 : 0);
    }

    @Override
    public BaseResponse countVideoPlay(long newsId) {
        return post(BaseResponse.class, "countVideoPlay", "NewsId", newsId);
    }
}
