/*
 * Search screen opened from a title bar, using the same search view as the bottom tab but with its
 * back button shown.
 */
package com.ixsafen.dznews.activity;

import android.os.Bundle;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.template.Footer_Tab_Search;

/**
 * 标题栏搜索按钮打开的搜索页：与底部搜索标签相同，带返回按钮
 */
public class SearchNewsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain a Footer_Tab_Search with id content, or the cast on the next
        // line fails.
        setContentView(R.layout.template_search_rat_wrapper);
        ((Footer_Tab_Search) findViewById(R.id.content)).showLeftBtn();
    }
}
