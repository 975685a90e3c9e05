/*
 * Item for a rolling-text carousel, built from a CarouselNews whose id and title are copied out
 * and which is also kept whole.
 */
package com.ixsafen.dznews.model.recommend;

import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.uibase.control.rollingtext.RollingTextView;

public class RollingModel {

    public long id;
    @RollingTextView.TitleTxtAnim
    public String title;
    public CarouselNews data;

    public RollingModel(CarouselNews news) {
        this.id = news.Id;
        this.title = news.Title;
        this.data = news;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
