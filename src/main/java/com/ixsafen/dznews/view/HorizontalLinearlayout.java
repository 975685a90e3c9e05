/*
 * LinearLayout that is always horizontal: the orientation is set after the XML attributes are
 * applied, so it overrides any orientation given in XML.
 */
package com.ixsafen.dznews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 横向排列的LinearLayout（个人中心顶部）
 */
public class HorizontalLinearlayout extends LinearLayout {

    public HorizontalLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
