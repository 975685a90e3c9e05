/*
 * Response for one page of a topic group's news, returned by getThemeContent in
 * TopicContentPresenter.
 */
package mobile.xinhuamm.model.news;

import java.io.Serializable;
import java.util.List;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.SimpleNews;

/**
 * 专题分组的新闻（分页）
 */
public class TopicThemeContentResult extends BaseResponse {
    public DataWrapper Data;

    /**
     * Holds only the news list for the requested page.
     */
    public static class DataWrapper implements Serializable {
        public List<SimpleNews> Contents;
    }
}
