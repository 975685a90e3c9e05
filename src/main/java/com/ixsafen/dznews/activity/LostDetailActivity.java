/*
 * Shows one uploaded lost-item post whose id and title come from the launching intent. The
 * presenter fetches the post, and handleGetUploadContent fills in the author, time, title, body
 * text and an image carousel. The carousel pages and the arrStr URL array are built together in
 * the same order. Because of that, a page position reported by a banner tap indexes straight into
 * arrStr when imageClick opens the photo browser.
 */
package com.ixsafen.dznews.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.template.CarouselHolderView;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.common.util.UiUtils;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.extra.GetUploadContentListResult;
import mobile.xinhuamm.model.extra.GetUploadContentResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.extra.ExtraPresenter;
import mobile.xinhuamm.presenter.extra.ExtraWrapper;
import mobile.xinhuamm.uibase.control.CusConvenientBanner;
import mobile.xinhuamm.uibase.control.convenientbanner.ConvenientBanner;
import mobile.xinhuamm.uibase.control.convenientbanner.holder.CBViewHolderCreator;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

/**
 * @ClassName: LostDetailActivity
 * @Description: 失物详情
 *
 */
public class LostDetailActivity extends BaseActivity implements ExtraWrapper.ViewModel {
	private TitleBar titleBar;
	private TextView tvUserName;

	private TextView tvTime;

	private SimpleDraweeView ivUserHead;

	private TextView tvTitle;

	private TextView tvContent;
	private CusConvenientBanner mBanner;

	/**
	 * Carousel pages built from the post's images; rebuilt on each successful result that has
	 * images.
	 */
	List<CarouselNews> list;

	/**
	 * Image URLs in page order, passed whole to the photo browser; null until a result with images
	 * arrives.
	 */
	String[] arrStr;

	private ExtraWrapper.Presenter mPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lost_detail);
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.setLeftBtnOnlyImage(R.mipmap.detail_back_normal);
		titleBar.setLeftBtnOnClickListen(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleBar.setTitle(R.string.lost_detail_title);
		String AppColor = DataManager.getInstance(this).getGlobalCache().AppColor;
		if (!TextUtils.isEmpty(AppColor)) {
			titleBar.setTitleBackgroundRes(Color.parseColor(AppColor));
		}
		mBanner = (CusConvenientBanner) findViewById(R.id.t_header_rat_banner);
		// Banner height is half of UiUtils.getWidth, so a width of 1080 gives 540, a 2:1 image
		// area.
		mBanner.getLayoutParams().height = (int) (UiUtils.getWidth(this) / 2.0F);
		mBanner.requestLayout();
		tvUserName = (TextView) findViewById(R.id.tvUserName);
		tvTime = (TextView) findViewById(R.id.tvTime);
		ivUserHead = (SimpleDraweeView) findViewById(R.id.ivUserHead);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvContent = (TextView) findViewById(R.id.tvContent);
		// The launching intent must carry extras; if "id" is missing, getLong reads it as 0.
		long id = this.getIntent().getExtras().getLong("id");
		String title = this.getIntent().getExtras().getString("title");
		// Replaces the string-resource title set above with the title from the intent.
		titleBar.setTitle(title);
		mPresenter = new ExtraPresenter(this, this);
		// The request is sent once; the reply arrives in handleGetUploadContent.
		mPresenter.getUploadContent(id);
	}

	@Override
	public void showErrorTips(String error) {
		
	}

	@Override
	public void handleGetUploadContentList(GetUploadContentListResult result) {
		
	}
	@Override
	public void handleLoginUserDataResult(LoginUserDataResult result) {
	}
	@Override
	public void handleUploadByBase(BaseResponse result) {
	}

	@Override
	public void handleGetUploadContent(GetUploadContentResult result) {
		// A null or unsuccessful result shows nothing, and the views keep their layout defaults.
		if(result != null && result.isSuccessful()){
			tvTime.setText("发布时间：" + result.Data.UploadTime);
			tvTitle.setText(result.Data.Title);
			tvUserName.setText(result.Data.UserName);
			ivUserHead.setImageURI(Uri.parse(result.Data.UserAvatar));
            // A null image list leaves the banner as the layout set it; an empty list hides it.
            if(result.Data.ContentImage != null){              
                if(result.Data.ContentImage.size() == 0){
                    mBanner.setVisibility(View.GONE);
                }else{
                    mBanner.setVisibility(View.VISIBLE); 
                    list = new ArrayList<CarouselNews>();
                    arrStr = new String[result.Data.ContentImage.size()];                 
                    for(int i=0;i<result.Data.ContentImage.size();i++){
    					CarouselNews news = new CarouselNews();					
    					news.ImgUrl = result.Data.ContentImage.get(i).ImgUrl;
    					news.Meno = result.Data.ContentImage.get(i).Meno;
    					// arrStr[i] and list entry i come from the same image, so tapped page
    					// positions stay aligned with the URL array.
    					arrStr[i]= result.Data.ContentImage.get(i).ImgUrl;
    					list.add(news);
                    }              
                    
        			// Auto-turning is stopped before the new pages are set, and it is restarted
        			// with 5000 as its interval once the indicator and alignment are in place.
        			mBanner.stopTurning();
        			    				
        			mBanner.setPages(new CBViewHolderCreator<CarouselHolderView>() {
        				@Override
        				public CarouselHolderView createHolder() {
        					CarouselHolderView holderView = new CarouselHolderView();
        					// Each holder gets the shared imageClick listener, so a tap reports
        					// its page position.
        					holderView.setOnItemClick(imageClick);		
        					return holderView;
        				}
        			}, list).setPageIndicator(
        				new int[] { R.mipmap.ic_page_indicator,
        						R.mipmap.ic_page_indicator_focused });
                    if (list != null) {
    				}
    				mBanner.notifyDataSetChanged();				
    				mBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
    				mBanner.startTurning(5000);
                }
            }			
			// The body text is set whether or not the post has images.
			tvContent.setText(result.Data.UploadContent);
		}
	}

	/**
	 * Opens PhotoBrowActivity with every image URL as "imgArr" and the tapped position as "index";
	 * does nothing while arrStr is still null.
	 */
	CarouselHolderView.IOnItemClick imageClick = new CarouselHolderView.IOnItemClick() {
		
		@Override
		public void itemClick(int postion) {
			Intent intent = new Intent();
			intent.setClass(LostDetailActivity.this, PhotoBrowActivity.class);
			Bundle bundle = new Bundle();
			if (arrStr != null) {
				intent.putExtra("imgArr", arrStr);
				intent.putExtra("index", postion);				
				startActivity(intent);
			}

		}
	};

	@Override
	public void setPresenter(ExtraWrapper.Presenter presenter) {
		// Replaces the presenter reference.
		mPresenter = presenter;
		
	}

}
