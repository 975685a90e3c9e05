/*
 * Inflates a title text view and two ImgBtnWithTxt buttons, then passes the title, button content
 * and click listeners through to them. Both buttons stay hidden until they are given an image or
 * text, because ImgBtnWithTxt starts gone.
 */
package mobile.xinhuamm.uibase.control.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobile.xinhuamm.R;

/**
 * 标题栏：居中标题，左右各一个按钮(图片和/或文字)，背景为应用主色
 */
public class TitleBar extends RelativeLayout {

    private TextView mTitle;
    private ImgBtnWithTxt mLeftBtn;
    private ImgBtnWithTxt mRightBtn;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.uibase_title_bar, this);
        mTitle = (TextView) findViewById(R.id.uibase_title_text);
        mLeftBtn = (ImgBtnWithTxt) findViewById(R.id.uibase_title_left);
        mRightBtn = (ImgBtnWithTxt) findViewById(R.id.uibase_title_right);
        // The super constructor has already applied any background from attrs, so the app colour
        // is used only when none was given.
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.uibase_app_color));
        }
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTitle(int resId) {
        mTitle.setText(resId);
    }

    /** 标题栏背景色(颜色值，如 Color.parseColor(AppColor)) */
    public void setTitleBackgroundRes(int color) {
        setBackgroundColor(color);
    }

    public void setLeftBtnOnlyImage(int imgResId) {
        mLeftBtn.setOnlyImage(imgResId);
    }

    public void setLeftBtnOnClickListen(View.OnClickListener listener) {
        // Sets only the listener, so a button with no image or text stays hidden even with a
        // listener.
        mLeftBtn.setOnClickListener(listener);
    }

    /**
     * Argument order differs: text comes first here, but the image comes first in
     * ImgBtnWithTxt.setImgAndTxt.
     */
    public void setLeftBtn(String text, int imgResId, View.OnClickListener listener) {
        mLeftBtn.setImgAndTxt(imgResId, text);
        mLeftBtn.setOnClickListener(listener);
    }

    public void setRightBtnOnlyText(String text) {
        // Passing 0 as the image hides any image the right button had, leaving only the text.
        mRightBtn.setImgAndTxt(0, text);
    }

    public void setRightBtnOnClickListen(View.OnClickListener listener) {
        mRightBtn.setOnClickListener(listener);
    }

    public void setRightBtn(String text, int imgResId, View.OnClickListener listener) {
        mRightBtn.setImgAndTxt(imgResId, text);
        mRightBtn.setOnClickListener(listener);
    }
}
