/*
 * Full-screen image pager with two modes. When the intent carries imgArr, those images are shown
 * from the given index. Otherwise the presenter loads the picture news given by newsId, and
 * handleNewsDetailResult fills in the caption and images and may show the share button. showPhotos
 * replaces the list in mUrls that PhotoAdapter pages over, and showIndex keeps the position label
 * in step. A successful share is reported back through the presenter.
 */
package com.ixsafen.dznews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsafen.dznews.DZApp;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.ShareDialog;
import com.ixsafen.dznews.share.BaseShareUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.model.news.SimpleNewsDetailResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.news.detail.WebNewsDetailPresenter;
import mobile.xinhuamm.presenter.news.detail.WebNewsDetailWrapper;

/**
 * 看图：图片新闻(TNWS002，按newsId取它的图片)或给定的一组图片(imgArr，从index张起)，左右滑动
 */
public class PhotoBrowActivity extends BaseActivity implements WebNewsDetailWrapper.ViewModel, BaseShareUtil.IShareCallBack {

    private WebNewsDetailWrapper.Presenter mPresenter;
    /**
     * Backing list of PhotoAdapter; it changes only through showPhotos, which notifies the
     * adapter.
     */
    private List<String> mUrls = new ArrayList<>();
    private ViewPager mPager;
    private TextView mIndex;
    private TextView mText;
    /**
     * Stays 0 when the screen opens with imgArr and no newsId.
     */
    private long mNewsId;
    /**
     * Filled only by a successful detail load; the share dialog reads it.
     */
    private SimpleNews mNews;
    /**
     * Set when the screen was opened from a push message; onBackPressed uses it.
     */
    private boolean isPush;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_brow);
        mIndex = (TextView) findViewById(R.id.photo_index);
        mText = (TextView) findViewById(R.id.photo_text);
        mPager = (ViewPager) findViewById(R.id.photo_pager);
        // The adapter starts empty, so the pager shows nothing until showPhotos runs.
        mPager.setAdapter(new PhotoAdapter());
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        Intent intent = getIntent();
        isPush = intent.getBooleanExtra("isPush", false);
        mNewsId = intent.getLongExtra("newsId", 0);
        String[] urls = intent.getStringArrayExtra("imgArr");
        mPresenter = new WebNewsDetailPresenter(this, this);
        // Given image urls win over newsId, and no detail request is made in that case.
        if (urls != null) {
            showPhotos(Arrays.asList(urls), intent.getIntExtra("index", 0));
        } else {
            mText.setText(intent.getStringExtra("title"));
            // Shows the title passed in the intent while the detail request for the picture news
            // template loads.
            mPresenter.getNewsDetail(mNewsId, "TNWS002");
        }
    }

    private void showPhotos(List<String> urls, int index) {
        mUrls.clear();
        mUrls.addAll(urls);
        // Notify before setCurrentItem, so the pager already knows the new count when it moves to
        // index.
        mPager.getAdapter().notifyDataSetChanged();
        // Jumps without animation; showIndex is called directly because the page listener may not
        // fire when the position does not change.
        mPager.setCurrentItem(index, false);
        showIndex(index);
    }

    private void showIndex(int position) {
        // Label is one-based: position 2 of 10 urls shows "3/10", and an empty list shows nothing.
        mIndex.setText(mUrls.isEmpty() ? "" : (position + 1) + "/" + mUrls.size());
    }

    public void onBackBtnClick(View view) {
        onBackPressed();
    }

    public void onShareBtnClick(View view) {
        ShareDialog dialog = new ShareDialog(this);
        // Reads mNews, which handleNewsDetailResult sets when it makes the share button visible.
        dialog.initData(this, mNews.Title, mNews.Meno, mNews.ShareUrl, mNews.ImgUrl);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After this screen closes, a push-opened screen starts the splash screen when the home
        // screen was never opened, so the user does not leave the app.
        if (isPush && !DZApp.getInstance().isHasOpenApp()) {
            startActivity(new Intent(this, SplashActivity.class));
        }
    }

    @Override
    public void handleNewsDetailResult(SimpleNewsDetailResult ret) {
        if (ret != null && ret.isSuccessful() && ret.Data != null) {
            mNews = ret.Data;
            // Caption is the title, plus the summary on a second line when Meno is not null.
            mText.setText(mNews.Title + (mNews.Meno == null ? "" : "\n" + mNews.Meno));
            // The share button appears only when the caller passed isShare as 1; the default 0
            // keeps it hidden.
            if (getIntent().getLongExtra("isShare", 0) == 1) {
                findViewById(R.id.photo_share).setVisibility(View.VISIBLE);
            }
            if (mNews.ImgUrls != null) {
                // Images from the detail replace any current list and start from the first one.
                showPhotos(mNews.ImgUrls, 0);
            }
        } else {
            // A null result is shown as a network failure, while a failed response shows the
            // server's message.
            Toast.makeText(this, ret == null ? "当前网络不给力" : ret.Message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void shareSuccess(SHARE_MEDIA platform) {
        // Reports the share to the server as a forward of this news item, with the platform
        // converted by BaseShareUtil.
        mPresenter.forwordNews(mNewsId, BaseShareUtil.changePlatform(platform));
    }

    @Override
    public String getDownloadUrl() {
        return null;
    }

    /**
     * The remaining callbacks from the shared detail interface are not needed on this screen and
     * are left empty.
     */
    @Override
    public void handleForwordNews(BaseResponse response) {
    }

    @Override
    public void handlePraiseNews(long id, boolean doOrNot) {
    }

    @Override
    public void handleHateNews(long id, boolean doOrNot) {
    }

    @Override
    public void handleCommentResult(BaseResponse response) {
    }

    @Override
    public void handleCollectResult(BaseResponse response) {
    }

    @Override
    public void handleLoginUserDataResult(LoginUserDataResult response) {
    }

    @Override
    public void setPresenter(WebNewsDetailWrapper.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showErrorTips(String errorMessage) {
    }

    /**
     * Pages are created on demand from mUrls; each is a Fresco view that fits the whole image on
     * screen.
     */
    private class PhotoAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SimpleDraweeView photo = new SimpleDraweeView(PhotoBrowActivity.this);
            photo.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            photo.setImageURI(mUrls.get(position));
            // The view is added to the container and also returned as the page key, which is why
            // isViewFromObject compares them by identity.
            container.addView(photo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photo;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // so a new url list replaces the old images.
            return POSITION_NONE;
        }
    }
}
