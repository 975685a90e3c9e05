/*
 * A horizontal, vertically centered row that inflates its layout into itself and exposes setters
 * for the icon URL, the title and the detail text.
 */
package mobile.xinhuamm.uibase.control.horizontal_recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import mobile.xinhuamm.R;

/**
 * 推荐入口：左侧图标，右侧标题与说明
 */
public class RecommendTab extends LinearLayout {

    private final SimpleDraweeView mIcon;
    private final TextView mTitle;
    private final TextView mDetail;

    public RecommendTab(Context context) {
        this(context, null);
    }

    public RecommendTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Inflated with this view as the parent, so the layout's views are added to this row and
        // the lookups below can reach them.
        inflate(context, R.layout.uibase_recommend_tab, this);
        mIcon = (SimpleDraweeView) findViewById(R.id.uibase_recommend_tab_icon);
        mTitle = (TextView) findViewById(R.id.uibase_recommend_tab_title);
        mDetail = (TextView) findViewById(R.id.uibase_recommend_tab_detail);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setDetail(String detail) {
        mDetail.setText(detail);
    }

    public void setIcon(String url) {
        // The drawee loads the URL asynchronously; the call returns before the image appears.
        mIcon.setImageURI(url);
    }
}
