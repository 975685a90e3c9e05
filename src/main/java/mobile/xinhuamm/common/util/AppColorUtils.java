/*
 * Turns a server colour string into a pressed, disabled and normal StateListDrawable of rounded
 * shapes, falling back to the app colour resource when the string is empty or cannot be parsed.
 */
package mobile.xinhuamm.common.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import mobile.xinhuamm.R;

/**
 * 用服务端下发的应用主色(如 "#D81E06")生成按钮背景
 */
public class AppColorUtils {

    /** 主色按钮背景：按下时颜色加深；主色为空时用默认主色 */
    public static StateListDrawable newSelector(Context context, String appColor) {
        return newSelectorByGradient(context, appColor, 0);
    }

    /** 同 newSelector，带圆角(dp) */
    public static StateListDrawable newSelectorByGradient(Context context, String appColor, float radiusDp) {
        int color = parse(context, appColor);
        // Example: 4 dp at density 2.0 gives an 8 px corner radius.
        float radius = UiUtils.dp2px(context, radiusDp);
        StateListDrawable selector = new StateListDrawable();
        // Order matters: the drawable uses the first matching state set, and the empty set matches
        // everything, so it must stay last.
        selector.addState(new int[]{android.R.attr.state_pressed}, shape(darker(color), radius));
        selector.addState(new int[]{-android.R.attr.state_enabled}, shape(Color.LTGRAY, radius));
        selector.addState(new int[]{}, shape(color, radius));
        return selector;
    }

    /** 主色的整数值；为空或不合法时用默认主色 */
    public static int parse(Context context, String appColor) {
        if (!TextUtils.isEmpty(appColor)) {
            try {
                // Color.parseColor throws IllegalArgumentException for formats it does not know,
                // which drops through to the default below.
                return Color.parseColor(appColor);
            } catch (IllegalArgumentException ignored) {
            }
        }
        return ContextCompat.getColor(context, R.color.uibase_app_color);
    }

    private static Drawable shape(int color, float radius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(radius);
        return d;
    }

    private static int darker(int color) {
        // Scales each channel to 80% and keeps alpha: #D81E06, that is (216, 30, 6), becomes (172,
        // 24, 4).
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * 0.8f),
                (int) (Color.green(color) * 0.8f), (int) (Color.blue(color) * 0.8f));
    }
}
