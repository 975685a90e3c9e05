/*
 * Response for one page of a column's news: the BaseResponse status plus a Data wrapper holding
 * carousel lists, the page's news and grouped news.
 */
package mobile.xinhuamm.model.news;

import java.io.Serializable;
import java.util.List;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.SimpleNews;

/**
 * 栏目新闻列表
 */
public class NewsListResult extends BaseResponse {
    public DataWrapper Data;

    /**
     * requestList marks read items only in Contents. The SimpleNews lists inside ModilarData keep
     * haveRead as they were returned.
     */
    public static class DataWrapper implements Serializable {
        public List<CarouselNews> Focus;
        public List<CarouselNews> Recommend;
        public List<CarouselNews> AdvertBoxData;
        public List<SimpleNews> Contents;
        public List<ModilarItemData> ModilarData;
    }
}
