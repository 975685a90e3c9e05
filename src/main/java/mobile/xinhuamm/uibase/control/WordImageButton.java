/*
 * Finds the label text when the image is set and draws it over the image. The constructor reads
 * the XML src attribute, and setImageResource resolves the label again, while setImageDrawable
 * clears it. After the image is drawn, onDraw paints the label as white, centred, 11sp text.
 */
package mobile.xinhuamm.uibase.control;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageButton;

/**
 * 只有图片的按钮：图片上写出与图片同名的文字(如 R.mipmap.detail_share 与 R.string.detail_share)，
 * 换图时字样随之更换；没有同名文字或没有图片时只显示图片。不用按钮的默认样式，与 ImageView 一样显示
 */
public class WordImageButton extends ImageButton {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mWord;

    public WordImageButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        // getAttributeResourceValue returns 0 when src is missing or is not a resource reference,
        // and wordOf turns 0 into no label.
        mWord = wordOf(attrs.getAttributeResourceValue(ANDROID_NS, "src", 0));
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        mWord = wordOf(resId);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A plain drawable has no resource entry name to match, so the label is dropped.
        mWord = null;
    }

    private String wordOf(int imgResId) {
        if (imgResId == 0) {
            return null;
        }
        Resources res = getResources();
        // getIdentifier returns 0 when the app package has no string with the image's entry name.
        int id = res.getIdentifier(res.getResourceEntryName(imgResId), "string", getContext().getPackageName());
        return id == 0 ? null : res.getString(id);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mWord != null) {
            float x = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f;
            // Subtracting ascent (negative) and descent centres the text vertically in the padded
            // area. For example, with ascent -30, descent 8 and a padded area from 0 to 100, the
            // baseline is (100+30-8)/2 = 61, so the text spans 31 to 69 around the centre 50.
            float y = (getPaddingTop() + getHeight() - getPaddingBottom() - mPaint.ascent() - mPaint.descent()) / 2f;
            canvas.drawText(mWord, x, y, mPaint);
        }
    }
}
