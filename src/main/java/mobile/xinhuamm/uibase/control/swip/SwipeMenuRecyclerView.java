/*
 * At each touch down, closes the open swipe menus of every visible row except the one touched,
 * then leaves the event to normal RecyclerView handling.
 */
package mobile.xinhuamm.uibase.control.swip;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 条目为 SwipeHorizontalMenuLayout 的列表：同一时间只展开一个条目的菜单
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 收起所有展开的菜单 */
    public void closeMenu() {
        closeMenuExcept(null);
    }

    /**
     * Only attached children are checked, so rows already scrolled off are not closed here; a null
     * except matches no child.
     */
    private void closeMenuExcept(View except) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != except && child instanceof SwipeHorizontalMenuLayout
                    && ((SwipeHorizontalMenuLayout) child).isMenuOpen()) {
                ((SwipeHorizontalMenuLayout) child).smoothCloseMenu();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // findChildViewUnder gives null over empty space, in which case every open menu
            // closes.
            closeMenuExcept(findChildViewUnder(e.getX(), e.getY()));
        }
        return super.onInterceptTouchEvent(e);
    }
}
