/*
 * Supplies the cells of a draggable grid of navigation tabs and applies the drag hooks from
 * IDragGridAdapter directly to the list it was given. hideView blanks one cell, swapView moves an
 * item and keeps the blank on its new spot, showHideView clears the blank, and removeView deletes
 * an entry. Each hook changes the shared list or state and then calls notifyDataSetChanged, so
 * getView redraws from the current order, blanked position, delete flag and current tab id.
 * isModify reports whether any swap has happened since construction.
 */
package com.ixsafen.dznews.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsafen.dznews.R;

import java.util.List;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;
import mobile.xinhuamm.uibase.control.dragview.IDragGridAdapter;

public class TabEditorAdapter extends BaseAdapter implements IDragGridAdapter {

    private Context mContext;
    private List<NavigationItemWrapper> mList;
    private LongClickNotifyListener mListener;

    /**
     * -1 means no cell is blanked; otherwise getView hides the title, badge and remove icon of the
     * cell at this position.
     */
    private int mHidePosition = -1;
    /**
     * Only swapView sets this to true, and nothing here resets it; removals alone leave it false.
     */
    private boolean mModify = false;
    private boolean canDelete = true;
    private long mCurrentIndexID;

    /**
     * The list is stored by reference, so removals and swaps here also change the caller's list.
     */
    public TabEditorAdapter(Context mContext, List<NavigationItemWrapper> mList, LongClickNotifyListener listener) {
        this.mContext = mContext;
        this.mList = mList;
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public NavigationItemWrapper getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NavigationItemWrapper nodeData = mList.get(position);

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.tab_editor_item_layout, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.tab_editor_item_txt);
            viewHolder.newIcon = (TextView) convertView.findViewById(R.id.tab_editor_item_new_icon);
            viewHolder.removeItem = (ImageView) convertView.findViewById(R.id.tab_editor_item_remove);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (position != mHidePosition) {
            if (nodeData.isNew()) {
                viewHolder.newIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.newIcon.setVisibility(View.INVISIBLE);
            }
            if (nodeData.IsEditing()) {
                viewHolder.removeItem.setVisibility(View.VISIBLE);
            } else {
                viewHolder.removeItem.setVisibility(View.INVISIBLE);
            }

            viewHolder.title.setVisibility(View.VISIBLE);
            String titleStr = nodeData.getData().Title;
            // Titles longer than four characters keep their first two and last two characters
            // around an ellipsis, e.g. "ABCDEF" becomes "AB…EF"; null or empty titles are left
            // unchanged.
            if (!TextUtils.isEmpty(titleStr) && titleStr.length() > 4) {
                titleStr = titleStr.substring(0, 2) + "…" + titleStr.substring(titleStr.length()
                        - 2, titleStr.length());
            }
            viewHolder.title.setText(titleStr);

            // The common color is set first so that a recycled view doesn't keep the highlight
            // from a different tab.
            int textColor = mContext.getResources().getColor(R.color.navigation_common_item_text);
            viewHolder.title.setTextColor(textColor);
            // Only the tab whose Id matches the value from setCurrentIndexId is recolored, and
            // only when the cached AppColor string is non-empty.
            if (nodeData.getData().Id == mCurrentIndexID) {
                String appColor = DataManager.getInstance(mContext).getGlobalCache().AppColor;
                if (!TextUtils.isEmpty(appColor)) {
                    viewHolder.title.setTextColor(Color.parseColor(appColor));
                }
            }
            // With deletion turned off, the remove icon is hidden even on editing items,
            // overriding the choice made above.
            if (!canDelete) {
                viewHolder.removeItem.setVisibility(View.INVISIBLE);
            }
        } else {
            viewHolder.title.setVisibility(View.INVISIBLE);
            viewHolder.newIcon.setVisibility(View.INVISIBLE);
            viewHolder.removeItem.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    @Override
    public void hideView(int pos) {
        mHidePosition = pos;
        notifyDataSetChanged();
    }

    @Override
    public void showHideView() {
        mHidePosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public void removeView(int pos) {
        mList.remove(pos);
        notifyDataSetChanged();
    }

    @Override
    public void swapView(int draggedPos, int destPos) {
        // Insert-then-remove shifts indices. Moving 0 to 2 in [A,B,C,D] inserts A at 3, giving
        // [A,B,C,A,D], and removing index 0 leaves [B,C,A,D]. Moving 3 to 1 inserts D at 1, giving
        // [A,D,B,C,D], so the old copy sits at draggedPos + 1 and removing it leaves [A,D,B,C].
        // Equal positions change nothing.
        if (draggedPos < destPos) {
            mList.add(destPos + 1, getItem(draggedPos));
            mList.remove(draggedPos);
        } else if (draggedPos > destPos) {
            mList.add(destPos, getItem(draggedPos));
            mList.remove(draggedPos + 1);
        }
        // The blank follows the moved item to its new position.
        mHidePosition = destPos;
        notifyDataSetChanged();
        mModify = true;
    }

    @Override
    public boolean isPin(int pos) {
        // An item counts as pinned only when isDefault() returns exactly 1.
        return mList.get(pos).isDefault() == 1;
    }

    @Override
    public void notifyLongClick() {
        if (mListener != null) {
            mListener.handleLongClick();
        }
    }

    public void setDeleteble(boolean delete) {
        canDelete = delete;
        notifyDataSetChanged();
    }

    public boolean isModify() {
        return mModify;
    }

    public void setCurrentIndexId(long id) {
        mCurrentIndexID = id;
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        public TextView title;
        public TextView newIcon;
        public ImageView removeItem;
    }

    public interface LongClickNotifyListener {
        void handleLongClick();
    }
}
