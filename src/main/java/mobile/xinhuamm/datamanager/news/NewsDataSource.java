package mobile.xinhuamm.datamanager.news;

import android.content.Context;

import mobile.xinhuamm.datamanager.RemoteDataSource;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.news.SimpleNewsDetailResult;

public class NewsDataSource extends RemoteDataSource implements INewsDataSource {

    public NewsDataSource(Context context) {
        super(context);
    }

    @Override
    public SimpleNewsDetailResult getNewsDetail(long newsId) {
        return get(SimpleNewsDetailResult.class, "getNewsDetail", "Id", newsId);
    }

    @Override
    public BaseResponse forwordNews(long newsId, int platform) {
        return post(BaseResponse.class, "forwordNews", "NewsId", newsId, "Platform", platform);
    }
}
