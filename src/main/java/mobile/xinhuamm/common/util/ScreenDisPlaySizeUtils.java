/*
 * Reads the screen width in pixels from the context's current display metrics.
 */
package mobile.xinhuamm.common.util;

import android.content.Context;

public class ScreenDisPlaySizeUtils {

    /** 屏幕宽度(像素) */
    public static int width(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
