/*
 * Default check, based only on the content view, of whether a pull-down may begin.
 */
package mobile.xinhuamm.uibase.control.ptr;

import android.view.View;

public class PtrDefaultHandler {

    /** 内容已滚动到顶部（不能再向上滚）时才可下拉 */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return !content.canScrollVertically(-1);
    }
}
