/*
 * Tag label whose background is a rounded rectangle drawable with a stroke colour and a fill
 * colour. The chained setters only store values; update() must be called afterwards to rebuild and
 * apply the background.
 */
package com.ixsafen.dznews.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixsafen.dznews.R;

/**
 * 新闻标签：带彩色边框（可填充底色）的文字
 */
public class TagTextView extends TextView {

    /**
     * Field initializers run after super(), so resources are available here.
     */
    private int strokeWidth = getResources().getDimensionPixelSize(R.dimen.tag_stroke_width);
    /**
     * 0 until set, which draws the stroke fully transparent.
     */
    private int strokeColor;
    private int solidColor = Color.WHITE;
    private int radius = getResources().getDimensionPixelSize(R.dimen.tag_corner_radius);
    private GradientDrawable drawable = new GradientDrawable();

    public TagTextView(Context context) {
        this(context, null);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Applies the defaults at construction: white fill and a transparent stroke.
        update();
    }

    public TagTextView strokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public TagTextView solidColor(int solidColor) {
        this.solidColor = solidColor;
        return this;
    }

    public TagTextView textColor(int textColor) {
        setTextColor(textColor);
        return this;
    }

    public void update() {
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadius(radius);
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(solidColor);
        setBackground(drawable);
    }
}
