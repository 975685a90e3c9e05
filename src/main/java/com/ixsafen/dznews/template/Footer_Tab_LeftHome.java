/*
 * Navigator_Template_List under its own class name with no added behavior. It only passes on the
 * layout-inflation constructor.
 */
package com.ixsafen.dznews.template;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 带左侧菜单的首页标签(TIND004)：首页新闻列表，标题栏和左侧菜单由HomeActivity提供
 */
public class Footer_Tab_LeftHome extends Navigator_Template_List {

    public Footer_Tab_LeftHome(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
