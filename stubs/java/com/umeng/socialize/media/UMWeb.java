/* 友盟分享 SDK（com.umeng.socialize）的替身：分享的网页链接。 */
package com.umeng.socialize.media;

public class UMWeb {
    public String mUrl;
    public String mTitle;
    public String mDescription;
    private UMImage mThumb;

    public UMWeb(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }
}
