/*
 * Serializable news entry for lists. Server-named fields are followed by lowercase flags and an
 * itemData slot.
 */
package mobile.xinhuamm.model;

import java.io.Serializable;
import java.util.List;

/**
 * 新闻列表中的一条新闻
 */
public class SimpleNews implements Serializable {
    public long Id;
    public String Title;
    public String Meno;
    public String Source;
    public String IssueTime;
    public String Tags;
    public String TagsColor;
    public String Icon;
    public String IconColor;
    public String ImgUrl;
    public List<String> ImgUrls;
    public int ImgCount;
    public String VodUrl;
    public String SoundUrl;
    public String LinkUrl;
    public String ShareUrl;
    public String Template;
    public String DisplayMode;
    public long Likes;
    public long Hates;
    public long IsShare;
    public long IsInLink;
    public long CanComment;
    public long Comments;
    public long ThemeId;
    public String Timeaxis;

    /**
     * These lowercase fields hold per-item view state such as like, dislike, favorite and read
     * marks.
     */
    public boolean liked;
    public boolean hated;
    public boolean collected;
    public boolean haveRead;
    /**
     * Untyped slot; callers must cast it back to whatever they stored.
     */
    public Object itemData;
}
