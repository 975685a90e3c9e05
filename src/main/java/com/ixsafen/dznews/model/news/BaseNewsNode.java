/*
 * Serializable wrapper around one SimpleNews that a news list uses as a node. Integer constants
 * from 0 to 22 name list item layouts. Nearly every accessor reads or writes a field of data
 * directly, so data must be set before any of them is called. Like and hate setters change that
 * shared SimpleNews object itself. A few getters turn numeric fields into strings or a boolean.
 */
package com.ixsafen.dznews.model.news;

import java.io.Serializable;
import java.util.List;

import mobile.xinhuamm.model.SimpleNews;

public class BaseNewsNode implements Serializable {
    private static final int ENUM_BASE = 0;
    public static final int LISTITEM_BASE_NEWS_RAT = ENUM_BASE + 0;
    public static final int LISTITEM_BASE_NEWS_OX = ENUM_BASE + 1;
    public static final int LISTITEM_IMAGE_NEWS_RAT = ENUM_BASE + 2;
    public static final int LISTITEM_IMAGE_NEWS_OX = ENUM_BASE + 3;
    public static final int LISTITEM_IMAGE_NEWS_TIGER = ENUM_BASE + 4;
    /**
     * Values, not declaration order, count here: OX is 6 and RAT below is 5, and all 23 constants
     * are distinct.
     */
    public static final int LISTITEM_VIDEO_NEWS_OX = ENUM_BASE + 6;
    public static final int LISTITEM_VIDEO_NEWS_RAT = ENUM_BASE + 5;
    public static final int LISTITEM_ADVERTISE_NEWS_RAT = ENUM_BASE + 7;
    public static final int LISTITEM_BASE_NEWS_DRAGON = ENUM_BASE + 8;
    public static final int LISTITEM_TEXT_NEWS_RAT = ENUM_BASE + 9;
    public static final int LISTITEM_TEXT_NEWS_OX = ENUM_BASE + 10;
    public static final int LISTITEM_BASE_NEWS_RABBIT = ENUM_BASE + 11;
    public static final int LISTITEM_BASE_NEWS_SNAKE = ENUM_BASE + 12;
    public static final int LISTITEM_BASE_NEWS_HORSE = ENUM_BASE + 13;
    public static final int LISTITEM_BASE_BLOCK_RECOMMEND = ENUM_BASE + 14;
    public static final int LISTITEM_BASE_BLOCK_TITLE = ENUM_BASE + 15;
    public static final int LISTITEM_BASE_TOPIC_LOADMORE = ENUM_BASE + 16;
    public static final int LISTITEM_BASE_DOUBLE = ENUM_BASE + 17;
    public static final int LISTITEM_BASE_NEWS_DETAIL = ENUM_BASE + 18;
    public static final int LISTITEM_BASE_VIDEO_SINGEL = ENUM_BASE + 19;
    public static final int LISTITEM_BASE_VIDEO = ENUM_BASE + 20;
    public static final int LISTITEM_BASE_WEIXIN_TITLE = ENUM_BASE + 21;
    public static final int LISTITEM_BASE_WENZHENG = ENUM_BASE + 22;


    // 保存newsData数据！！！
    public SimpleNews data;
    public String template;
    public int displayType;
    public String groupName;
    public long themeID;

    public long getId() {
        // Throws NullPointerException if data has not been set yet, and the same holds for every
        // accessor below.
        return this.data.Id;
    }


    public void setHateStatus(boolean yesOrNo) {
        data.hated = yesOrNo;
    }

    public boolean isHated() {
        return data.hated;
    }

    public void setLikeStatus(boolean yesOrNo) {
        data.liked = yesOrNo;
    }

    public boolean isLiked() {
        return data.liked;
    }

    public String getVideoUrl() {
        return data.VodUrl;
    }

    public String getImageUrl() {
        return this.data.ImgUrl;
    }

    public List<String> getImageUrlList() {
        return this.data.ImgUrls;
    }

    public String getTitle() {
        return this.data.Title;
    }

    public String getSource() {
        return this.data.Source;
    }

    public String getDate() {
        return this.data.IssueTime;
    }

    public String getUpCount() {
        // Renders the long count in decimal, so 12 likes gives "12".
        return Long.toString(data.Likes);
    }

    public String getDownCount() {
        return Long.toString(data.Hates);
    }

    public long IsShare() {
        return data.IsShare;
    }

    public boolean IsInLing() {
        // Truncates IsInLink to int and returns false only for 2; any other value, such as 0 or 1,
        // gives true.
        return (int) data.IsInLink == 2 ? false : true;
    }

    public String getFirstTag() {
        return data.Tags;
    }

    public String getCount() {

        // Image count as a decimal string, for example 3 gives "3".
        return Integer.toString(data.ImgCount);
    }

    public String getMeno() {
        return data.Meno;
    }


}
