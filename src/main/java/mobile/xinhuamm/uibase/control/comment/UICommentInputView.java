/*
 * A comment input panel that starts hidden. show() makes it visible, focuses the edit box and
 * opens the keyboard; hide() does the reverse, and each tells the listener through showState. Send
 * reads the trimmed text and shows a toast when it is empty. Otherwise it hides the panel, then
 * either opens the login activity, when one is set and no user is cached, or passes the text to
 * the listener's submit. The text is not cleared on submit, so callers use clearComments.
 */
package mobile.xinhuamm.uibase.control.comment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import mobile.xinhuamm.R;
import mobile.xinhuamm.common.util.AppColorUtils;
import mobile.xinhuamm.datamanager.DataManager;

/**
 * 写评论的输入框：show() 弹出并打开软键盘，点“发送”把内容交给监听者，点“取消”收起
 */
public class UICommentInputView extends LinearLayout {

    public interface IcommentViewVisiableListener {
        /** 输入框弹出(true)或收起(false) */
        void showState(boolean show);

        /** 提交评论内容 */
        void submit(String comments);
    }

    private final EditText mEdit;
    private final TextView mTitle;
    private IcommentViewVisiableListener mListener;
    private Class<?> mLoginActivity;

    public UICommentInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Clickable, so taps on the panel background are consumed and do not reach the views
        // behind it.
        setClickable(true);
        inflate(context, R.layout.uibase_comment_input, this);
        mEdit = (EditText) findViewById(R.id.uibase_comment_edit);
        mTitle = (TextView) findViewById(R.id.uibase_comment_title);
        TextView send = (TextView) findViewById(R.id.uibase_comment_send);
        // The send color is read from the cached app color once, at construction; later changes to
        // the cache are not picked up.
        send.setTextColor(AppColorUtils.parse(context, DataManager.getInstance(context).getGlobalCache().AppColor));
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        findViewById(R.id.uibase_comment_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        setVisibility(GONE);
    }

    /** 未登录时提交评论要打开的登录界面 */
    public void setLoginActivity(Class<?> loginActivity) {
        mLoginActivity = loginActivity;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setCommentViewVisiableListener(IcommentViewVisiableListener listener) {
        mListener = listener;
    }

    public void show() {
        setVisibility(VISIBLE);
        KeyboardManager.getStance().showKeyboard(mEdit);
        if (mListener != null) {
            mListener.showState(true);
        }
    }

    public void hide() {
        KeyboardManager.getStance().hideKeyboard(mEdit);
        setVisibility(GONE);
        if (mListener != null) {
            mListener.showState(false);
        }
    }

    public String getComments() {
        // Trimmed, so text made only of spaces counts as empty and is rejected by submit.
        return mEdit.getText().toString().trim();
    }

    public void clearComments() {
        mEdit.setText("");
    }

    private void submit() {
        String comments = getComments();
        if (TextUtils.isEmpty(comments)) {
            Toast.makeText(getContext(), "请输入评论内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // The panel closes before the login check. On the login path the typed text stays in the
        // box but is not submitted, so the user has to send again.
        hide();
        // Without a login activity set, the comment goes to the listener whatever the login state.
        if (mLoginActivity != null && DataManager.getInstance(getContext()).getGlobalCache().getUserData() == null) {
            getContext().startActivity(new Intent(getContext(), mLoginActivity));
        } else if (mListener != null) {
            mListener.submit(comments);
        }
    }
}
