/*
 * Converts dp to pixels and reads the screen size in pixels from the current display metrics.
 */
package mobile.xinhuamm.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与单位换算
 */
public class UiUtils {

    public static float dp2px(Context context, float dp) {
        // Example: 16 dp at density 3.0 is 48 px; the result is not rounded.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** 屏幕宽度(像素) */
    public static float getWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /** 屏幕高度(像素) */
    public static float getHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
