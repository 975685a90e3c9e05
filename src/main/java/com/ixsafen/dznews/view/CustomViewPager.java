/*
 * Plain ViewPager subclass used for column tabs, adding nothing beyond the XML-inflation
 * constructor.
 */
package com.ixsafen.dznews.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 栏目页签的ViewPager
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
