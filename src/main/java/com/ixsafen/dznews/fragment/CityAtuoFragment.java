/*
 * Shows a carousel banner and a grid of navigation items for one CarouselNews passed in the
 * fragment arguments. initWidget binds the views, builds the navigation presenter with this
 * fragment as its view model and requests data by the news Id. The presenter answers through
 * handleModilarNavigationData, which fills the banner from the result's Fixeds list and the grid
 * from its Modilars list. initWidget must run before that callback, because the callback uses the
 * views it binds.
 */
package com.ixsafen.dznews.fragment;

import android.widget.GridView;

import com.xinhuamm.xinhuasdk.base.fragment.HBaseFragment;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.adapter.TabEditorAdapter;
import com.ixsafen.dznews.template.CarouselHolderView;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.ui.NavigationResult;
import mobile.xinhuamm.model.wrapper.NavigationDateWrapper;
import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;
import mobile.xinhuamm.presenter.ui.navigation.NavigationJiWeiPresenter;
import mobile.xinhuamm.presenter.ui.navigation.NavigationJiWeiWrapper;
import mobile.xinhuamm.uibase.control.CusConvenientBanner;
import mobile.xinhuamm.uibase.control.convenientbanner.ConvenientBanner;
import mobile.xinhuamm.uibase.control.convenientbanner.holder.CBViewHolderCreator;

public class CityAtuoFragment extends HBaseFragment implements NavigationJiWeiWrapper.ViewModel{
    CusConvenientBanner mBanner;
    GridView gridView;
    private NavigationJiWeiWrapper.Presenter mPresenter;
    private NavigationDateWrapper navgData;
    public CityAtuoFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_city_auto;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mBanner = (CusConvenientBanner) findViewById(R.id.t_header_rat_banner);
        gridView=(GridView)findViewById(R.id.gview);

        // The argument is read under the key "carous"; when it is null, no request is sent and the
        // banner and grid stay empty.
        CarouselNews carouselNews = (CarouselNews) getArguments().getSerializable("carous");

        // Results of the request come back to this fragment through the view-model callbacks
        // below.
        mPresenter = new NavigationJiWeiPresenter(mContext,this);

        if(carouselNews!=null){
                mPresenter.getModilarNavigation(carouselNews.Id);
        }

    }

    @Override
    public void handleNavigatorResult(List<NavigationItemWrapper> responseData) {

    }

    @Override
    public void showNavigatorEditor(int index) {

    }

    @Override
    public void closeNavigatorEditor() {

    }

    @Override
    public void showErrorTips(String errorMessage) {

    }

    @Override
    public void handleTitleBar(String title) {

    }

    @Override
    public void handleModilarNavigationData(NavigationResult ret) {
        if(ret!=null){
            List<CarouselNews> focusData = ret.Data.Fixeds;
        // Rotation is stopped before the pages are replaced, and it is restarted only after the
        // indicator and alignment are set.
        mBanner.stopTurning();
        // Each banner page gets a new CarouselHolderView, and the two indicator drawables are
        // given as the unselected one first and then the focused one.
        mBanner.setPages(new CBViewHolderCreator<CarouselHolderView>() {
            @Override
            public CarouselHolderView createHolder() {
                return new CarouselHolderView();
            }
        }, focusData)
                .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
        mBanner.notifyDataSetChanged();
        mBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        // The argument is in milliseconds, so the banner advances one page every five seconds.
        mBanner.startTurning(5000);

            // Each Modilars entry is wrapped in its original order, so grid position i shows
            // Modilars index i.
            List<NavigationItemWrapper> mNavigationItemList = new ArrayList<NavigationItemWrapper>();
            for(int i=0;i<ret.Data.Modilars.size();i++){
            NavigationItemWrapper navigationItemWrapper = new NavigationItemWrapper(ret.Data.Modilars.get(i));
            mNavigationItemList.add(navigationItemWrapper);
            }

            // Every callback builds a new adapter and sets it, which replaces the grid's previous
            // contents.
            TabEditorAdapter adapter=new TabEditorAdapter(getContext(),mNavigationItemList,null);
            gridView.setAdapter(adapter);
        }
    }

    @Override
    public void handleNavigation(NavigationDateWrapper ret) {
        // The result is only stored; no other code in this fragment reads navgData.
        navgData=ret;
    }

    @Override
    public void setPresenter(NavigationJiWeiWrapper.Presenter presenter) {
        // Replaces the presenter that initWidget created.
        mPresenter = presenter;
    }

    @Override
    public void handleSubscribeNavigation(int position) {

    }
}
