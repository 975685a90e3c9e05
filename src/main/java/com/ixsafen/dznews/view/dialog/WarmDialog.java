/*
 * Confirm dialog with a title, content and sure and cancel buttons; the caller sets the texts with
 * setDigViewTxt and a listener, and either button closes the dialog before reporting to the
 * listener.
 */
package com.ixsafen.dznews.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixsafen.dznews.R;

/**
 * 温馨提示对话框：标题、内容、确定和取消按钮
 */
public class WarmDialog extends Dialog implements View.OnClickListener {

    /**
     * Callback for the two buttons only; closing the dialog by back press or outside touch calls
     * neither method.
     */
    public interface OnActionBtnClickListener {
        void onSure();

        void onCancel();
    }

    private TextView mTitle;
    private TextView mContent;
    private TextView mSureBtn;
    private TextView mCancelBtn;
    private OnActionBtnClickListener mListener;

    public WarmDialog(Context context) {
        super(context);
        // Must come before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_warm);
        mTitle = (TextView) findViewById(R.id.warm_title);
        mContent = (TextView) findViewById(R.id.warm_content);
        mSureBtn = (TextView) findViewById(R.id.warm_sure);
        mCancelBtn = (TextView) findViewById(R.id.warm_cancel);
        mSureBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
    }

    public void setActionBtnClickListener(OnActionBtnClickListener listener) {
        mListener = listener;
    }

    public void setContentGravity(int gravity) {
        mContent.setGravity(gravity);
    }

    /** 标题或内容为空时不显示 */
    public void setDigViewTxt(String title, String content, String sure, String cancel) {
        mTitle.setText(title);
        mTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        mContent.setText(content);
        mContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        mSureBtn.setText(sure);
        mCancelBtn.setText(cancel);
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, so the dialog closes even when no listener is set.
        dismiss();
        if (mListener == null) {
            return;
        }
        // Only the two buttons are registered, so any click other than the sure button counts as
        // cancel.
        if (v == mSureBtn) {
            mListener.onSure();
        } else {
            mListener.onCancel();
        }
    }
}
