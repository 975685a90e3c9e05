/*
 * A settings screen that lets the user share the app link, clear the Fresco image cache, open a
 * feedback screen and open an about page. initWidget creates the presenter and wires four rows to
 * onClick, which picks the action by view id. The public onXxxBtnClick methods repeat the same
 * actions. onResume asks the presenter for login data and refreshes the cache-size label after a
 * delay. After a completed share, shareSuccess reports the platform through the presenter, and
 * handleForwordNews is the only view callback with a body.
 */
package com.ixsafen.dznews.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xinhuamm.xinhuasdk.base.fragment.HBaseFragment;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.ShareDialog;
import com.ixsafen.dznews.activity.FeedBackActivity;
import com.ixsafen.dznews.activity.WapActivity;
import com.ixsafen.dznews.share.BaseShareUtil;

import java.text.DecimalFormat;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.user.CenterPresenter;
import mobile.xinhuamm.presenter.user.CenterWrapper;

public class SettingFragment extends HBaseFragment implements CenterWrapper.ViewModel, BaseShareUtil.IShareCallBack, View.OnClickListener
{

    /**
     * Set only in initWidget, so onResume and shareSuccess depend on initWidget having run first.
     */
    private CenterWrapper.Presenter mPresenter;

    private RelativeLayout rl_share, rl_aboutUs, rl_onFeedBack, rl_clearCache;

    private TextView tvCacheSize;

    protected boolean isSupportSwipeBack()
    {
        return true;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initWidget()
    {
        super.initWidget();
        // The presenter gets this fragment as its view model, so its results come back through the
        // handle methods below.
        mPresenter = new CenterPresenter(getActivity(), this);

        tvCacheSize = (TextView) findViewById(R.id.cache_size);
        rl_share = (RelativeLayout) findViewById(R.id.rl_SoftwareShare);
        rl_aboutUs = (RelativeLayout) findViewById(R.id.rl_AboutUs);
        rl_onFeedBack = (RelativeLayout) findViewById(R.id.rl_onFeedBack);
        rl_clearCache = (RelativeLayout) findViewById(R.id.rl_ClearCache);

        // All four rows share one listener, onClick, which tells them apart by id.
        rl_share.setOnClickListener(this);
        rl_aboutUs.setOnClickListener(this);
        rl_onFeedBack.setOnClickListener(this);
        rl_clearCache.setOnClickListener(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The result arrives in handleLoginUserDataResult, whose body is empty.
        mPresenter.getLoginUserData();
        showCacheSize();
    }

    public void onShareBtnClick(View v)
    {
        GlobalCache globalCache = DataManager.getInstance(mContext).getGlobalCache();
        ShareDialog dialog = new ShareDialog(getActivity());
        // Passing this fragment as the share callback means a completed share reaches
        // shareSuccess. The link is the global cache's UrlIndex.
        dialog.initData(this, "分享客户端", "", globalCache.UrlIndex, "");
        dialog.show();
    }

    public void onClearCacheBtnClick(View v)
    {
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.clearMemoryCaches();
        imagePipeline.clearDiskCaches();
        // The label is refreshed right after the clear and again 500 ms later through
        // showCacheSize, which gives a second reading of the disk cache size.
        imagePipeline.clearCaches();
        getCacheSize(tvCacheSize);
        Toast.makeText(getActivity(), "清理缓存成功", Toast.LENGTH_SHORT).show();
        showCacheSize();
    }

    private void showCacheSize()
    {
        // The Handler binds to the calling thread's Looper. Callers here run on the main thread,
        // so the delayed runnable can safely update the TextView.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {

            @Override
            public void run()
            {
                getCacheSize(tvCacheSize);
            }
        }, 500);
    }

