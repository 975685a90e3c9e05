/*
 * Shows a title bar, an auto-turning image carousel and a grid of service entries, all filled from
 * a cloud-social presenter. The constructor creates the presenter, and after XML inflation init()
 * builds the views, wires the grid and then calls mPresenter.start(). The presenter answers
 * through handleCloudSocialData, which gives the Focus items to the banner and the Modilars list
 * to the grid adapter. The same Modilars list backs both the adapter and the click lookup, so a
 * tapped grid position maps straight to an index in mModilarData.
 */
package com.ixsafen.dznews.template;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;

import java.util.List;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.app.ModilarListResult;
import mobile.xinhuamm.presenter.ui.social.CloudSocialPresenter;
import mobile.xinhuamm.presenter.ui.social.CloudSocialWrapper;
import mobile.xinhuamm.uibase.control.CusConvenientBanner;
import mobile.xinhuamm.uibase.control.convenientbanner.ConvenientBanner;
import mobile.xinhuamm.uibase.control.convenientbanner.holder.CBViewHolderCreator;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;


public class Footer_Tab_Yun extends RelativeLayout implements AdapterView.OnItemClickListener, CloudSocialWrapper.ViewModel{
    /**
     * Seconds between carousel pages; it is multiplied by 1000 when turning starts, giving 3000
     * ms.
     */
    private final int TURNING_TIME = 3;
    private CloudSocialWrapper.Presenter mPresenter;
    /**
     * Stays null until the first successful callback; the adapter holds this same list reference,
     * so grid positions and indices here match.
     */
    private List<CarouselNews> mModilarData;
    private Context mContext;
    private TitleBar mTitleBar;
    private CusConvenientBanner mBanner;
    private List<CarouselNews> mFocusData;
    private GridView mGvService;
    private ServiceAdapter mAdapter = new ServiceAdapter();
    /**
     * Passed to the GridView as its column count, so seven items lay out as rows of 3, 3 and 1.
     */
    private int columnSize = 3;

    public Footer_Tab_Yun(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The presenter is created here so it exists by the time init() calls start();
        // setPresenter can replace it later.
        mPresenter = new CloudSocialPresenter(mContext, this);
    }

