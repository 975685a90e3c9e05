/*
 * Plain mutable bean for one news list entry. Each field has its own getter and setter with no
 * checks or conversions, so values read back exactly as they were stored. Two fields carry
 * annotations from the UI-base library. The image URL and the id start with defaults, and every
 * other field starts as Java's null or zero. No method ties one field to another.
 */
package com.ixsafen.dznews.model;

import java.util.ArrayList;

import mobile.xinhuamm.uibase.adapter.ItemType;
import mobile.xinhuamm.uibase.control.photobrow.PhotoImgUrl;

public class NewsItemModel {

    /**
     * Starts as the string "0", not null, and no accessor in this class reads or writes it.
     */
    private String newsId = "0";
    private int newsType;

    private String newsTag;
    /**
     * Marks this field for the photo-browser package; getImgUrl and setImgUrl below read and write
     * it like any other field.
     */
    @PhotoImgUrl
    private String imgUrl = "http://img.news.example/SimpleNews/201607/20160728133851_6575.gif";
    private String clickCount;
    private String comment;
    private String detailurl;
    private String linkUrl;
    private String releaseDate;
    private String homeThumb;
    /**
     * The list is stored by reference, so changes the caller makes to it afterwards are visible
     * through getImgUrlList.
     */
    private ArrayList<String> imgUrlList;
    private String weboPath;
    private String subTitle;
    private String shortTitle;
    private String newsSource;

    /**
     * Annotated for the adapter package as the item's type, while the class itself treats it as an
     * ordinary int that defaults to 0.
     */
    @ItemType
    private int showType;

    private int relid;

    public String getClickCount() {
        return clickCount;
    }

    public void setClickCount(String clickCount) {
        this.clickCount = clickCount;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDetailurl() {
        return detailurl;
    }

    public void setDetailurl(String detailurl) {
        this.detailurl = detailurl;
    }

    public String getHomeThumb() {
        return homeThumb;
    }

    public void setHomeThumb(String homeThumb) {
        this.homeThumb = homeThumb;
    }

    public int getNewsType() {
        return newsType;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public String getNewsTag() {
        return newsTag;
    }

    public void setNewsTag(String newsTag) {
        this.newsTag = newsTag;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public ArrayList<String> getImgUrlList() {
        return imgUrlList;
    }

    public void setImgUrlList(ArrayList<String> imgUrlList) {
        this.imgUrlList = imgUrlList;
    }

    public int getRelid() {
        return relid;
    }

    public void setRelid(int relid) {
        this.relid = relid;
    }

    public String getWeboPath() {
        return weboPath;
    }

    public void setWeboPath(String weboPath) {
        this.weboPath = weboPath;
    }


    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getNewsSource() {
        return newsSource;
    }

    public void setNewsSource(String newsSource) {
        this.newsSource = newsSource;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
