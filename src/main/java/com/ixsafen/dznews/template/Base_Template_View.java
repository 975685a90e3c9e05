/*
 * Abstract column list. After inflation it loads the subclass layout plus a shared overlay, wraps
 * mNewsList in the adapter from getItemAdapter, and wires the refresh list so that pull-down and
 * load-more call the subclass's pullDown and loadMore. Subclasses fill mNewsList and then use the
 * overlay helpers to flash the content source and to show adverts, each at most once a day.
 * praiseNews, hateNews and readNews update items in place and redraw the list.
 */
package com.ixsafen.dznews.template;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.adapter.NewsListAdapter;
import com.ixsafen.dznews.model.news.BaseNewsNode;
import com.ixsafen.dznews.view.VideoPlayerView;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.common.util.DateUtils;
import mobile.xinhuamm.common.util.SharedPreferencesUtils;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.DividerLineDecoration;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerMode;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RecyclerViewManager;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerAdapterManager;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.RefreshRecyclerView;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.BaseRecyclerAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnBothRefreshListener;

/**
 * 栏目列表模板的基类：加载getLayoutId()的布局，其中的列表（template_news_home_rat_list）按getRecycleMode()
 * 下拉刷新（pullDown）、加载更多（loadMore）；列表上方可显示内容来源和广告
 */
public abstract class Base_Template_View extends FrameLayout {

    protected Context mContext;

    // 栏目id
    protected long mid;

    protected RefreshRecyclerView mList;

    /**
     * Result of configuring the list manager in onFinishInflate with this view's mode, divider and
     * refresh callbacks.
     */
    protected RefreshRecyclerAdapterManager mAdapterMgr;

    protected BaseRecyclerAdapter<BaseNewsNode> mAdapter;

    /**
     * Items a subclass loads; praiseNews, hateNews and readNews search this list by id.
     */
    protected List<BaseNewsNode> mNewsList = new ArrayList<BaseNewsNode>();

    private List<CarouselNews> mAdverts;

    public Base_Template_View(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    protected abstract int getLayoutId();

    protected abstract RecyclerMode getRecycleMode();

    protected abstract void pullDown();

    protected abstract void loadMore();

    /** 列表的适配器，默认按新闻的显示模式展示mNewsList */
    protected BaseRecyclerAdapter getItemAdapter() {
        return new NewsListAdapter(mContext, mNewsList);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The subclass layout is added first and the overlay second, so the overlay's tips and
        // advert sit above the list. The list id must exist in the subclass layout, or mList is
        // null.
        inflate(mContext, getLayoutId(), this);
        inflate(mContext, R.layout.template_overlay, this);
        mList = (RefreshRecyclerView) findViewById(R.id.template_news_home_rat_list);
        // getItemAdapter runs here, after the constructor, so overrides can rely on mContext and
        // mNewsList being set.
        mAdapter = getItemAdapter();
        mAdapterMgr = RecyclerViewManager.with(mAdapter, new LinearLayoutManager(mContext))
                .setMode(getRecycleMode())
                .addItemDecoration(new DividerLineDecoration(mContext, LinearLayoutManager.VERTICAL,
                        getResources().getColor(R.color.listitem_line)))
                .setOnBothRefreshListener(new OnBothRefreshListener() {
                    @Override
                    public void onPullDown() {
                        pullDown();
                    }

                    @Override
                    public void onLoadMore() {
                        loadMore();
                    }
                });
        // 列表项移出时释放其中的视频播放器
        mList.real().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Only rows that contain the player view have a player to release; other rows
                // return null here and are skipped.
                VideoPlayerView player = (VideoPlayerView) view.findViewById(R.id.t_listitem_videonews_rat_player);
                if (player != null) {
                    player.release();
                }
            }
        });
    }

    /** 下拉刷新后，列表上方短暂显示内容来源的图标 */
    protected void showTopFromTips(String icon) {
        // An empty or null icon shows nothing at all.
        if (!TextUtils.isEmpty(icon)) {
            SimpleDraweeView tips = (SimpleDraweeView) findViewById(R.id.ivFromTips);
            tips.setImageURI(Uri.parse(icon));
            flash(tips);
        }
    }

    /** 加载更多后，列表下方短暂显示内容来源 */
    protected void showBottomFromTips(String name) {
        TextView tips = (TextView) findViewById(R.id.tvFromTips);
        tips.setText(getResources().getString(R.string.news_from_tips, name));
        flash(tips);
    }

    private void flash(final View view) {
        view.setVisibility(VISIBLE);
        // Hides the view again 2 seconds after it was shown.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(GONE);
            }
        }, 2000);
    }

    /** 栏目的广告：每条广告每天显示一次 */
    protected void showAdverts(List<CarouselNews> adverts) {
        mAdverts = adverts;
        showAdvView();
    }

    public void showAdvView() {
        if (mAdverts == null) {
            return;
        }
        // Stores, for each advert id, the date the advert was last shown, in its own preferences
        // file.
        SharedPreferencesUtils log = new SharedPreferencesUtils(mContext, "template_adv_log");
        for (final CarouselNews advert : mAdverts) {
            String key = String.valueOf(advert.Id);
            // Shows the first advert whose recorded date is not today, records today before
            // displaying it, and returns. If every advert was already shown today, the container
            // is left as it was. Example: with adverts 7 and 9 and only 7 logged today, advert 9
            // is shown and logged, and the next call shows nothing.
            if (!DateUtils.getDateTady().equals(log.get(key))) {
                log.add(key, DateUtils.getDateTady());
                final View container = findViewById(R.id.advert_container);
                ((SimpleDraweeView) findViewById(R.id.ivAdvert)).setImageURI(Uri.parse(advert.ImgUrl));
                findViewById(R.id.ivAdvert).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hides the advert before opening it, so returning to the list does not
                        // show it again.
                        container.setVisibility(GONE);
                        UITemplateMatcher.getInstance().handleItemOnclick(mContext, advert);
                    }
                });
                findViewById(R.id.ivAdvertClose).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        container.setVisibility(GONE);
                    }
                });
                container.setVisibility(VISIBLE);
                return;
            }
        }
    }

    /** 点赞数随点赞/取消变化 */
    protected void praiseNews(long id, boolean isPraise) {
        for (BaseNewsNode node : mNewsList) {
            if (node.getId() == id) {
                node.setLikeStatus(isPraise);
                // Every node with this id is updated, and each call moves the count by one, so
                // calling twice with true adds two.
                node.data.Likes += isPraise ? 1 : -1;
            }
        }
        // Redraws the whole list, since the positions of the changed rows are not tracked.
        mAdapter.notifyDataSetChanged();
    }

    protected void hateNews(long id, boolean isHate) {
        for (BaseNewsNode node : mNewsList) {
            if (node.getId() == id) {
                node.setHateStatus(isHate);
                node.data.Hates += isHate ? 1 : -1;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    protected void readNews(long id, boolean isRead) {
        for (BaseNewsNode node : mNewsList) {
            if (node.getId() == id) {
                node.data.haveRead = isRead;
            }
        }
        mAdapter.notifyDataSetChanged();
    }
}
