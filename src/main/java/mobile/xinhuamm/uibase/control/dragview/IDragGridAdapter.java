package mobile.xinhuamm.uibase.control.dragview;

/**
 * DragGridView 的适配器要实现的拖动操作
 */
public interface IDragGridAdapter {

    /** 拖动开始：隐藏被拖的原条目 */
    void hideView(int pos);

    /** 拖动结束：显示隐藏的条目 */
    void showHideView();

    void removeView(int pos);

    /** 把被拖条目移到 destPos */
    void swapView(int draggedPos, int destPos);

    /** 固定的条目不能拖动，也不能被换位 */
    boolean isPin(int pos);

    /** 条目被长按 */
    void notifyLongClick();
}
