/*
 * A scroll listener that drives a sticky section title above a RecyclerView. On each scroll it
 * reads the row at the top of the list, shows that row's group name in the header, and reports
 * name changes to an optional listener. When the first row of the next group reaches the header's
 * bottom edge, the header is shifted up to make room for it.
 */
package mobile.xinhuamm.uibase.control.refresh_recyclerview.listener;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * 悬停分组标题：条目以 tag 标明位置（1 列表首个分组，2 新分组的第一条，3 分组内），
 * 以 contentDescription 带分组名；列表滚动时列表上方的悬停标题显示顶部条目的分组名，
 * 下一分组的第一条到达时把它顶上去。
 */
public class StickHeaderRecyclerListener extends RecyclerView.OnScrollListener {

    private static final int TAG_GROUP_START = 2;

    private final View mContainer;
    private final TextView mHeaderView;
    private final StickHeaderChangerListener mListener;
    private String mTitle;

    public StickHeaderRecyclerListener(View container, TextView headerView, StickHeaderChangerListener listener) {
        mContainer = container;
        mHeaderView = headerView;
        mListener = listener;
        // Stays hidden until a scroll finds a tagged row at the top.
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (mContainer == null || mHeaderView == null) {
            return;
        }
        // Probes the horizontal centre at y=1, which finds the row currently at the top edge.
        View first = recyclerView.findChildViewUnder(recyclerView.getWidth() / 2f, 1);
        // Rows without an Integer tag or a group name hide the header; the code below tells apart
        // only tag value 2.
        if (first == null || !(first.getTag() instanceof Integer) || first.getContentDescription() == null) {
            mContainer.setVisibility(View.GONE);
            return;
        }
        mContainer.setVisibility(View.VISIBLE);
        String title = first.getContentDescription().toString();
        // The callback fires only when the title changes, not on every scroll.
        if (!TextUtils.equals(title, mTitle)) {
            mTitle = title;
            mHeaderView.setText(title);
            if (mListener != null) {
                mListener.onHeaderChanger(title);
            }
        }
        int height = mContainer.getMeasuredHeight();
        // Probes just below the header's bottom edge for the following row.
        View next = recyclerView.findChildViewUnder(recyclerView.getWidth() / 2f, height + 1);
        if (next != null && next != first && Integer.valueOf(TAG_GROUP_START).equals(next.getTag())
                && next.getTop() > 0) {
            // E.g. with a header height of 40 and the next group starting at top 30, the
            // translation is -10, pushing the header up by 10px; at top 40 or more it stays at 0.
            mContainer.setTranslationY(Math.min(0, next.getTop() - height));
        } else {
            mContainer.setTranslationY(0);
        }
    }

    public interface StickHeaderChangerListener {
        void onHeaderChanger(String title);
    }
}
