/*
 * Serializable item used for columns, menu entries and carousel slides. UIData keys columns by Id
 * and reads IsDefault.
 */
package mobile.xinhuamm.model;

import java.io.Serializable;

/**
 * 轮播图、菜单、栏目等可点击项
 */
public class CarouselNews implements Serializable {
    public long Id;
    public String Title;
    public String Meno;
    public String ImgUrl;
    public String ImgUrlAction;
    public String LinkUrl;
    public String Template;
    public long IsShare;
    public long IsMine;
    /**
     * 1 marks a default column, which UIData always subscribes and never unsubscribes.
     */
    public int IsDefault;
    public int IsNew;
    public String CompanyName;
    public String CompanyIcon;
}
