/*
 * Describes one carousel page of the banner package, kept separate from its creator.
 */
package mobile.xinhuamm.uibase.control.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * 轮播的一页：创建页面视图，并用第 position 条数据更新它
 */
public interface Holder<T> {

    View createView(Context context);

    /**
     * Receives both the index and the item, so a page can vary by position as well as by data.
     */
    void UpdateUI(Context context, int position, T data);
}
