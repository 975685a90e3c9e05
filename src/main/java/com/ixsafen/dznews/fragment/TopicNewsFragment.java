/*
 * Shows one topic as a header (image, title, description) above a single scrolling list of news
 * items taken from every theme of that topic. initData builds the adapter over mNodeList and wires
 * item clicks, video release on detach and pull-down refresh. It then creates the presenter and
 * asks it for the topic detail by mNewsId. The presenter answers through the ViewModel callbacks:
 * handleTopicDetail rebuilds mNodeList and the header, and the praise, hate and read handlers edit
 * the matching node and redraw. The share fields are filled by handleTopicDetail, and a successful
 * share is reported back through the presenter.
 */
package com.ixsafen.dznews.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xinhuamm.xinhuasdk.base.fragment.HBaseFragment;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.ShareDialog;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.adapter.NewsListAdapter;
import com.ixsafen.dznews.model.news.BaseNewsNode;
import com.ixsafen.dznews.share.BaseShareUtil;
import com.ixsafen.dznews.view.VideoPlayerView;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.model.news.TopicNewsDetailResult;
import mobile.xinhuamm.model.news.TopicThemeContentResult;
import mobile.xinhuamm.presenter.news.TopicNewsListPresenter;
import mobile.xinhuamm.presenter.news.TopicNewsListWrapper;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.DividerLineDecoration;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerMode;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerViewManager;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnPullDownListener;

/**
 * 专题新闻列表
 */
public class TopicNewsFragment extends HBaseFragment implements TopicNewsListWrapper.ViewModel, BaseShareUtil.IShareCallBack {
    /**
     * Argument key written by initialize; initBundle reads it back with 0 as the default, and that
     * 0 would still be sent to getTopicDetail.
     */
    public static final String KEY_NEWS_ID = "KEY_NEWS_ID";// 新闻ID
    public static final String KEY_IS_PUSH = "KEY_IS_PUSH";// 是否推送
    private SimpleDraweeView mImage;
    private TextView mTitle;
    private TextView mDetail;
    private String mImgUrl;

    private NewsListAdapter mAdapter;
    private RefreshRecyclerView mList;
    private long mNewsId;
    private boolean isPush;
    /**
     * Time in milliseconds of the last accepted item click, used to drop taps that come within 500
     * ms of it.
     */
    private long lastClick;
    private TopicNewsListWrapper.Presenter mPresenter;
    List<TopicNewsDetailResult.ThemeData> mChannels;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Cleared and refilled in place by handleTopicDetail; click handling indexes it by adapter
     * position, so it must match what the adapter shows.
     */
    private List<BaseNewsNode> mNodeList = new ArrayList<BaseNewsNode>();


    private String mShareUrl;
    private String mMeno;
    private String mTitleText;


    /**
     * Only way shown to pass the topic id and push flag, through the fragment arguments.
     */
    public static TopicNewsFragment initialize(long newsId, boolean isPush) {
        TopicNewsFragment fragment = new TopicNewsFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_NEWS_ID, newsId);
        args.putBoolean(KEY_IS_PUSH, isPush);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic_news_jiwei;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        mNewsId = bundle.getLong(KEY_NEWS_ID, 0);
        isPush = bundle.getBoolean(KEY_IS_PUSH, false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mImage = (SimpleDraweeView) findViewById(R.id.t_header_topic_image);
        mTitle = (TextView) findViewById(R.id.t_header_topic_title);
        mDetail = (TextView) findViewById(R.id.t_header_topic_detail);
        mList = (RefreshRecyclerView) findViewById(R.id.activity_topic_news_detail_list);
    }