    /**
     * Runs once the XML children are inflated, so the layout is built once for a view created from
     * XML.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    private void init() {
        inflate(mContext, R.layout.activity_cloudcommunity, this);
        mTitleBar = (TitleBar) findViewById(R.id.home_title_bar);
        mTitleBar.setTitle(R.string.home_tab_cloud);
        // AppColor is applied only when it is non-empty; Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        String appColor = DataManager.getInstance(getContext()).getGlobalCache().AppColor;
        if(!TextUtils.isEmpty(appColor)){
            mTitleBar.setTitleBackgroundRes(Color.parseColor(appColor));
        }
        mBanner = (CusConvenientBanner) findViewById(R.id.t_header_rat_banner);
        TextView tvService = (TextView) findViewById(R.id.tvService);
        // The section label is the app name followed by a fixed suffix.
        tvService.setText(getResources().getString(R.string.app_name)+"服务");
        mGvService = (GridView) findViewById(R.id.gvService);
        mGvService.setNumColumns(columnSize);
        mGvService.setOnItemClickListener(this);
        // The adapter reports zero items until data arrives, so the grid starts empty.
        mGvService.setAdapter(mAdapter);
        // Called last so the callback finds the banner and grid already set up.
        mPresenter.start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps before any data has arrived are ignored.
        if(mModilarData != null){
            CarouselNews data = mModilarData.get(position);
            if(data != null){
                // IsShare is set on the shared list object itself, so the value stays on that item
                // after the click.
                data.IsShare = 2;
                UITemplateMatcher.getInstance().handleItemOnclick(mContext,data);
            }
        }
    }

    @Override
    public void handleCloudSocialData(ModilarListResult ret) {
        // A null or failed result leaves whatever content is already shown.
        if((ret != null) && (ret.isSuccessful())){
            mFocusData = ret.Data.Focus;
            mModilarData = ret.Data.Modilars;
            // One CarouselHolderView is made per page of the Focus list, and the indicator uses
            // the normal and focused mipmaps in that order.
            mBanner.setPages(new CBViewHolderCreator<CarouselHolderView>() {
                @Override
                public CarouselHolderView createHolder() {
                    return new CarouselHolderView();
                }
            },mFocusData).setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
            //   设置指示器的方向
            mBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
            // Turning starts even when the Focus list is empty; in that case the banner is then
            // hidden.
            mBanner.startTurning(TURNING_TIME * 1000);
            // The banner is shown only when there is at least one focus item.
            if((mFocusData != null) && (mFocusData.size() > 0)){
                mBanner.setVisibility(View.VISIBLE);
                // For each focus item an indicator item view is inflated and its drawee is given a
                // Fresco controller for ImgUrl with animations auto-playing.
                for (CarouselNews data : mFocusData) {
                    SimpleDraweeView img = (SimpleDraweeView) LayoutInflater.from(mContext).inflate(R.layout.imageindicator_item_layout, null).findViewById(R.id.ivHeadImg);
                    DraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setUri(data.ImgUrl).setAutoPlayAnimations(true)
                            .build();
                    img.setController(controller);
                }
            } else {
                mBanner.setVisibility(GONE);
            }
            // Gives the adapter the same list reference that onItemClick indexes, then redraws the
            // grid.
            mAdapter.setServiceData(mModilarData);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setPresenter(CloudSocialWrapper.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showErrorTips(String errorMessage) {

    }

    public void setTitle(String title) {
        mTitleBar.setTitle(title);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setTitleBarVisiable(int visiable){
        mTitleBar.setVisibility(visiable);
    }

    //--------------------------------------GridView适配器------------------------------------------
    class ServiceAdapter extends BaseAdapter{
        /**
         * Null until setServiceData is called; getCount treats null as zero items.
         */
        private List<CarouselNews> mServiceData;

        public void setServiceData(List<CarouselNews> ret) {
            mServiceData = ret;
        }

        @Override
        public int getCount() {
            return mServiceData != null ? mServiceData.size():0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The item ID is simply the position.
            return position;
        }

        /**
         * Shared across getView calls; each call assigns it before use, either from a new holder
         * or from the recycled view's tag.
         */
        ItemHolder itemHolder;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated only when no recycled view is offered, and its holder is
            // stored as the tag so later reuse skips findViewById.
            if(convertView == null){
                // Inflating with a null parent means the item layout root's own layout params are
                // not applied.
                convertView = LayoutInflater.from(Footer_Tab_Yun.this.getContext()).inflate(R.layout.service_item_layout, null);
                itemHolder = new ItemHolder();
                itemHolder.img = (SimpleDraweeView) convertView.findViewById(R.id.service_item_icon);
                itemHolder.textView = (TextView) convertView.findViewById(R.id.service_item_text);
                convertView.setTag(itemHolder);
            } else {
                itemHolder = (ItemHolder) convertView.getTag();
            }
            if(mServiceData != null){
                CarouselNews data = mServiceData.get(position);
                if(data != null){
                    // The image and the text are each set only when the corresponding value is
                    // non-empty.
                    if(!TextUtils.isEmpty(data.ImgUrl)){
                        Log.e("flag---", "getView: 图片地址" + data.ImgUrl);
                        itemHolder.img.setImageURI(data.ImgUrl);
                    }
                    if(!TextUtils.isEmpty(data.Title)){
                        itemHolder.textView.setText(data.Title);
                    }
                }
            }
            return convertView;
        }
    }

    /**
     * Caches the icon and title views of one grid cell.
     */
    private class ItemHolder{
        public SimpleDraweeView img;
        public TextView textView;
    }
}
