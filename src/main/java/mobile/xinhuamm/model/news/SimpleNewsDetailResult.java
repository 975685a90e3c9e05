/*
 * Response carrying a single SimpleNews item as its Data.
 */
package mobile.xinhuamm.model.news;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.SimpleNews;

/**
 * 新闻详情
 */
public class SimpleNewsDetailResult extends BaseResponse {
    public SimpleNews Data;
}
