/*
 * A single shared instance opens and closes the soft keyboard for a given view, looking up
 * InputMethodManager from that view's context on each call.
 */
package mobile.xinhuamm.uibase.control.comment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘的弹出与收起
 */
public class KeyboardManager {

    private static final KeyboardManager INSTANCE = new KeyboardManager();

    public static KeyboardManager getStance() {
        return INSTANCE;
    }

    /** 输入框获得焦点并弹出软键盘(等它显示出来后) */
    public void showKeyboard(final View view) {
        view.requestFocus();
        // Posted to the view's queue so that showSoftInput runs after the current pass, once the
        // focus request has taken effect.
        view.post(new Runnable() {
            @Override
            public void run() {
                imm(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    public void hideKeyboard(View view) {
        imm(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private static InputMethodManager imm(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
