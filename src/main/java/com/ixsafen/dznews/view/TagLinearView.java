/*
 * Gives a LinearLayout a rounded-rectangle GradientDrawable background built from a stroke width,
 * stroke colour, fill colour and corner radius. Defaults come from dimension and colour resources
 * in the field initialisers. The chainable setters only store values, and update() copies them
 * into the one shared drawable and sets it as the background. A setter chain must therefore end
 * with update(), as changeWholeColorByResId does.
 */
package com.ixsafen.dznews.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ixsafen.dznews.R;

public final class TagLinearView extends LinearLayout {

    private int strokeWidth = getResources().getDimensionPixelSize(R.dimen.tag_stroke_width);
    /**
     * Has no initialiser, so it stays 0 (fully transparent ARGB) until strokeColor() is called,
     * and the constructor's update() draws no visible border.
     */
    private int strokeColor;
    private int solidColor = getResources().getColor(R.color.white);
    private int radius = getResources().getDimensionPixelSize(R.dimen.tag_corner_radius);
    private int textColor = getResources().getColor(R.color.black);
    /**
     * A single drawable is reused, and each update mutates it in place instead of allocating a new
     * one.
     */
    private GradientDrawable drawable = new GradientDrawable();

    public TagLinearView(Context context) {
        this(context, null);
    }

    public TagLinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Applies the resource defaults at construction, so the view has a background before any
        // setter runs.
        update();
    }

    /**
     * 通过颜色资源ID改变颜色
     *
     * @param strokeColorRes 你需要改变的颜色资源ID
     */
    public void changeWholeColorByResId(int strokeColorRes, int strokeWidthRes, int solidColorRes,
            int radiusRes, int textColorRes) {
        strokeColor(getResources().getColor(strokeColorRes))
                .strokeWidth(getResources().getDimensionPixelSize(strokeWidthRes))
                .solidColor(getResources().getColor(solidColorRes))
                .radius(getResources().getDimensionPixelSize(radiusRes))
                .textColor(getResources().getColor(textColorRes))
                .update();
    }

    private void changeWholeColor(int strokeColor, int strokeWidth, int solidColor, int radius) {

        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadius(radius);
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(solidColor);

        // setBackground exists only from API 16 (Jelly Bean), so older devices fall back to the
        // deprecated setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            setBackground(drawable);
        else
            setBackgroundDrawable(drawable);
    }

    /**
     * Returns this for chaining, and nothing changes on screen until update() runs.
     */
    public TagLinearView strokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public TagLinearView strokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public TagLinearView solidColor(int solidColor) {
        this.solidColor = solidColor;
        return this;
    }

    public TagLinearView radius(int radius) {
        this.radius = radius;
        return this;
    }

    public TagLinearView textColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public void update() {
        changeWholeColor(strokeColor, strokeWidth, solidColor, radius);
    }
}
