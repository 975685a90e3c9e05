/*
 * Plain holder for the resource ids of one footer tab: its layout, default label, icons and text
 * colors. titleText is not set by the constructor and stays null until setTitleText is called or
 * the public field is assigned.
 */
package com.ixsafen.dznews.model;

/**
 * 底部标签模板：布局、默认文字、图标和文字颜色的资源
 */
public class FooterTabItem {
    public int layoutResId;
    public int defaultTextResId;
    public int selectedDrawableId;
    public int focusDrawableIconId;
    public int normalTextColorId;
    public int focusTextColorId;
    /**
     * The only field the constructor leaves unset.
     */
    public String titleText;

    public FooterTabItem(int layoutResId, int defaultTextResId, int selectedDrawableId,
                         int focusDrawableIconId, int normalTextColorId, int focusTextColorId) {
        this.layoutResId = layoutResId;
        this.defaultTextResId = defaultTextResId;
        this.selectedDrawableId = selectedDrawableId;
        this.focusDrawableIconId = focusDrawableIconId;
        this.normalTextColorId = normalTextColorId;
        this.focusTextColorId = focusTextColorId;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }
}
