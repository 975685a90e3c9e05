/*
 * Serializable group that pairs an id and a title with the SimpleNews items listed under it.
 */
package mobile.xinhuamm.model.news;

import java.io.Serializable;
import java.util.List;

import mobile.xinhuamm.model.SimpleNews;

/**
 * 栏目分组：标题和其下的新闻
 */
public class ModilarItemData implements Serializable {
    public long Id;
    public String Title;
    public List<SimpleNews> ContentList;
}
