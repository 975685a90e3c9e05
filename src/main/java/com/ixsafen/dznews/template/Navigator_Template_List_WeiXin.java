/*
 * Lists a column's subscription accounts: each account in ModilarData becomes a built title row
 * followed by one row per article in its ContentList, each article carrying the account title and
 * id. Only pull-to-refresh is offered, so the whole list comes from page 1.
 */
package com.ixsafen.dznews.template;

import android.content.Context;
import android.util.AttributeSet;

import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.model.news.BaseNewsNode;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.model.news.ModilarItemData;
import mobile.xinhuamm.model.news.NewsListResult;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerMode;

/**
 * 订阅号模板（TCOL014）：栏目的各公众号（ModilarData），每个公众号一行标题，下面是它的文章
 */
public class Navigator_Template_List_WeiXin extends Navigator_Template_List_Video {

    public Navigator_Template_List_WeiXin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerMode getRecycleMode() {
        return RecyclerMode.TOP;
    }

    /**
     * Left empty so no further pages are requested, matching the top-only refresh mode.
     */
    @Override
    protected void loadMore() {
    }

    @Override
    protected List<BaseNewsNode> buildNodes(NewsListResult.DataWrapper data) {
        UITemplateMatcher matcher = UITemplateMatcher.getInstance();
        List<BaseNewsNode> nodes = new ArrayList<>();
        // With no ModilarData the page yields no rows, so the parent keeps the current list.
        if (data.ModilarData != null) {
            for (ModilarItemData account : data.ModilarData) {
                SimpleNews title = new SimpleNews();
                title.Title = account.Title;
                title.ThemeId = account.Id;
                // Example: two accounts with 3 and 2 articles give 1 + 3 + 1 + 2 = 7 rows.
                title.DisplayMode = UITemplateMatcher.XFG_LISTITEM_WEIXIN_TITLE;
                nodes.add(matcher.buildNewsNode(title, "", account.Id));
                for (SimpleNews news : account.ContentList) {
                    nodes.add(matcher.buildNewsNode(news, account.Title, account.Id));
                }
            }
        }
        return nodes;
    }
}
