/*
 * Search screen where a typed query or a tapped hot-word tag opens SearchResultActivity with the
 * extras "SearchKey" set to the text and "Page" set to 1. initWidget binds the search icon and the
 * keyboard action to doSearch, then creates a HotwordsPresenter and requests hot words. These
 * arrive in initHotwords and become tags in mTagListView, whose clicks come back to onTagClick.
 */
package com.ixsafen.dznews.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.xinhuamm.xinhuasdk.base.fragment.HBaseFragment;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.activity.SearchResultActivity;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.model.search.HotwordsResult;
import mobile.xinhuamm.presenter.search.HotwordsPresenter;
import mobile.xinhuamm.presenter.search.HotwordsWrapper;
import mobile.xinhuamm.uibase.control.tag.Tag;
import mobile.xinhuamm.uibase.control.tag.TagListView;
import mobile.xinhuamm.uibase.control.tag.TagView;

public class SearchFragment extends HBaseFragment implements HotwordsWrapper.ViewModel, TagListView.OnTagClickListener
{

    /**
     * 热门检索容器
     */
    private TagListView mTagListView;

    private ImageView ivSearch;

    private EditText etSearch;

    private HotwordsWrapper.Presenter mPresenter;

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_search;
    }

    @Override
    protected void initWidget()
    {
        super.initWidget();

        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        ivSearch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                doSearch();
            }
        });

        etSearch = (EditText) findViewById(R.id.etSearch);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                /* 按了“搜索”键或回车键时进行搜索 */
                if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                        || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)))
                {
                    doSearch();
                }
                // Returning false leaves the keyboard's default handling of the action in place.
                return false;
            }
        });

        mTagListView = (TagListView) findViewById(R.id.tagview);
        mTagListView.setOnTagClickListener(this);


        // The presenter reports back through initHotwords on success or showErrorTips on failure.
        mPresenter = new HotwordsPresenter(mContext, this);
        mPresenter.getHotwords();
    }

    private void doSearch()
    {
        // Appending "" turns the Editable into a String. Text is not trimmed, so a query of only
        // spaces counts as non-empty and is searched.
        String search = etSearch.getText() + "";
        if (!TextUtils.isEmpty(search))
        {
            Intent searchIntent = new Intent();
            searchIntent.setClass(mContext, SearchResultActivity.class);
            searchIntent.putExtra("SearchKey", search);
            searchIntent.putExtra("Page", 1);
            mContext.startActivity(searchIntent);
        }
        else Toast.makeText(mContext, "请输入搜索内容", Toast.LENGTH_SHORT).show();
    }

    /**
     * Tags from every initHotwords call are appended here; the shown code never clears the list.
     */
    private final List<Tag> mTags = new ArrayList<Tag>();


    @Override
    public void initHotwords(HotwordsResult ret)
    {
        // A null result or null Data leaves the tag view as it was.
        if (ret != null && ret.Data != null)
        {
            for (String t : ret.Data)
            {
                Tag tag = new Tag();
                // Every hot-word tag is shown as checked.
                tag.setChecked(true);
                tag.setTitle(t);
                mTags.add(tag);
            }
            mTagListView.setTags(mTags);
        }
    }

    @Override
    public void setPresenter(HotwordsWrapper.Presenter presenter)
    {
        mPresenter = presenter;
    }

    @Override
    public void showErrorTips(String errorMessage)
    {
        // Errors are only printed to standard output; the user sees nothing.
        System.out.println(errorMessage);
    }


    @Override
    public void onTagClick(TagView view, Tag tag)
    {
        // Tag titles are searched as-is, without the empty check that doSearch applies.
        String value = tag.getTitle();
        Intent searchIntent = new Intent();
        searchIntent.setClass(mContext, SearchResultActivity.class);
        searchIntent.putExtra("SearchKey", value);
        searchIntent.putExtra("Page", 1);
        mContext.startActivity(searchIntent);
    }


}
