/*
 * Runs the introduction screen: a ViewPager holding a single PageIntroOneView. The page's next
 * action opens the home screen chosen from the cached AppStyle, tells the presenter the app has
 * been used, and closes the introduction. An IntroPresenter is created and started at the end of
 * onCreate, and setPresenter can replace it.
 */
package com.ixsafen.dznews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.view.PageIntroOneView;

import java.util.ArrayList;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.presenter.ui.introdution.IntroPresenter;
import mobile.xinhuamm.presenter.ui.introdution.IntroPresenterWrapper;

public class IntroductionActivity extends BaseActivity implements IntroPresenterWrapper.ViewModel{

    private ViewPager mPager = null;
    /**
     * Pages are built once up front, and the adapter hands out these same view instances instead
     * of creating new ones.
     */
    private ArrayList<View> mViewContainter = new ArrayList<>();
    private IntroPresenterWrapper.Presenter  mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);
        setSwipeBackEnable(false);
        mPager = (ViewPager) findViewById(R.id.introduction_viewpager);
        PageIntroOneView mPageOne = new PageIntroOneView(this);
        mPageOne.onNext(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The JIWEIHOME style opens HomeTwoActivity, and any other AppStyle value opens
                // HomeActivity.
                startActivity(new Intent(IntroductionActivity.this, UITemplateMatcher.JIWEIHOME.equals(DataManager.getInstance(IntroductionActivity.this).getGlobalCache().AppStyle) ? HomeTwoActivity.class : HomeActivity.class));
                // mPresenter is assigned later in onCreate, before any click can be delivered, so
                // it is set by the time this runs.
                mPresenter.setAppUsed();
                // Finishing removes the introduction from the back stack, so Back from the home
                // screen does not return here.
                finish();
            }
        });
        mViewContainter.add(mPageOne);

        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mViewContainter.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(mViewContainter.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The page view is added to the container and returned as its own key object,
                // which isViewFromObject relies on.
                container.addView(mViewContainter.get(position));
                return mViewContainter.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // An identity check is enough because instantiateItem returns the view itself as
                // the key.
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                // The default result is POSITION_UNCHANGED, so notifyDataSetChanged keeps existing
                // pages where they are.
                return super.getItemPosition(object);
            }
        });

        mPresenter = new IntroPresenter(this,this);
        mPresenter.start();


    }


    @Override
    public void setPresenter(IntroPresenterWrapper.Presenter presenter) {
        // Lets another presenter replace the one built in onCreate; the next-button handler uses
        // whichever was set last.
        this.mPresenter = presenter;
    }

    @Override
    public void showErrorTips(String errorMessage) {

    }
}
