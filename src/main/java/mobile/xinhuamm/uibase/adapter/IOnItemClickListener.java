/*
 * Callback for a tapped list row, given the row view and its adapter position.
 */
package mobile.xinhuamm.uibase.adapter;

import android.view.View;

public interface IOnItemClickListener {
    void onItemClick(View itemView, int position);
}
