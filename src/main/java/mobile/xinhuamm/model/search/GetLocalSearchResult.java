/*
 * Response whose Data is a list of id and title pairs returned by a local search.
 */
package mobile.xinhuamm.model.search;

import java.io.Serializable;
import java.util.List;

import mobile.xinhuamm.model.BaseResponse;

/**
 * 地区搜索结果
 */
public class GetLocalSearchResult extends BaseResponse {
    public List<LocalItem> Data;

    /**
     * Minimal serializable entry that carries only an id and a title.
     */
    public static class LocalItem implements Serializable {
        public long Id;
        public String Title;
    }
}
