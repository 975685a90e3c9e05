/*
 * Shows a small popup with a comment action just below a tapped text view and reports taps on it
 * back to a listener. The caller stores the item with setParams and a callback with
 * setClickLisener, then calls show with the tapped view. show highlights that view and places the
 * popup under it, and dismissing the popup restores a white background. Tapping the popup's
 * wrapper passes the stored item to the callback and closes the popup, and calling show while the
 * popup is open closes it instead of opening it again.
 */
package com.ixsafen.dznews.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixsafen.dznews.R;

public class CommentOpratePopWindwo<T> implements View.OnClickListener {

    private Context mContext;
    private PopupWindow mPopup;
    private CommentOpratePopClick popClick;
    /**
     * Item handed to the callback on tap; it stays null until setParams is called.
     */
    private T entity;
    private TextView tvContent;

    public CommentOpratePopWindwo(Context ctx) {
        mContext = ctx;
    }

    public void setParams(T carouselNews) {

        entity = carouselNews;
    }

    /**
     * Returns true only if a visible popup was closed; clearing the reference makes the next show
     * build a new window.
     */
    public boolean dismiss() {

        if (mPopup != null && mPopup.isShowing()) {
            mPopup.dismiss();
            mPopup = null;
            return true;

        }
        return false;

    }

    public boolean show(View v) {

        // Toggle behaviour: a second call while the popup is visible only closes it and returns
        // false.
        if (dismiss()) {
            return false;
        }
        v.setBackgroundColor(Color.parseColor("#aad7eb"));
        View mainView = LayoutInflater.from(mContext).inflate(R.layout.comment_popup_window, null);
        int width = (int) mContext.getResources().getDimension(R.dimen.comment_popwindow_width_per);
        int height = (int) mContext.getResources().getDimension(R.dimen.comment_popwindow_height);
        View clickZone = mainView.findViewById(R.id.rlCommentWrapper);
        clickZone.setOnClickListener(this);

        // The tapped view is cast to TextView, so show must be given a TextView; the dismiss
        // listener uses this field to reset its background.
        tvContent = (TextView) v;

        int offY = v.getHeight();
        mPopup = new PopupWindow(mainView, width, height);
        mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvContent.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        });
        mPopup.setFocusable(false);
        // A non-null background together with outside-touchable lets touches outside the popup
        // close it.
        mPopup.setBackgroundDrawable(new BitmapDrawable());
        mPopup.setOutsideTouchable(true);

        int[] location = new int[2];
        v.getLocationOnScreen(location);

        // Centres the popup horizontally on the view and puts it at the view's bottom edge; for
        // example, a view at x=100 with width 300 and a popup width of 200 gives x = 100 + (300 -
        // 200) / 2 = 150.
        mPopup.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + (v.getWidth() - width) / 2,
                location[1] + offY);

        return true;

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.rlCommentWrapper:
                if (this.popClick != null) {
                    this.popClick.comment(entity);
                }
                // Runs even when no callback is set, so a tap always closes the popup.
                dismiss();
                break;
        }

    }

    public void setClickLisener(CommentOpratePopClick popClick) {
        this.popClick = popClick;
    }

    public interface CommentOpratePopClick<T> {
        public void comment(T carouselNews);

    }

}
