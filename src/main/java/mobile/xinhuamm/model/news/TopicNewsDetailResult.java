/*
 * Response for a topic page: header fields, carousel items, named groups of news and an ungrouped
 * news list, all inside one Data wrapper.
 */
package mobile.xinhuamm.model.news;

import java.io.Serializable;
import java.util.List;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.SimpleNews;

/**
 * 专题详情：专题信息、轮播和各分组的新闻
 */
public class TopicNewsDetailResult extends BaseResponse {
    public DataWrapper Data;

    /**
     * Each list stays null unless it is set. Title, ImgUrl and ShareUrl describe the topic as a
     * whole.
     */
    public static class DataWrapper implements Serializable {
        public String Title;
        public String Meno;
        public String ImgUrl;
        public String ShareUrl;
        public List<CarouselNews> FocusData;
        /**
         * The field and its element type share the name ThemeData. Inside this class the type
         * resolves to the nested ThemeData class below.
         */
        public List<ThemeData> ThemeData;
        public List<SimpleNews> ContentList;
    }

    /** 专题分组 */
    public static class ThemeData implements Serializable {
        public long Id;
        public String Title;
        public List<SimpleNews> ContentList;
    }
}
