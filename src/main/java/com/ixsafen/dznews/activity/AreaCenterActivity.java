/*
 * Regional channel screen with one tab per region. The presenter starts loading in onCreate and
 * calls back handleAreas with the region list. That method builds a pager whose pages are
 * CityAtuoFragment instances, each given the region's id and title, and links a TabLayout to it
 * for the tab titles.
 */
package com.ixsafen.dznews.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.fragment.CityAtuoFragment;

import java.util.List;

import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.search.GetLocalSearchResult;
import mobile.xinhuamm.presenter.ui.area.AreaPresenter;
import mobile.xinhuamm.presenter.ui.area.AreaWrapper;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

/**
 * 地方频道：每个地区一个标签页，显示该地区的轮播图和栏目
 */
public class AreaCenterActivity extends BaseActivity implements AreaWrapper.ViewModel {

    /**
     * Created in onCreate; setPresenter may replace it when the presenter attaches itself.
     */
    private AreaWrapper.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_center);
        TitleBar titleBar = (TitleBar) findViewById(R.id.area_title_bar);
        titleBar.setTitle(R.string.area_center_title);
        titleBar.setLeftBtnOnlyImage(R.mipmap.detail_back_normal);
        titleBar.setLeftBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // appColor is inherited and must be a colour string that Color.parseColor accepts, for
        // example "#RRGGBB", or parsing throws.
        if (!TextUtils.isEmpty(appColor)) {
            titleBar.setTitleBackgroundRes(Color.parseColor(appColor));
        }
        mPresenter = new AreaPresenter(this, this);
        mPresenter.start();
    }

    @Override
    public void handleAreas(GetLocalSearchResult ret) {
        // A failed load leaves the screen without a pager adapter.
        if (ret == null || ret.Data == null) {
            return;
        }
        // Captured by the adapter, so later changes to this list would not be announced to the
        // pager.
        final List<GetLocalSearchResult.LocalItem> areas = ret.Data;
        ViewPager pager = (ViewPager) findViewById(R.id.area_viewpager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Builds a CarouselNews carrying only Id and Title, which is what the fragment
                // receives under the "carous" argument key.
                CarouselNews area = new CarouselNews();
                area.Id = areas.get(position).Id;
                area.Title = areas.get(position).Title;
                Bundle bundle = new Bundle();
                // Arguments are set before the fragment is returned, so they survive when the
                // fragment manager recreates it.
                bundle.putSerializable("carous", area);
                Fragment fragment = new CityAtuoFragment();
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return areas.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // TabLayout uses these titles after setupWithViewPager, so each tab shows the
                // region's Title.
                return areas.get(position).Title;
            }
        });
        ((TabLayout) findViewById(R.id.area_tabs)).setupWithViewPager(pager);
    }

    @Override
    public void setPresenter(AreaWrapper.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Load errors are not shown to the user.
     */
    @Override
    public void showErrorTips(String errorMessage) {
    }
}
