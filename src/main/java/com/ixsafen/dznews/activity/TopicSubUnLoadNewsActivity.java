/*
 * Shows a topic page: a header image, title and description, an auto-turning carousel, channel
 * tags and one news list grouped by theme under sticky section headers. onCreate reads the topic
 * id and flags from the intent, wires the views, and asks the presenter for the topic detail; a
 * pull-down asks again. handleTopicDetail gets each reply, refills the header fields, flattens
 * every theme's ContentList into mNodeList, and builds a new adapter and sticky-header setup over
 * that list. When the sticky header changes, the tags are recolored and the "more" link opens that
 * theme. The praise, hate and read callbacks change the matching node in mNodeList and redraw the
 * list, and a finished share is reported as a forward of mNewsId.
 */
package com.ixsafen.dznews.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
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
import com.ixsafen.dznews.adapter.NewsListAdapter;
import com.ixsafen.dznews.model.news.BaseNewsNode;
import com.ixsafen.dznews.share.BaseShareUtil;
import com.ixsafen.dznews.template.CarouselHolderView;
import com.ixsafen.dznews.view.RefreshContainer;
import com.ixsafen.dznews.view.TagTextView;
import com.ixsafen.dznews.view.VideoPlayerView;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.common.util.UiUtils;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.model.news.TopicNewsDetailResult;
import mobile.xinhuamm.model.news.TopicNewsDetailResult.ThemeData;
import mobile.xinhuamm.model.news.TopicThemeContentResult;
import mobile.xinhuamm.presenter.news.TopicNewsListPresenter;
import mobile.xinhuamm.presenter.news.TopicNewsListWrapper;
import mobile.xinhuamm.uibase.control.CusConvenientBanner;
import mobile.xinhuamm.uibase.control.convenientbanner.ConvenientBanner;
import mobile.xinhuamm.uibase.control.convenientbanner.holder.CBViewHolderCreator;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.DividerLineDecoration;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerMode;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerViewManager;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnPullDownListener;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.StickHeaderRecyclerListener;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

/**
 * 专题
 * 
 * @className TopicSubUnLoadNewsActivity
 * 
 */
