/*
 * Inflates an image and a text view into a horizontal row with 12 dp side padding, and starts
 * hidden. setImgAndTxt shows each part only when it has content and hides the whole button when
 * neither does.
 */
package mobile.xinhuamm.uibase.control.titlebar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobile.xinhuamm.R;

/**
 * 标题栏上的按钮：图片和/或文字；两者都没有时不显示
 */
public class ImgBtnWithTxt extends LinearLayout {

    private ImageView mImage;
    private TextView mText;

    public ImgBtnWithTxt(Context context) {
        this(context, null);
    }

    public ImgBtnWithTxt(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        inflate(context, R.layout.uibase_img_btn_with_txt, this);
        mImage = (ImageView) findViewById(R.id.uibase_btn_img);
        mText = (TextView) findViewById(R.id.uibase_btn_txt);
        setVisibility(GONE);
    }

    public void setOnlyImage(int imgResId) {
        setImgAndTxt(imgResId, null);
    }

    /** imgResId 为0表示没有图片，text 为空表示没有文字 */
    public void setImgAndTxt(int imgResId, String text) {
        // Resource 0 leaves the previous drawable in the image view but hides it, since 0 is not a
        // valid resource id.
        if (imgResId != 0) {
            mImage.setImageResource(imgResId);
        }
        mImage.setVisibility(imgResId != 0 ? VISIBLE : GONE);
        mText.setText(text);
        mText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        // E.g. (0, "") or (0, null) hides the button, so a side of the title bar can be cleared
        // this way.
        setVisibility(imgResId != 0 || !TextUtils.isEmpty(text) ? VISIBLE : GONE);
    }
}
