/*
 * Reuses the block list with per-block "more" rows, but after each page of data arrives it
 * switches those rows to the open variant of their display mode, so the adapter draws a row that
 * opens the block's own list instead of loading more in place.
 */
package com.ixsafen.dznews.template;

import android.content.Context;
import android.util.AttributeSet;

import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.model.news.BaseNewsNode;

import mobile.xinhuamm.model.news.NewsListResult;

/**
 * 板块列表，更多全部打开（TCOL016）：同 Navigator_Template_List_Block_More，但每个板块的"更多"
 * 不在原处加载，而是打开该板块的列表页（BlockTopMoreListActivity）
 */
public class Navigator_Template_List_Block_More_Open extends Navigator_Template_List_Block_More {

    public Navigator_Template_List_Block_More_Open(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void handleListData(NewsListResult data, boolean finishRefresh, boolean showFocus, boolean refresh) {
        super.handleListData(data, finishRefresh, showFocus, refresh);
        // Runs over the whole list, not just the new page, so rows loaded earlier that still carry
        // the load-more mode are switched too.
        for (BaseNewsNode node : mNewsList) {
            if (UITemplateMatcher.XFG_LISTITEM_BLOCK_LOADMORE.equals(node.data.DisplayMode)) {
                node.data.DisplayMode = UITemplateMatcher.XFG_LISTITEM_BLOCK_LOADMORE_OPEN;
            }
        }
        // A second refresh is needed because the display modes change after the parent has already
        // shown the rows.
        mAdapter.notifyDataSetChanged();
    }
}