public class TopicSubUnLoadNewsActivity extends BaseActivity implements
        TopicNewsListWrapper.ViewModel, BaseShareUtil.IShareCallBack
{
    /**
     * Carousel interval in seconds; startTurning is given TURNING_TIME * 1000, so pages turn every
     * 3000 ms.
     */
    private final int TURNING_TIME = 3;
    private long mNewsId;
    private boolean mShowMore;
    private boolean isPush;
    /**
     * Share flag read as a long with default 1 when the extra is absent; the share button is added
     * only when it equals 1.
     */
    private long isShare;
    private boolean isNext;

    // title
    private TitleBar mTitlebar;

    // 3.header
    // 3.image
    private SimpleDraweeView mImage;
    // 3.title
    private TextView mTitle;
    /**
     * mTitleText, mMeno, mShareUrl and mImgUrl are copied from each successful detail reply and
     * handed to ShareDialog; they stay null until the first such reply.
     */
    private String mTitleText;

    // 3.detail
    private TextView mDetail;
    private String mMeno;
    private String mShareUrl;
    private String mImgUrl;
    // 3.channel tag
    private LinearLayout mTagContainer;
    /**
     * Tag views recolored by changeColor, matched to the sticky header by their text; cleared on
     * every detail reply.
     */
    private List<TagTextView> mTagViews;
    /**
     * When non-null and the new sticky header text does not end with it, onHeaderChanger restyles
     * the tags against it and then resets it to null.
     */
    private String mClickText;

    // 4.list
    private RefreshRecyclerView mList;
    private NewsListAdapter mAdapter;
    private String title;
    /**
     * Time in milliseconds of the last accepted list click; used to drop clicks that come within
     * 500 ms of it.
     */
    private long lastClick;
    // sticky
    private View mStickyContainer;
    private TextView mStickyHeaderView;
    private TextView mStickyMoreView;

    private CusConvenientBanner mBanner;

    private LinearLayoutManager mLinearLayoutManager;

    private RefreshContainer mRefreshContainer;
    private CoordinatorLayout mCoLayout;
    private AppBarLayout mAppBar;
    private TopicNewsListWrapper.Presenter mPresenter;
    /**
     * Themes from the last successful reply, in server order; null until then. changeColor
     * searches it by Title.
     */
    List<ThemeData> mChannels;
    /**
     * One flat list holding every theme's news in order; adapter positions index straight into it,
     * so it is cleared and refilled in place, never replaced.
     */
    private List<BaseNewsNode> mNodeList = new ArrayList<BaseNewsNode>();

    int countSize = 5;

    /**
     * Intent extras use defaults: newsId 0, isPush false, isShare 1, title null. The detail
     * request is sent at the end, after every view the reply handler touches has been found.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_news);
        Intent intent = getIntent();
        mNewsId = intent.getLongExtra("newsId", 0);
        isPush = intent.getBooleanExtra("isPush", false);
        title = intent.getStringExtra("title");
        isShare = intent.getLongExtra("isShare", 1);

        setContentView(R.layout.activity_topic_news);
        mTagViews = new ArrayList<TagTextView>();

        mRefreshContainer = (RefreshContainer) findViewById(R.id.refresh_container);
        mBanner = (CusConvenientBanner) findViewById(R.id.t_header_topic_banner);
        // The banner is made screen-wide and half as tall, e.g. a 1080 px wide screen gives a 1080
        // x 540 banner.
        mBanner.getLayoutParams().width = (int) UiUtils
                .getWidth(TopicSubUnLoadNewsActivity.this);

        mBanner.getLayoutParams().height = (int) UiUtils
                .getWidth(TopicSubUnLoadNewsActivity.this) / 2;
        mBanner.requestLayout();
        mImage = (SimpleDraweeView) findViewById(R.id.t_header_topic_image);
        // An aspect ratio of 4 makes the header image four times as wide as it is tall.
        mImage.setAspectRatio(4);
        mTitle = (TextView) findViewById(R.id.t_header_topic_title);
        mDetail = (TextView) findViewById(R.id.t_header_topic_detail);
        mTagContainer = (LinearLayout) findViewById(R.id.t_header_topic_tag_container);
        mTitlebar = (TitleBar) findViewById(R.id.topic_news_detail_title);
        mList = (RefreshRecyclerView) findViewById(R.id.activity_topic_news_detail_list);
        mStickyContainer = findViewById(R.id.sticky_container);
        mStickyHeaderView = (TextView) findViewById(R.id.tv_sticky_header_view);
        mStickyMoreView = (TextView) findViewById(R.id.tv_sticky_header_more);
        mCoLayout = (CoordinatorLayout) findViewById(R.id.co_layout);
        mAppBar = (AppBarLayout) findViewById(R.id.main_appbar);
        // Falls back to the string resource when the title extra is missing or empty.
        if (TextUtils.isEmpty(title))
        {
            mTitlebar.setTitle(R.string.topic_detail_title);
        }
        else
        {
            mTitlebar.setTitle(title);
        }
        mTitlebar.setLeftBtn(null, R.mipmap.detail_back_normal,
                new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        // onBackPressed may start the splash screen for push launches, so it is
                        // called before finish.
                        onBackPressed();
                        finish();
                    }
                });

        // The theme color is applied only when the cached AppColor is non-empty; Color.parseColor
        // throws IllegalArgumentException on a string it cannot parse.
        String appColor = DataManager.getInstance(this).getGlobalCache().AppColor;
        if (!TextUtils.isEmpty(appColor))
        {
            mTitlebar.setTitleBackgroundRes(Color.parseColor(appColor));
            mStickyMoreView.setTextColor(Color.parseColor(appColor));
            findViewById(R.id.header_line).setBackgroundColor(
                    Color.parseColor(appColor));
        }

        // Ties the pull-to-refresh container to the app bar so the pull gesture and the collapsing
        // header work together.
        mRefreshContainer.attachCoordinatorLayout(mAppBar);
        mRefreshContainer.setOnPullDownListener(new OnPullDownListener()
        {

            @Override
            public void onPullDown()
            {
                // A pull asks for the same topic again; the reply goes through handleTopicDetail,
                // which rebuilds the list and ends the refresh.
                mPresenter.getTopicDetail(mNewsId, 0);
            }
        });
        // The pull listener only reads mPresenter when it fires, so creating the presenter after
        // registering the listener is fine.
        mPresenter = new TopicNewsListPresenter(TopicSubUnLoadNewsActivity.this,
                this);
        mPresenter.start();
        mPresenter.getTopicDetail(mNewsId, 0);
    }

    /**
     * 分享按钮点击事件
     * 
     */
    private void onShareBtnClick()
    {

        // Uses the fields cached by the last successful detail reply; before one arrives they are
        // null.
        ShareDialog dialog = new ShareDialog(TopicSubUnLoadNewsActivity.this);
        dialog.initData(TopicSubUnLoadNewsActivity.this, mTitleText, mMeno,
                mShareUrl, mImgUrl);
        dialog.show();
    }

    /**
     * Gives the tag whose text equals the header text a filled style (white text, color fill and
     * stroke) and outlines all the others. It then points the "more" link at the first theme whose
     * Title equals that text. If no theme matches, the "more" link keeps its previous click
     * listener.
     */
    private void changeColor(String text)
    {
        String appColor = DataManager.getInstance(this).getGlobalCache().AppColor;

        for (int i = 0; i < mTagViews.size(); i++)
        {
            TagTextView view = mTagViews.get(i);
            int color = Color.parseColor(appColor);
            if (view.getText().equals(text))
            {
                view.textColor(getResources().getColor(R.color.white))
                        .solidColor(color).strokeColor(color).update();
            }
            else
            {
                view.textColor(color).strokeColor(color)
                        .solidColor(getResources().getColor(R.color.white))
                        .update();
            }
        }

        // break stops at the first match, so with duplicate theme titles the earlier theme wins.
        for (final ThemeData themeData : mChannels)
        {
            if (themeData.Title.equals(text))
            {
                mStickyMoreView.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        Intent intent = new Intent(
                                TopicSubUnLoadNewsActivity.this,
                                TopicThemeContentActivity.class);
                        intent.putExtra("themeID", themeData.Id);
                        intent.putExtra("titleText", themeData.Title);
                        startActivity(intent);
                    }
                });
                break;
            }
        }
    }

    /**
     * An overload taking String, not the Activity title method; it sets the header title view
     * only.
     */
    public void setTitle(String title)
    {
        mTitle.setText(title);
    }

    /**
     * The detail's parent container is hidden for null or empty text and shown otherwise, so no
     * empty box is left behind.
     */
    public void setTopicDetail(String detail)
    {
        if (TextUtils.isEmpty(detail))
        {
            ((View) mDetail.getParent()).setVisibility(View.GONE);
        }
        else
        {
            mDetail.setText(detail);
            ((View) mDetail.getParent()).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Auto-play lets an animated header image run without a tap.
     */
    public void setTopicImage(String url)
    {
        DraweeController mController = Fresco.newDraweeControllerBuilder()
                .setUri(url).setAutoPlayAnimations(true).build();
        mImage.setController(mController);
    }

    /**
     * Runs for every reply, including failed ones. The share button is set up before the success
     * check. Only a successful reply with Data rebuilds the header, list and banner.
     * onRefreshCompleted is called in every case, so a pull-down spinner always stops.
     */
    @Override
    public void handleTopicDetail(TopicNewsDetailResult result)
    {
        if (isShare == 1)
        {
            mTitlebar.setRightBtn(null, R.mipmap.web_share_icon,
                    new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            onShareBtnClick();
                        }
                    });
        }
        if (null != result && result.Data != null && result.isSuccessful())
        {
            mChannels = result.Data.ThemeData;
            mImgUrl = result.Data.ImgUrl;
            mTitleText = result.Data.Title;
            mMeno = result.Data.Meno;
            mShareUrl = result.Data.ShareUrl;

            setTopicImage(mImgUrl);
            setTitle(mTitleText);
            setTopicDetail(mMeno);
            UITemplateMatcher templateMatcher = UITemplateMatcher.getInstance();

            // Clearing first keeps repeated refreshes from appending duplicate nodes, tags or
            // items.
            mNodeList.clear();
            mTagViews.clear();
            items.clear();
            mTagContainer.removeAllViewsInLayout();

            // Flattens the themes in order, e.g. theme A with 2 items and theme B with 3 gives 5
            // nodes: positions 0–1 from A and 2–4 from B. Each node is built with its theme's
            // Title and Id.
            for (int i = 0; i < mChannels.size(); i++)
            {
                ThemeData topic = mChannels.get(i);
                for (SimpleNews news : topic.ContentList)
                {
                    BaseNewsNode node = templateMatcher.buildNewsNode(news,
                            topic.Title, topic.Id);
                    mNodeList.add(node);
                }
            }

            // A new adapter and layout manager are made on every reply, so they wrap the freshly
            // refilled mNodeList.
            mAdapter = new NewsListAdapter(this, mNodeList);
            mAdapter.setPresenter(mPresenter);
            mAdapter.enableStickHeader(true);
            mAdapter.enableMore(false);
            mLinearLayoutManager = new LinearLayoutManager(this);
            // RecyclerMode.NONE is set on the rebuilt list, with a 1-unit divider in the list line
            // color and the sticky container, header text and "more" views registered.
            RecyclerViewManager
                    .with(mAdapter, mLinearLayoutManager)
                    .setMode(RecyclerMode.NONE)
                    .addItemDecoration(
                            new DividerLineDecoration(
                                    this,
                                    1,
                                    getResources().getColor(
                                            R.color.listitem_line)))
                    .enableStickHeader(
                            mStickyContainer,
                            mStickyHeaderView,
                            mStickyMoreView,
                            false,
                            new StickHeaderRecyclerListener.StickHeaderChangerListener()
                            {
                                @Override
                                public void onHeaderChanger(String text)
                                {
                                    // changeColor runs on every header change, before the
                                    // mClickText check below.
                                    changeColor(text);
                                    if (mClickText != null
                                            && !text.endsWith(mClickText))
                                    {
                                        for (int i = 0; i < mTagViews.size(); i++)
                                        {
                                            TextView view = mTagViews.get(i);
                                            if (view.getText().equals(mClickText))
                                            {
                                                view.setTextColor(getResources()
                                                        .getColor(R.color.white));
                                                view.setBackgroundResource(R.drawable.blue_stoke_focus_bg);
                                            }
                                            else
                                            {
                                                view.setTextColor(getResources()
                                                        .getColor(
                                                                R.color.tab_text_focus));
                                                view.setBackgroundResource(R.drawable.blue_stoke_bg);
                                            }
                                        }
                                        mClickText = null;
                                    }
                                }
                            })
                    .setOnItemClickListener(
                            new RefreshRecyclerViewAdapter.OnItemClickListener()
                            {
                                @Override
                                public void onItemClick(
                                        RecyclerView.ViewHolder viewHolder,
                                        int position)
                                {

                                    // Debounce: a click within 500 ms of the last accepted one is
                                    // dropped, so a double tap opens the item only once.
                                    if (System.currentTimeMillis() - lastClick > 500)
                                    {
                                        lastClick = System.currentTimeMillis();
                                        // position is used directly as an index into mNodeList.
                                        BaseNewsNode node = mNodeList
                                                .get(position);
                                        // Asks the presenter to mark the item read; a node's
                                        // haveRead flag is set in handleReadNews below.
                                        mPresenter.haveReadNews(node.getId(),
                                                true);
                                        UITemplateMatcher.getInstance()
                                                .handleItemOnclick(
                                                        TopicSubUnLoadNewsActivity.this,
                                                        node, false);
                                    }
                                }
                            }).into(mList, this);

            // Old listeners are removed first so each refresh leaves exactly one detach listener
            // on the list.
            mList.real().clearOnChildAttachStateChangeListeners();
            mList.real().addOnChildAttachStateChangeListener(
                    new RecyclerView.OnChildAttachStateChangeListener()
                    {
                        @Override
                        public void onChildViewAttachedToWindow(View view)
                        {
                        }

                        @Override
                        public void onChildViewDetachedFromWindow(View view)
                        {
                            // When a row scrolls out, its video player, if the row has one, is
                            // released so playback does not go on off screen.
                            VideoPlayerView videoPlayer = (VideoPlayerView) view
                                    .findViewById(R.id.t_listitem_videonews_rat_player);
                            if (videoPlayer != null)
                            {
                                videoPlayer.release();
                            }

                        }
                    });

            // The carousel is refilled and set turning whenever FocusData is non-null; its
            // visibility then depends on whether the list has any items.
            if (result.Data != null && result.Data.FocusData != null)
            {
                final List<CarouselNews> focus = result.Data.FocusData;
                mBanner.setPages(
                        new CBViewHolderCreator<CarouselHolderView>()
                        {

                            @Override
                            public CarouselHolderView createHolder()
                            {
                                return new CarouselHolderView();
                            }
                        }, focus)
                        .setPageIndicator(
                                new int[] { R.mipmap.ic_page_indicator,
                                        R.mipmap.ic_page_indicator_focused });
                mBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);

                mBanner.startTurning(TURNING_TIME * 1000);

                if (focus != null && focus.size() > 0)
                {
                    mBanner.setVisibility(View.VISIBLE);
                    for (CarouselNews data : focus)
                    {
                        View view = LayoutInflater.from(this).inflate(
                                R.layout.imageindicator_item_layout, null);
                        SimpleDraweeView mSimpleDraweeView = (SimpleDraweeView) view
                                .findViewById(R.id.ivHeadImg);
                        DraweeController mController = Fresco
                                .newDraweeControllerBuilder().setUri(data.ImgUrl)
                                .setAutoPlayAnimations(true).build();
                        mSimpleDraweeView.setController(mController);
                    }
                }
                else
                {
                    // An empty focus list hides the banner.
                    mBanner.setVisibility(View.GONE);
                }

            }

        }
        // Outside the success branch so a failed or null reply still ends the pull-to-refresh.
        mRefreshContainer.onRefreshCompleted();
    }

    /**
     * Shows the server's message only for a successful forward; failures are silent here.
     */
    @Override
    public void handleForwordNews(BaseResponse res)
    {
        if (res != null && res.isSuccessful())
        {
            Toast.makeText(this, res.Message, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void handleThemeContent(TopicThemeContentResult res, boolean refresh)
    {

    }

    /**
     * Replaces the presenter used by pull-down, clicks, the adapter and share reporting.
     */
    @Override
    public void setPresenter(TopicNewsListWrapper.Presenter presenter)
    {

        mPresenter = presenter;
    }

    @Override
    public void showErrorTips(String errorMessage)
    {

    }

    /**
     * Changes the first node with id nid by one, e.g. Likes 10 becomes 11 on praise and goes back
     * to 10 on unpraise. The whole list is redrawn even when no node matches.
     */
    @Override
    public void handlePraiseNews(long nid, boolean praise)
    {

        for (BaseNewsNode node : mNodeList)
        {
            if (node.data.Id == nid)
            {
                if (praise)
                {
                    node.data.Likes += 1;
                }
                else
                {
                    node.data.Likes -= 1;
                }
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Same pattern for Hates: the first matching node goes up by one on hate and down by one on
     * unhate, then the whole list is redrawn.
     */
    @Override
    public void handleHateNews(long nid, boolean hate)
    {
        for (BaseNewsNode node : mNodeList)
        {
            if (node.data.Id == nid)
            {
                if (hate)
                {
                    node.data.Hates += 1;
                }
                else
                {
                    node.data.Hates -= 1;
                }
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleCollectNews(boolean status)
    {

    }

    /**
     * Marks the first node with id nid as read whatever success is, then redraws the list so the
     * read style shows.
     */
    @Override
    public void handleReadNews(long nid, boolean success)
    {
        for (BaseNewsNode node : mNodeList)
        {
            if (node.data.Id == nid)
            {
                node.data.haveRead = true;
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * After the normal back handling, a screen opened from a push while the app has not been
     * opened yet starts the splash screen.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

        if (isPush && !DZApp.getInstance().isHasOpenApp())
        {
            Intent intent = new Intent();
            intent.setClass(this, SplashActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Maps the share platform to the int code the presenter takes and reports a forward of this
     * topic's id.
     */
    @Override
    public void shareSuccess(SHARE_MEDIA share_MEDIA)
    {
        int plat = BaseShareUtil.changePlatform(share_MEDIA);
        mPresenter.forwordNews(mNewsId, plat);
    }

    /**
     * Returns null as this screen's download URL.
     */
    @Override
    public String getDownloadUrl()
    {
        return null;
    }

    /**
     * Passes activity results to UMShareAPI so the share library can finish the share flows it
     * started.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Cleared on every successful detail reply together with the nodes and tags.
     */
    private ArrayList<LinearLayout> items = new ArrayList<>();
    int widthSize = 0;
}
