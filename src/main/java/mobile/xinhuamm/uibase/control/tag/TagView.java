/*
 * Styles a checkable text view as a single-line, centred 14 sp tag with 14 dp by 5 dp padding;
 * CheckedTextView adds the checked state to the background drawable's state, so the drawable
 * decides how a checked tag looks.
 */
package mobile.xinhuamm.uibase.control.tag;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckedTextView;

import mobile.xinhuamm.R;

/**
 * 标签列表中的一个标签；选中的标签带主色边框
 */
public class TagView extends CheckedTextView {

    public TagView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        setPadding((int) (14 * density), (int) (5 * density), (int) (14 * density), (int) (5 * density));
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTextColor(getResources().getColor(R.color.uibase_text_dark));
        setBackgroundResource(R.drawable.uibase_tag_bg);
    }
}
