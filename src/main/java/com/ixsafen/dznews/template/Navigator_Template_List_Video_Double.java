/*
 * Shows videos two per row: buildNodes walks the page's contents in steps of two, making the first
 * of each pair a row and hanging the second on that row's data.itemData for VideoDoubleAdapter to
 * draw.
 */
package com.ixsafen.dznews.template;

import android.content.Context;
import android.util.AttributeSet;

import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.adapter.VideoDoubleAdapter;
import com.ixsafen.dznews.model.news.BaseNewsNode;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.model.news.NewsListResult;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.BaseRecyclerAdapter;

/**
 * 两列视频列表模板（TCOL501）：每行两条视频，第二条放在第一条的 itemData 里（见 VideoDoubleAdapter）
 */
public class Navigator_Template_List_Video_Double extends Navigator_Template_List_Video {

    public Navigator_Template_List_Video_Double(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected BaseRecyclerAdapter getItemAdapter() {
        // Built over the shared mNewsList, so it shows the paired rows that buildNodes produces.
        return new VideoDoubleAdapter(getContext(), mNewsList);
    }

    @Override
    protected List<BaseNewsNode> buildNodes(NewsListResult.DataWrapper data) {
        UITemplateMatcher matcher = UITemplateMatcher.getInstance();
        List<BaseNewsNode> nodes = new ArrayList<>();
        for (int i = 0; i < data.Contents.size(); i += 2) {
            BaseNewsNode node = matcher.buildNewsNode(data.Contents.get(i), "", 0);
            // An odd count leaves the last row without a second item; for example 5 videos give
            // the rows (1,2), (3,4) and (5).
            if (i + 1 < data.Contents.size()) {
                node.data.itemData = matcher.buildNewsNode(data.Contents.get(i + 1), "", 0);
            }
            nodes.add(node);
        }
        return nodes;
    }
}
