/*
 * Shows one topic as a refreshable, load-more list under a header that holds a focus carousel, a
 * cover image, the title and a description. onCreate reads the news id, push flag, optional title
 * and share flag, builds the header and list, and requests page 1. Each handleTopicDetail response
 * fills the header and converts the content into nodes. It passes them to the adapter with the
 * isRefresh flag left by the last gesture. Sharing uses the fields saved from the latest
 * successful response, and a completed share is reported to the presenter as a forward.
 */
package com.ixsafen.dznews.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixsafen.dznews.DZApp;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.ShareDialog;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.adapter.TopicTimeListAdapter;
import com.ixsafen.dznews.model.news.BaseNewsNode;
import com.ixsafen.dznews.share.BaseShareUtil;
import com.ixsafen.dznews.template.CarouselHolderView;
import com.ixsafen.dznews.view.VideoPlayerView;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.common.util.UiUtils;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.model.news.TopicNewsDetailResult;
import mobile.xinhuamm.model.news.TopicThemeContentResult;
import mobile.xinhuamm.presenter.news.TopicNewsListPresenter;
import mobile.xinhuamm.presenter.news.TopicNewsListWrapper;
import mobile.xinhuamm.uibase.control.CusConvenientBanner;
import mobile.xinhuamm.uibase.control.convenientbanner.ConvenientBanner;
import mobile.xinhuamm.uibase.control.convenientbanner.holder.CBViewHolderCreator;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerMode;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerViewManager;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnBothRefreshListener;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

