/*
 * Response shape for the home page, made of the BaseResponse status plus one Data wrapper that
 * groups several CarouselNews lists with the main SimpleNews list.
 */
package mobile.xinhuamm.model.news;

import java.io.Serializable;
import java.util.List;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.SimpleNews;

/**
 * 首页：轮播、滚动、推荐、广告和新闻
 */
public class HomePageResult extends BaseResponse {
    public DataWrapper Data;

    /**
     * Nothing here fills the lists, so each one stays null unless it is set. NewsListPresenter
     * marks read items only in IndexContent.
     */
    public static class DataWrapper implements Serializable {
        public List<CarouselNews> Focus;
        public List<CarouselNews> Rolling;
        public List<CarouselNews> Recommend;
        public List<CarouselNews> AdvertBoxData;
        public List<SimpleNews> IndexContent;
    }
}