    private void getCacheSize(TextView tvCacheSize)
    {
        // Size in bytes of Fresco's main disk cache.
        long cacheSize = Fresco.getImagePipelineFactory()
                .getMainFileCache().getSize();
        // A size of zero or less shows a fixed zero label instead of going through the formatter.
        if (cacheSize <= 0) tvCacheSize.setText("0.00M");
        else
            {
            DecimalFormat fnum = new DecimalFormat("##0.00");
            // Bytes become megabytes by dividing by 1024 twice. For example, 1,572,864 bytes gives
            // 1.5, and the "##0.00" format turns that into "1.50MB".
            double c = cacheSize / 1024.0;
            c /= 1024.0;

            tvCacheSize.setText(fnum.format(c) + "MB");
        }
    }

    public void onFeedBackBtnClick(View v)
    {
        Intent intent = new Intent();
        intent.setClass(getActivity(), FeedBackActivity.class);
        startActivity(intent);
    }

    public void onAboutBtnClick(View v)
    {
        Intent intent = new Intent();
        intent.setClass(getActivity(), WapActivity.class);
        // Only these two flags and the title are passed; no URL extra is set here.
        intent.putExtra("isShowBar", false);
        intent.putExtra("isShare", false);
        intent.putExtra("title", "关于我们");
        startActivity(intent);
    }

    @Override
    public void setPresenter(CenterWrapper.Presenter presenter)
    {

    }

    @Override
    public void showErrorTips(String errorMessage)
    {

    }

    @Override
    public void handleLoginUserDataResult(LoginUserDataResult response)
    {

    }

    @Override
    public void handleUploadAvatarResult(LoginUserDataResult response)
    {

    }

    @Override
    public void handleLogout(BaseResponse baseResponse)
    {

    }

    @Override
    public void handleForwordNews(BaseResponse response)
    {
        // The server message is shown only when the response is non-null and successful; a failed
        // response shows nothing.
        if (response != null && response.isSuccessful())
            Toast.makeText(getActivity(), response.Message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void handleOnActivityResult(int requestCode, int resultCode, Intent data)
    {

    }

    @Override
    public void OnResume()
    {

    }

    @Override
    public void shareSuccess(SHARE_MEDIA platform)
    {
        // Converts the share platform to the integer code that forwordNews takes, with 0 as its
        // first argument. The reply comes back in handleForwordNews.
        int plat = BaseShareUtil.changePlatform(platform);
        mPresenter.forwordNews(0, plat);
    }

    @Override
    public String getDownloadUrl()
    {
        GlobalCache globalCache = DataManager.getInstance(getActivity()).getGlobalCache();
        // Returns the same UrlIndex value that the share dialog uses as its link.
        return globalCache.UrlIndex;
    }

    @Override
    public void onClick(View v)
    {
        // Each case repeats the body of the matching onXxxBtnClick method, so a change must be
        // made in both places. Any other id does nothing.
        switch (v.getId())
        {
            case R.id.rl_SoftwareShare:
                GlobalCache globalCache = DataManager.getInstance(mContext).getGlobalCache();
                ShareDialog dialog = new ShareDialog(getActivity());
                dialog.initData(this, "分享客户端", "", globalCache.UrlIndex, "");
                dialog.show();
                break;
            case R.id.rl_ClearCache:
                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                imagePipeline.clearMemoryCaches();
                imagePipeline.clearDiskCaches();
                imagePipeline.clearCaches();
                getCacheSize(tvCacheSize);
                Toast.makeText(getActivity(), "清理缓存成功", Toast.LENGTH_SHORT).show();
                showCacheSize();
                break;
            case R.id.rl_onFeedBack:
                Intent intent_feedBack = new Intent();
                intent_feedBack.setClass(getActivity(), FeedBackActivity.class);
                startActivity(intent_feedBack);
                break;
            case R.id.rl_AboutUs:
                Intent intent_AboutUs = new Intent();
                intent_AboutUs.setClass(getActivity(), WapActivity.class);
                intent_AboutUs.putExtra("isShowBar", false);
                intent_AboutUs.putExtra("isShare", false);
                intent_AboutUs.putExtra("title", "关于我们");
                startActivity(intent_AboutUs);
                break;
        }
    }
}