    @Override
    protected void initData() {
        super.initData();

        mAdapter = new NewsListAdapter(mContext, mNodeList);

        mLinearLayoutManager = new LinearLayoutManager(mContext);
        RecyclerViewManager.with(mAdapter, mLinearLayoutManager)
                .setMode(RecyclerMode.NONE)
                .addItemDecoration(new DividerLineDecoration(mContext, 1,
                        getResources().getColor(R.color.listitem_line)))
                .setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                        long currentClick = System.currentTimeMillis();
                        // Ignored taps don't move lastClick: with an accepted tap at 700 ms, a tap
                        // at 1000 ms (gap 300) is dropped and one at 1300 ms (gap 600) is
                        // accepted.
                        if (currentClick - lastClick > 500) {
                            lastClick = System.currentTimeMillis();
                            BaseNewsNode node = mNodeList.get(position);
                            // Marks the item read through the presenter before opening it; the
                            // reply arrives in handleReadNews.
                            mPresenter.haveReadNews(node.getId(), true);
                            UITemplateMatcher.getInstance().handleItemOnclick(mContext, node, false);
                        }
                    }
                })
                .into(mList, mContext);
        mList.real().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Items without a video player return null here; for those that have one, the
                // player is released once the row leaves the window.
                VideoPlayerView vpv = (VideoPlayerView) view.findViewById(R.id.t_listitem_videonews_rat_player);
                if (vpv != null) {
                    vpv.release();
                }
            }
        });

        mList.setOnPullDownListener(new OnPullDownListener() {
            @Override
            public void onPullDown() {
                // A refresh reloads the whole topic with the same id and second argument 0, as the
                // first load does.
                mPresenter.getTopicDetail(mNewsId, 0);
            }
        });
        // The listeners above read mPresenter only when the user acts, so they see this instance
        // (or a later one given to setPresenter).
        mPresenter = new TopicNewsListPresenter(mContext, this);
        mAdapter.setPresenter(mPresenter);
        mPresenter.start();

        // First load; the result or failure comes back in handleTopicDetail.
        mPresenter.getTopicDetail(mNewsId, 0);

    }

    /**
     * Uses the title, description, share URL and image from the last successful detail; before
     * that all four are null.
     */
    public void onShareBtnClick(){

        ShareDialog shareDialog = new ShareDialog(mContext);
        shareDialog.initData(this,mTitleText,mMeno,mShareUrl,mImgUrl);
        shareDialog.show();
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTopicDetail(String detail) {
        mDetail.setText(detail);
    }

    /**
     * Animations autoplay, so animated header images run without a tap.
     */
    public void setTopicImage(String url) {
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setAutoPlayAnimations(true)
                .build();

        mImage.setController(controller);
    }

    @Override
    public void handleTopicDetail(TopicNewsDetailResult result) {
        // On failure the refresh indicator is stopped, but the previous header and list stay as
        // they were.
        if (result == null || result.Data == null || !result.isSuccessful()) {
            mList.onRefreshCompleted();
            return;
        }
        mChannels = result.Data.ThemeData;
        mImgUrl = result.Data.ImgUrl;

        mTitleText = result.Data.Title;
        mMeno = result.Data.Meno;
        mShareUrl = result.Data.ShareUrl;
        setTopicImage(mImgUrl);
        setTitle(mTitleText);
        setTopicDetail(mMeno);

        mNodeList.clear();
        items.clear();
        // Flattens the themes in order: themes A with 2 items and B with 3 give 5 nodes A1, A2,
        // B1, B2, B3, each tagged with its theme's title and id.
        for (TopicNewsDetailResult.ThemeData theme : mChannels) {
            for (SimpleNews news : theme.ContentList) {
                mNodeList.add(UITemplateMatcher.getInstance().buildNewsNode(news, theme.Title, theme.Id));
            }
        }
        mAdapter.notifyDataSetChanged();
        mList.onRefreshCompleted();
    }

    @Override
    public void handleForwordNews(BaseResponse response) {
        // Shows the server message only on success; a failed forward produces no feedback.
        if (response != null && response.isSuccessful()) {
            Toast.makeText(mContext, response.Message, Toast.LENGTH_SHORT).show();
        }
    }

    private final int TURNING_TIME = 3;
    private ArrayList<LinearLayout> items = new ArrayList<>();
    int widthSize = 0;

    @Override
    public void handleThemeContent(TopicThemeContentResult res, boolean isRefresh) {
    }


    @Override
    public void setPresenter(TopicNewsListWrapper.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showErrorTips(String errorMessage) {
    }

    @Override
    public void handlePraiseNews(long id, boolean doOrNot) {
        // Finds the first node with this id; true adds one like and false removes one. With no
        // match nothing changes, but the list is still redrawn.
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
        // Same search as handlePraiseNews, applied to the Hates counter.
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
        // The node is marked read whatever value success has.
        for (BaseNewsNode node : mNodeList) {
            if (node.data.Id == id) {
                node.data.haveRead = true;
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void shareSuccess(SHARE_MEDIA platform) {
        // Turns the share platform into the presenter's platform code and records a forward of
        // this topic; the reply goes to handleForwordNews.
        int plat = BaseShareUtil.changePlatform(platform);
        mPresenter.forwordNews(mNewsId, plat);
    }

    @Override
    public String getDownloadUrl() {
        return null;
    }


}
