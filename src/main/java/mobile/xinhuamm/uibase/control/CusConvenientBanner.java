/*
 * Banner carousel that adds nothing to ConvenientBanner. It only passes both constructors through,
 * so it can be declared in layouts.
 */
package mobile.xinhuamm.uibase.control;

import android.content.Context;
import android.util.AttributeSet;

import mobile.xinhuamm.uibase.control.convenientbanner.ConvenientBanner;

/**
 * 应用布局中使用的轮播图
 */
public class CusConvenientBanner<T> extends ConvenientBanner<T> {

    public CusConvenientBanner(Context context) {
        super(context);
    }

    public CusConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