public class TopicTimeNewsActivity extends BaseActivity implements TopicNewsListWrapper.ViewModel, BaseShareUtil.IShareCallBack {
    private TopicTimeListAdapter mAdapter;
    private TopicNewsListWrapper.Presenter mPresenter;
    private long mNewsId;
    private boolean isPush;
    private String title;
    /**
     * Share flag from the intent, 1 when absent. The share button is added only when it equals 1.
     */
    private long isShare;
    private View headView;
    private  CusConvenientBanner mBanner;
    private  SimpleDraweeView mImage;
    /**
     * Carousel interval in seconds, passed to startTurning as 3 × 1000 = 3000 ms.
     */
    private final int TURNING_TIME = 3;
    private TextView mTitle;
    private TextView mDetail;
    private RefreshRecyclerView mList;
    private LinearLayout mTagContainer;
    /**
     * Page last requested. Pull-down resets it to 1, and load-more raises it before the request is
     * sent, so it moves forward even if that request fails.
     */
    private int mPage=1;
    private TitleBar mTitlebar;
    /**
     * Holds only the nodes from the latest response. It is cleared and refilled before each
     * hand-off to the adapter.
     */
    private List<BaseNewsNode> mNodeList=new ArrayList<BaseNewsNode>();
    private LinearLayoutManager mLinearLayoutManager;
    List<TopicNewsDetailResult.ThemeData> mChannels;
    int countSize = 5;
    private ArrayList<LinearLayout> items = new ArrayList<LinearLayout>();
    /**
     * This field and the next three are set only by a successful handleTopicDetail. If the first
     * response fails, the share button still appears and the dialog receives nulls.
     */
    private String mImgUrl;
    private String mTitleText;
    private String mMeno;
    private String mShareUrl;
    int widthSize = 0;
    private String mClickText;
    private boolean isNext = false;
    /**
     * Time of the last accepted item click, used for the 500 ms click debounce.
     */
    private long lastClick;
    /**
     * Set by the pull-down or load-more gesture and read by handleTopicDetail. It stays false for
     * the initial load.
     */
    boolean isRefresh = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_news_time);
        Intent intent=getIntent();
        mNewsId=intent.getLongExtra("newsId",0);
        isPush=intent.getBooleanExtra("isPush",false);
        title=intent.getStringExtra("title");
        isShare=intent.getLongExtra("isShare",1);

        headView = LayoutInflater.from(this).inflate(R.layout.header_topic_time, null);
        mBanner = (CusConvenientBanner)headView.findViewById(R.id.t_header_topic_banner);
        // The banner spans the screen width at half that height, so a 1080 px screen gives 1080 ×
        // 540.
        mBanner.getLayoutParams().width = (int) UiUtils.getWidth(TopicTimeNewsActivity.this);
        mBanner.getLayoutParams().height = (int) UiUtils.getWidth(this)/2;
        mBanner.requestLayout();
        mImage = (SimpleDraweeView)headView.findViewById(R.id.t_header_topic_image);
        mImage.getLayoutParams().width = (int) UiUtils.getWidth(TopicTimeNewsActivity.this);
        mImage.requestLayout();
        // The aspect ratio is width over height, so the cover is a quarter as tall as it is wide,
        // for example 1080 × 270.
        mImage.setAspectRatio(4.0f);

        mTitle = (TextView)headView.findViewById(R.id.t_header_topic_title);
        mDetail = (TextView)headView.findViewById(R.id.t_header_topic_detail);
        mTagContainer = (LinearLayout)headView.findViewById(R.id.t_header_topic_tag_container);
        mTitlebar = (TitleBar) findViewById(R.id.topic_news_detail_title);
        mList = (RefreshRecyclerView) findViewById(R.id.activity_topic_news_detail_list);
        // A cached app color tints both the title bar and the header's divider line.
        if (!TextUtils.isEmpty(appColor)) {
            mTitlebar.setTitleBackgroundRes(Color.parseColor(appColor));
            headView.findViewById(R.id.header_line).setBackgroundColor(Color.parseColor(appColor));
        }

        // A null or empty title extra falls back to the default topic title resource.
        if(TextUtils.isEmpty(title)){
            mTitlebar.setTitle(R.string.topic_detail_title);
        }else {
            mTitlebar.setTitle(title);
        }
        mTitlebar.setLeftBtn(null, R.mipmap.detail_back_normal, new View.OnClickListener() {
            @Override public void onClick(View v) {
                // onBackPressed runs first so the push check can start the splash screen before
                // the activity finishes.
                onBackPressed();
                finish();
            }
        });
        mPresenter=new TopicNewsListPresenter(this,this);
        mPresenter.start();
        mPresenter.getTopicDetail(mNewsId, 1);
        mAdapter = new TopicTimeListAdapter(this);
        mAdapter.setPresenter(mPresenter);
        mLinearLayoutManager = new LinearLayoutManager(this);

        RecyclerViewManager.with(mAdapter, mLinearLayoutManager)
                .setMode(RecyclerMode.BOTH)
                .setOnBothRefreshListener(new OnBothRefreshListener() {
                    @Override
                    public void onPullDown() {
                        isRefresh = true;
                        mPage=1;
                        // Pull-down always reloads page 1, and the adapter receives the result
                        // with isRefresh true.
                        mPresenter.getTopicDetail(mNewsId, 1);
                    }

                    @Override
                    public void onLoadMore() {
                        isRefresh=false;
                        mPage=mPage+1;
                        mPresenter.getTopicDetail(mNewsId,mPage);
                    }
                })
                .setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                        // Clicks within 500 ms of the last accepted one are ignored. The node is
                        // looked up from the adapter by the clicked position.
                        if (System.currentTimeMillis() - lastClick > 500) {
                            lastClick = System.currentTimeMillis();
                            BaseNewsNode node = mAdapter.getItem(position);
                            // Reporting the read first lets handleReadNews flag this node when the
                            // presenter answers.
                            mPresenter.haveReadNews(node.getId(),true);
                            UITemplateMatcher.getInstance().handleItemOnclick(TopicTimeNewsActivity.this, node, false);
                        }
                    }
                })
                .addHeaderView(headView)
                .into(mList, this);
        mList.real().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Rows without the player return null and are skipped. Players in rows leaving the
                // screen are released.
                VideoPlayerView vpv =  (VideoPlayerView) view.findViewById(R.id.t_listitem_videonews_rat_player);
                if (vpv != null) {
                    vpv.release();
                }
            }
        });
    }


    private void onShareBtnClick(){
        ShareDialog dialog=new ShareDialog(this);
        dialog.initData(this, mTitleText, mMeno, mShareUrl, mImgUrl);
        dialog.show();
    }

    /**
     * Overloads Activity.setTitle(CharSequence). Being more specific, it receives every call made
     * with a String, so such calls set the header text view rather than the window title.
     */
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTopicDetail(String detail){
        // A null or empty description hides the description's parent view. Otherwise the text is
        // set and the parent is shown again.
        if(TextUtils.isEmpty(detail)){
            ((View)mDetail.getParent()).setVisibility(View.GONE);
        }else {
            mDetail.setText(detail);
            ((View)mDetail.getParent()).setVisibility(View.VISIBLE);
        }
    }


    public void setTopicImage(String url) {
        // Auto-play lets an animated cover start on its own once loaded.
        DraweeController ctrlr = Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setAutoPlayAnimations(true)
                .build();
        mImage.setController(ctrlr);
    }



    /**
     * Required by the ViewModel interface. This screen fills its list from handleTopicDetail.
     */
    @Override
    public void handleThemeContent(TopicThemeContentResult res, boolean isRefresh) {

    }

    @Override
    public void handleTopicDetail(TopicNewsDetailResult res) {
        // Set on every response, successful or not, whenever the share flag is 1.
        if(isShare==1){
            mTitlebar.setRightBtn(null, R.mipmap.web_share_icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onShareBtnClick();
                }
            });
        }
        // On failure only the redraw and refresh completion below run, so the header and list keep
        // their previous content.
        if (res!=null&&res.Data!=null&&res.isSuccessful()){
            mChannels = res.Data.ThemeData;
            mImgUrl = res.Data.ImgUrl;
            mTitleText = res.Data.Title;
            mMeno = res.Data.Meno;
            mShareUrl = res.Data.ShareUrl;
            setTopicImage(mImgUrl);
            setTitle(mTitleText);
            setTopicDetail(mMeno);
            mNodeList.clear();
            UITemplateMatcher uiTemplateMatcher=UITemplateMatcher.getInstance();
            for (SimpleNews bean :res.Data.ContentList) {
                BaseNewsNode node = uiTemplateMatcher.buildNewsNode(bean, "", 0);
                mNodeList.add(node);
            }
            // Passes the gesture flag along with the new page. The adapter then decides how the
            // page combines with the items it already holds.
            mAdapter.addList(isRefresh, mNodeList);

            if (res.Data!=null&&res.Data.FocusData!=null) {
                final List<CarouselNews> focus = res.Data.FocusData;
                mBanner.setPages(
                        new CBViewHolderCreator<CarouselHolderView>() {
                            @Override
                            public CarouselHolderView createHolder() {
                                return new CarouselHolderView();
                            }
                        }, focus)
                        .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
                //设置指示器的方向
                mBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
                // Turning is started before the emptiness check, so it is requested even when the
                // carousel is then hidden.
                mBanner.startTurning(TURNING_TIME * 1000);
                // An empty focus list hides the carousel. A null FocusData skips this block and
                // leaves the carousel's visibility as it was.
                if(focus!=null&&focus.size()>0) {
                    mBanner.setVisibility(View.VISIBLE);
                    for(CarouselNews data:focus){
                        View item = LayoutInflater.from(this).inflate(R.layout.imageindicator_item_layout, null);
                        SimpleDraweeView img = (SimpleDraweeView) item.findViewById(R.id.ivHeadImg);
                        DraweeController ctrlr = Fresco.newDraweeControllerBuilder()
                                .setUri(data.ImgUrl)
                                .setAutoPlayAnimations(true)
                                .build();
                        img.setController(ctrlr);
                    }
                }else{
                    mBanner.setVisibility(View.GONE);
                }
            }
        }
        // Runs for every response, so the refresh indicator stops even when loading failed.
        mAdapter.notifyDataSetChanged();
        mList.onRefreshCompleted();
    }


    @Override
    public void handleForwordNews(BaseResponse res) {
        // Only a successful response shows the server message; a failure shows nothing.
        if(res!=null&&res.isSuccessful()) {
            Toast.makeText(this, res.Message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setPresenter(TopicNewsListWrapper.Presenter presenter) {
        mPresenter=presenter;
    }

    @Override
    public void showErrorTips(String errorMessage) {

    }

    @Override
    public void handlePraiseNews(long id, boolean doOrNot) {
        // Walks the adapter's items by position and changes only the first one with a matching id.
        // true adds a like and false removes one.
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            BaseNewsNode node = mAdapter.getItem(i);
            if (node.data.Id == id) {
                if (doOrNot) {
                    node.data.Likes += 1;
                } else {
                    node.data.Likes -= 1;
                }
                break;
            }
        }
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void handleHateNews(long id, boolean doOrNot) {
        // Same lookup as for likes, applied to the hate count.
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            BaseNewsNode node = mAdapter.getItem(i);
            if (node.data.Id == id) {
                if (doOrNot) {
                    node.data.Hates += 1;
                } else {
                    node.data.Hates -= 1;
                }
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleCollectNews(boolean success) {

    }

    @Override
    public void handleReadNews(long id, boolean doOrNot) {
        // Marks only the first node with a matching id, and the list is redrawn even when none
        // matches.
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            BaseNewsNode node = mAdapter.getItem(i);
            if (node.data.Id == id) {
                node.data.haveRead = true;
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // When the screen came from a push and the app had not been opened yet, back starts
        // SplashActivity so the user lands in the app.
        if (isPush) {
            if (!DZApp.getInstance().isHasOpenApp()) {
                Intent back = new Intent();
                back.setClass(this, SplashActivity.class);
                startActivity(back);
            }

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the Umeng share SDK, which needs it to complete shares that pass
        // through another app's activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void shareSuccess(SHARE_MEDIA platform) {
        // The SDK platform is mapped to the app's numeric code and reported as a forward of this
        // topic. The reply arrives in handleForwordNews.
        int plat = BaseShareUtil.changePlatform(platform);
        mPresenter.forwordNews(mNewsId, plat);
    }

    @Override public String getDownloadUrl() {
        // No download link is supplied to the share flow.
        return null;
    }
}
