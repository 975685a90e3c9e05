/*
 * Shows a search screen. Inflating it wires a search icon, the keyboard search action and a tag
 * list of hot words, then asks a HotwordsPresenter for those words. Typed text and a tapped tag
 * both open SearchResultActivity, with the term as SearchKey and Page set to 1. The presenter
 * answers through initHotwords, which turns each word into a checked tag.
 */
package com.ixsafen.dznews.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.activity.SearchResultActivity;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.search.HotwordsResult;
import mobile.xinhuamm.presenter.search.HotwordsPresenter;
import mobile.xinhuamm.presenter.search.HotwordsWrapper;
import mobile.xinhuamm.uibase.control.tag.Tag;
import mobile.xinhuamm.uibase.control.tag.TagListView;
import mobile.xinhuamm.uibase.control.tag.TagView;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

public class Footer_Tab_Search extends RelativeLayout implements HotwordsWrapper.ViewModel, TagListView.OnTagClickListener {

    private Context mContext;
    private EditText etSearch;
    private ImageView ivSearch;
    private TagListView mTagListView;
    /**
     * Only ever appended to by initHotwords, so each call adds its words after those of any
     * earlier call.
     */
    private final List<Tag> mTags = new ArrayList<Tag>();
    private HotwordsWrapper.Presenter mPresenter;
    private TitleBar mTitleBar;

    public Footer_Tab_Search(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    private void init() {
        inflate(mContext, R.layout.activity_search, this);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        ivSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch();
            }
        });
        etSearch = (EditText) findViewById(R.id.etSearch);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Triggers on the keyboard's search action or on an Enter key event; event can be
                // null for IME actions. Returning false lets the default editor handling continue.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    doSearch();
                }
                return false;
            }
        });
        mTagListView = (TagListView) findViewById(R.id.tagview);
        mTagListView.setOnTagClickListener(this);

        mTitleBar = (TitleBar) findViewById(R.id.home_title_bar);

        mTitleBar.setTitle(R.string.search);
        String apColor = DataManager.getInstance(getContext()).getGlobalCache().AppColor;
        if (!TextUtils.isEmpty(apColor)) {
            mTitleBar.setTitleBackgroundRes(Color.parseColor(apColor));
        }
        // 初始化Presenter
        mPresenter = new HotwordsPresenter(mContext, this);
        mPresenter.getHotwords();
    }


    /**
     * Only has an effect after inflation, since mTitleBar is null before then. The back button
     * finishes the hosting context, which must be an Activity or the cast throws.
     */
    public void showLeftBtn() {
        if (mTitleBar != null) {
            mTitleBar.setLeftBtnOnlyImage(R.mipmap.detail_back_normal);
            mTitleBar.setLeftBtnOnClickListen(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    ((Activity) getContext()).finish();
                }
            });

        }
    }

    private void doSearch() {
        // Appending an empty string turns the Editable into a String. Empty input shows a toast
        // prompt instead of launching a search, while whitespace-only input is still searched.
        String search = etSearch.getText() + "";
        if (!TextUtils.isEmpty(search)) {
            Intent returnIntent = new Intent();
            returnIntent.setClass(mContext, SearchResultActivity.class);
            returnIntent.putExtra("SearchKey", search);
            returnIntent.putExtra("Page", 1);
            mContext.startActivity(returnIntent);
        } else {
            Toast.makeText(mContext, "请输入搜索内容", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    @Override
    public void initHotwords(HotwordsResult ret) {
        if (ret != null && ret.Data != null) {
            for (String t : ret.Data) {
                Tag tag = new Tag();
                tag.setChecked(true);
                tag.setTitle(t);
                mTags.add(tag);
            }
            mTagListView.setTags(mTags);
        }
    }


    @Override
    public void setPresenter(HotwordsWrapper.Presenter presenter) {

        mPresenter = presenter;
    }

    @Override
    public void showErrorTips(String errorMessage) {
        // Errors are only printed to standard output, and no message reaches the user.
        System.out.println(errorMessage);

    }

    @Override
    public void onTagClick(TagView tagView, Tag tag) {
        String value = tag.getTitle();
        Intent returnIntent = new Intent();
        returnIntent.setClass(mContext, SearchResultActivity.class);
        returnIntent.putExtra("SearchKey", value);
        returnIntent.putExtra("Page", 1);
        mContext.startActivity(returnIntent);
    }
}
