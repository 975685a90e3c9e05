/*
 * Footer view for the home list that inflates home_page_footer as children of this LinearLayout.
 */
package com.ixsafen.dznews.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.ixsafen.dznews.R;

/**
 * 首页列表的底部
 */
public class HomePageFooter extends LinearLayout {

    public HomePageFooter(Context context) {
        super(context);
        inflate(context, R.layout.home_page_footer, this);
    }
}
