/*
 * Response whose Data is a plain list of hot search-word strings.
 */
package mobile.xinhuamm.model.search;

import java.util.List;

import mobile.xinhuamm.model.BaseResponse;

/**
 * 搜索热词
 */
public class HotwordsResult extends BaseResponse {
    public List<String> Data;
}
