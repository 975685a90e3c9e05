/*
 * Shows a topic page: a header with image, title, description and an optional focus carousel, rows
 * of tag buttons (one per theme), and a list with sticky headers that groups each theme's news and
 * ends each group with a load-more row. onCreate reads the intent extras, wires the views and asks
 * the presenter for the topic detail. The presenter answers through handleTopicDetail, which
 * rebuilds the node list, the tags and the adapter. tagPMap maps each theme title to the list
 * position of its first item, and handleThemeContent keeps it in step when it inserts loaded items
 * or removes a load-more row. Tag taps, sticky-header changes and changeColor share mTagViews and
 * mClickText so that one tag stays highlighted.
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
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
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
import java.util.HashMap;
import java.util.List;

import mobile.xinhuamm.common.util.UiUtils;
import mobile.xinhuamm.datamanager.DataManager;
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
import mobile.xinhuamm.uibase.control.refresh_recyclerview.DividerLineDecoration;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerMode;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerViewManager;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnPullDownListener;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.StickHeaderRecyclerListener;
import mobile.xinhuamm.uibase.control.titlebar.TitleBar;

public class TopicSubLoadNewsActivity extends BaseActivity implements TopicNewsListWrapper.ViewModel,
        BaseShareUtil.IShareCallBack {
    private RefreshContainer mRefreshContainer;
    private RefreshRecyclerView mList;
    private TextView mTitle;
    private TextView mDetail;
    private TitleBar mTitlebar;
    private TopicNewsListWrapper.Presenter mPresenter;
    private SimpleDraweeView mImage;
    private NewsListAdapter mAdapter;
    /**
     * Flat list handed to the adapter: for each theme, its news nodes and then one load-more node.
     */
    private List<BaseNewsNode> mNodeList = new ArrayList<>();
    private LinearLayoutManager mLinearLayoutManager;
    private View mStickyContainer;
    private TextView mStickyHeaderView;
    private boolean isPush;
    private String title;
    private LinearLayout mTagContainer;
    private CoordinatorLayout mCoLayout;
    private AppBarLayout mAppBar;
    private TextView mStickyMoreView;
    /**
     * Themes from the last successful detail response; changeColor walks this list, so it can only
     * run after such a response.
     */
    List<TopicNewsDetailResult.ThemeData> mChannels;
    private boolean mShowMore;
    int countSize = 4;
    /**
     * Horizontal tag rows inside mTagContainer; addTag always appends to the last one.
     */
    private ArrayList<LinearLayout> items = new ArrayList<>();
    /**
     * Running pixel width of the current tag row, starting with 20 px for the row's edge before
     * any tag is added.
     */
    int widthSize = 20;
    private boolean isNext = false;
    /**
     * Set by addTag when a tag overflows the row and consumed within the same call.
     */
    private boolean widthNext = false;
    /**
     * Theme title to the adapter position of the theme's first row; if two themes share a title,
     * the later one overwrites the earlier.
     */
    private HashMap<String, Integer> tagPMap = new HashMap<>();
    /**
     * Time of the last accepted list click, used for a 500 ms debounce.
     */
    private long lastClick;

    private String mMeno;
    private String mImgUrl;
    private String mTitleText;
    private String mShareUrl;
    private long mNewsId;
    /**
     * Share flag from the intent, defaulting to 1; only the value 1 shows the share button.
     */
    private long isShare;
    /**
     * Title of the tag tapped last; the next sticky-header change consumes it and clears it.
     */
    private String mClickText;
    private CusConvenientBanner mBanner;
    private List<TagTextView> mTagViews;
    /**
     * Carousel page interval in seconds, multiplied by 1000 before it is passed to startTurning.
     */
    private final int TURNING_TIME = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_news);
        Intent intent = getIntent();
        // A missing newsId becomes 0, which is still sent to the presenter as the topic id.
        mNewsId = intent.getLongExtra("newsId", 0l);
        isPush = intent.getBooleanExtra("isPush", false);
        title = intent.getStringExtra("title");
        isShare = intent.getLongExtra("isShare", 1l);
        setContentView(R.layout.activity_topic_news);
        mTagViews = new ArrayList<>();
        mRefreshContainer = (RefreshContainer) findViewById(R.id.refresh_container);
        mBanner = (CusConvenientBanner) findViewById(R.id.t_header_topic_banner);
        // The banner spans the full screen width at half that height, a 2:1 box; a 1080 px wide
        // screen gives 540 px.
        mBanner.getLayoutParams().width = (int) UiUtils.getWidth(this);
        mBanner.getLayoutParams().height = (int) UiUtils.getWidth(this) / 2;
        mBanner.requestLayout();
        mImage = (SimpleDraweeView) findViewById(R.id.t_header_topic_image);
        // The header image keeps its width at four times its height.
        mImage.setAspectRatio(4.f);
        mTitle = (TextView) findViewById(R.id.t_header_topic_title);
        mDetail = (TextView) findViewById(R.id.t_header_topic_detail);
        mTagContainer = (LinearLayout) findViewById(R.id.t_header_topic_tag_container);
        mTitlebar = (TitleBar) findViewById(R.id.topic_news_detail_title);
        mList = (RefreshRecyclerView) findViewById(R.id.activity_topic_news_detail_list);
        mStickyContainer = findViewById(R.id.sticky_container);
        mStickyHeaderView = (TextView) findViewById(R.id.tv_sticky_header_view);
        mStickyMoreView = (TextView) findViewById(R.id.tv_sticky_header_more);
        // The sticky "more" link stays hidden until the list's sticky header setup takes it over.
        mStickyMoreView.setVisibility(View.GONE);
        mCoLayout = (CoordinatorLayout) findViewById(R.id.co_layout);
        mAppBar = (AppBarLayout) findViewById(R.id.main_appbar);
        // With no title extra, the title bar falls back to the generic topic string resource.
        if (TextUtils.isEmpty(title)) {
            mTitlebar.setTitle(R.string.topic_detail_title);
        } else {
            mTitlebar.setTitle(title);
        }
        mTitlebar.setLeftBtn(null, R.mipmap.detail_back_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed runs first so that a push launch can open the splash screen before
                // this activity finishes.
                onBackPressed();
                finish();
            }
        });

        // When a global app colour is cached, it tints the title bar, the more link and the header
        // line; Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        String appColor = DataManager.getInstance(this).getGlobalCache().AppColor;
        if (!TextUtils.isEmpty(appColor)) {
            mTitlebar.setTitleBackgroundRes(Color.parseColor(appColor));
            mStickyMoreView.setTextColor(Color.parseColor(appColor));
            findViewById(R.id.header_line).setBackgroundColor(Color.parseColor(appColor));
        }
        // Links the pull-to-refresh container to the app bar so that a pull only starts when the
        // header allows it.
        mRefreshContainer.attachCoordinatorLayout(mAppBar);
        mRefreshContainer.setOnPullDownListener(new OnPullDownListener() {
            @Override
            public void onPullDown() {
                // Pull-down reloads the whole topic detail with the same arguments as the first
                // load, so handleTopicDetail rebuilds everything.
                mPresenter.getTopicDetail(mNewsId, 0);
            }
        });
        // The presenter is started before the first request; its answers come back through the
        // ViewModel callbacks below.
        mPresenter = new TopicNewsListPresenter(this, this);
        mPresenter.start();
        mPresenter.getTopicDetail(mNewsId, 0);
    }

    /**
     * Adds a tag button to the current row, or to a new row once the running width reaches the
     * screen width. The tag is measured with UNSPECIFIED specs before layout so that its natural
     * width can be added to widthSize.
     */
    public void addTag(String tagName, View.OnClickListener listener) {
        final TagTextView tag = new TagTextView(this);
        tag.setText(tagName);
        if (!TextUtils.isEmpty(appColor)) {
            tag.setTextColor(Color.parseColor(appColor));
        } else {
            tag.setTextColor(getResources().getColor(R.color.app_color));
        }
        tag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tag.setMaxLines(1);
        tag.setGravity(Gravity.CENTER_VERTICAL);
        // Padding is in raw pixels, not dp.
        tag.setPadding(10, 10, 10, 10);
        tag.setBackgroundResource(R.drawable.blue_stoke_bg);
        tag.setOnClickListener(listener);
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tag.measure(width, height);
        widthSize += tag.getMeasuredWidth() + UiUtils.dp2px(this, 10);
        // Recorded so that changeColor and the sticky-header listener can restyle every tag.
        mTagViews.add(tag);
        LayoutParams lp = new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // start a new row once the accumulated tag width reaches the screen width
        if (widthSize >= UiUtils.getWidth(this)) {
            widthNext = true;
            // The new row's width restarts at 20 plus this tag. Example: on a 1080 px screen with
            // widthSize at 900, a 200 px tag plus 30 px spacing (10 dp at 3x) gives 1130, which is
            // at least 1080, so a new row starts and widthSize becomes 20 + 200 + 30 = 250.
            widthSize = (int) (20 + tag.getMeasuredWidth() + UiUtils.dp2px(this, 10));
        }
        // The first tag, or a tag that overflowed, creates a new horizontal row with 10 px side
        // margins and a 30 px top margin.
        if (items.size() == 0 || widthNext) {
            widthNext = false;
            isNext = false;
            LayoutParams ip = new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout item = new LinearLayout(this);
            item.setOrientation(LinearLayout.HORIZONTAL);
            ip.setMargins(10, 30, 10, 0);
            item.setLayoutParams(ip);
            items.add(item);
            mTagContainer.addView(item);
        }
        // Each tag gets a left margin from the topic_margin dimension.
        int margin = (int) getResources().getDimension(R.dimen.topic_margin);
        lp.setMargins(margin, 0, 0, 0);
        items.get(items.size() - 1).addView(tag, lp);
    }

    /**
     * Opens the share dialog with the title, description, share URL and image from the latest
     * successful detail; before one arrives, these values are null.
     */
    private void onShareBtnClick() {
        ShareDialog dialog = new ShareDialog(this);
        dialog.initData(this, mTitleText, mMeno, mShareUrl, mImgUrl);
        dialog.show();
    }

    /**
     * Fills the tag whose text equals content (white text on a solid colour) and outlines all the
     * others (colour on white). It then points the sticky more link at the first theme with that
     * title, which opens TopicThemeContentActivity with the theme's id and title; if no theme
     * matches, the previous listener stays.
     */
    private void changeColor(String content) {
        for (int i = 0; i < mTagViews.size(); i++) {
            TagTextView textView = mTagViews.get(i);
            int color = getResources().getColor(R.color.app_color);
            if (!TextUtils.isEmpty(appColor)) {
                color = Color.parseColor(appColor);
            }
            if (textView.getText().equals(content)) {
                textView.textColor(getResources().getColor(R.color.white)).solidColor(color).strokeColor(color).update();
            } else {
                textView.textColor(color).strokeColor(color).solidColor(getResources().getColor(R.color.white)).update();
            }
        }
        for (final TopicNewsDetailResult.ThemeData themeData : mChannels) {
            if (themeData.Title.equals(content)) {
                mStickyMoreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(TopicSubLoadNewsActivity.this, TopicThemeContentActivity.class);
                        intent.putExtra("themeID", themeData.Id);
                        intent.putExtra("titleText", themeData.Title);
                        startActivity(intent);
                    }
                });
                break;
            }
        }
    }


    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * An empty description hides the whole parent container instead of leaving a blank text view.
     */
    public void setTopicDetail(String detail) {
        if (TextUtils.isEmpty(detail)) {
            ((View) mDetail.getParent()).setVisibility(View.GONE);
        } else {
            mDetail.setText(detail);
            ((View) mDetail.getParent()).setVisibility(View.VISIBLE);
        }
    }

    public void setTopicImage(String url) {
        // Animations autoplay, so animated header images run without any extra call.
        DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(url).setAutoPlayAnimations(true)
                .build();
        mImage.setController(controller);
    }

    @Override
    public void handleTopicDetail(TopicNewsDetailResult result) {
        // The share button is set up before the result is checked, so it appears even when the
        // request failed.
        if (isShare == 1) {
            mTitlebar.setRightBtn(null, R.mipmap.web_share_icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onShareBtnClick();
                }
            });
        }
        // On a failed or empty response nothing is rebuilt, but the refresh indicator is still
        // ended at the bottom.
        if (result != null && result.Data != null && result.isSuccessful()) {
            mChannels = result.Data.ThemeData;
            mImgUrl = result.Data.ImgUrl;
            mTitleText = result.Data.Title;
            mMeno = result.Data.Meno;
            mShareUrl = result.Data.ShareUrl;
            setTopicImage(mImgUrl);
            setTitle(mTitleText);
            setTopicDetail(mMeno);
            UITemplateMatcher matcher = UITemplateMatcher.getInstance();
            // count follows the adapter position of the next node. Example: theme A with 3 items
            // uses positions 0 to 2 and its load-more row 3, so theme B starts at 4.
            int count = 0;
            // All per-response state is reset so that a pull-down refresh does not duplicate
            // nodes, tags, rows or positions.
            mNodeList.clear();
            mTagViews.clear();
            items.clear();
            mTagContainer.removeAllViewsInLayout();
            tagPMap.clear();
            for (int i = 0; i < mChannels.size(); i++) {
                final TopicNewsDetailResult.ThemeData topic = mChannels.get(i);
                tagPMap.put(topic.Title, count);
                addTag(topic.Title, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag container's on-screen y is fed to the app bar behavior as a
                        // vertical pre-scroll, moving the header up before the list jumps to the
                        // theme.
                        int[] location = new int[2];
                        mTagContainer.getLocationOnScreen(location);
                        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) mAppBar
                                .getLayoutParams()).getBehavior();
                        behavior.onNestedPreScroll(mCoLayout, mAppBar, mTagContainer, 0, location[1], new int[]{0, 0});
                        // The position is read on each tap, so it reflects any shifts that
                        // handleThemeContent made after the tags were built.
                        int position = tagPMap.get(topic.Title);
                        mLinearLayoutManager.scrollToPositionWithOffset(position, 0);
                        changeColor(topic.Title);
                        // Remembered so that the sticky-header callback keeps this tag highlighted
                        // even if the header settles on another group.
                        mClickText = topic.Title;
                    }
                });

                for (SimpleNews item : topic.ContentList) {
                    BaseNewsNode node = matcher.buildNewsNode(item, topic.Title, topic.Id);
                    mNodeList.add(node);
                    count++;
                }
                // After each theme, a synthetic load-more row carries the theme id, a fixed
                // display mode and a fixed template; it is built with an empty group name and id
                // 0.
                SimpleNews moreItem = new SimpleNews();
                moreItem.DisplayMode = "xfg_topic_loadmore";
                moreItem.ThemeId = topic.Id;
                moreItem.Template = "DNWS011";
                BaseNewsNode loadMore = matcher.buildNewsNode(moreItem, "", 0);
                mNodeList.add(loadMore);
                count++;
            }
            // A new adapter is built for each response, with sticky headers on and the adapter's
            // own load-more footer off.
            mAdapter = new NewsListAdapter(this, mNodeList);
            mAdapter.setPresenter(mPresenter);
            mAdapter.enableStickHeader(true);
            mAdapter.enableMore(false);
            mLinearLayoutManager = new LinearLayoutManager(this);
            // No built-in refresh mode is set, because pull-down is handled by mRefreshContainer;
            // rows are split by 1-unit lines, and the sticky header shows the group title and the
            // more link.
            RecyclerViewManager.with(mAdapter, mLinearLayoutManager).setMode(RecyclerMode.NONE)
                    .addItemDecoration(new DividerLineDecoration(this, 1,
                            getResources().getColor(R.color.listitem_line)))
                    .enableStickHeader(mStickyContainer, mStickyHeaderView, mStickyMoreView, false,
                            new StickHeaderRecyclerListener.StickHeaderChangerListener() {
                                @Override
                                public void onHeaderChanger(String title) {
                                    changeColor(title);
                                    if (mClickText != null && !title.endsWith(mClickText)) {
                                        for (int i = 0; i < mTagViews.size(); i++) {
                                            TagTextView textView = mTagViews.get(i);
                                            int color = getResources().getColor(R.color.app_color);
                                            if (!TextUtils.isEmpty(appColor)) {
                                                color = Color.parseColor(appColor);
                                            }
                                            if (textView.getText().equals(mClickText)) {
                                                textView.textColor(getResources().getColor(R.color.white)).solidColor(color).strokeColor(color).update();
                                            } else {
                                                textView.textColor(color).strokeColor(color).solidColor(getResources().getColor(R.color.white)).update();
                                            }
                                        }
                                        mClickText = null;
                                    }
                                }
                            }).setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                            // Clicks within 500 ms of the last accepted one are ignored; an
                            // accepted click marks the node as read through the presenter and
                            // opens it according to its template.
                            if (System.currentTimeMillis() - lastClick > 500) {
                                lastClick = System.currentTimeMillis();
                                BaseNewsNode node = mNodeList.get(position);
                                mPresenter.haveReadNews(node.getId(), true);
                                UITemplateMatcher.getInstance().handleItemOnclick(TopicSubLoadNewsActivity.this, node, false);
                            }
                        }
                    }).into(mList, this);
            // Earlier listeners are cleared so that refreshes don't stack them; a row leaving the
            // window releases its video player, if it has one.
            mList.real().clearOnChildAttachStateChangeListeners();
            mList.real().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {

                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    VideoPlayerView player = (VideoPlayerView) view.findViewById(R.id.t_listitem_videonews_rat_player);
                    if (player != null) {
                        player.release();
                    }
                }
            });
            // The banner is only set up when focus data is present; pages turn every TURNING_TIME
            // * 1000 = 3000 ms.
            if (result.Data != null && result.Data.FocusData != null) {
                List<CarouselNews> focus = result.Data.FocusData;
                mBanner.setPages(new CBViewHolderCreator<CarouselHolderView>() {
                    @Override
                    public CarouselHolderView createHolder() {
                        return new CarouselHolderView();
                    }
                }, focus).setPageIndicator(
                        new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
                mBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
                mBanner.startTurning(TURNING_TIME * 1000);
                // The banner is shown only for a non-empty focus list and is hidden otherwise.
                if (focus != null && focus.size() > 0) {
                    mBanner.setVisibility(View.VISIBLE);
                    for (CarouselNews data : focus) {
                        LayoutInflater inflater = LayoutInflater.from(this);
                        View view = inflater.inflate(R.layout.imageindicator_item_layout, null);
                        SimpleDraweeView img = (SimpleDraweeView) view.findViewById(R.id.ivHeadImg);
                        DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(data.ImgUrl)
                                .setAutoPlayAnimations(true).build();
                        img.setController(controller);
                    }
                } else {
                    mBanner.setVisibility(View.GONE);
                }
            }
        }

        // Runs for every response, failures included, so the pull-to-refresh indicator always
        // ends.
        mRefreshContainer.onRefreshCompleted();
    }

    @Override
    public void handleForwordNews(BaseResponse response) {
        // The server message is toasted only on success; failures stay silent.
        if (response != null && response.isSuccessful()) {
            Toast.makeText(this, response.Message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setPresenter(TopicNewsListWrapper.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showErrorTips(String errorMessage) {

    }

    @Override
    public void handlePraiseNews(long id, boolean doOrNot) {
        // Only the first node with a matching id changes, by one up or down; the whole list then
        // redraws.
        for (BaseNewsNode node : mNodeList) {
            if (node.data.Id == id) {
                if (doOrNot) {
                    node.data.Likes++;
                } else {
                    node.data.Likes--;
                }
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleHateNews(long id, boolean doOrNot) {
        for (BaseNewsNode node : mNodeList) {
            if (node.data.Id == id) {
                if (doOrNot) {
                    node.data.Hates++;
                } else {
                    node.data.Hates--;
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
    public void handleReadNews(long id, boolean success) {
        // The node is marked read without checking the success flag.
        for (BaseNewsNode node : mNodeList) {
            if (node.data.Id == id) {
                node.data.haveRead = true;
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleThemeContent(TopicThemeContentResult res, boolean isRefresh) {
        if (res != null && res.isSuccessful()) {
            int position = mAdapter.getMoreClickPositon();
            if (res.Data.Contents != null && res.Data.Contents.size() > 0) {
                UITemplateMatcher matcher = UITemplateMatcher.getInstance();
                List<BaseNewsNode> nodeList = new ArrayList<>();
                String title = mAdapter.getItem(position - 1).groupName;
                for (SimpleNews news : res.Data.Contents) {
                    BaseNewsNode node = matcher.buildNewsNode(news, title + "", 0);
                    nodeList.add(node);
                }
                // shift the start positions of the later tags by the number of inserted items
                for (String key : tagPMap.keySet()) {
                    if (tagPMap.get(key) > position) {
                        tagPMap.put(key, tagPMap.get(key) + res.Data.Contents.size());
                    }
                }
                mAdapter.add(position, nodeList);
            } else {
                // No more content: the load-more row is removed and later themes move up by one,
                // so B at 4 becomes 3.
                mAdapter.delete(position);
                mAdapter.notifyDataSetChanged();
                for (String key : tagPMap.keySet()) {
                    if (tagPMap.get(key) > position) {
                        tagPMap.put(key, tagPMap.get(key) - 1);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A push launch without the app already open also starts the splash screen, so leaving the
        // topic lands in the app.
        if (isPush && !DZApp.getInstance().isHasOpenApp()) {
            Intent intent = new Intent();
            intent.setClass(this, SplashActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void shareSuccess(SHARE_MEDIA platform) {
        // Converts the share platform to its numeric code and reports the forward for this topic's
        // id.
        int plat = BaseShareUtil.changePlatform(platform);
        mPresenter.forwordNews(mNewsId, plat);
    }

    @Override
    public String getDownloadUrl() {
        // No download URL is supplied to the share callback.
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded to the share API so that it can finish its share flows.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
