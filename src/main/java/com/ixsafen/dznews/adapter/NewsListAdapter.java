/*
 * Binds a list of BaseNewsNode items to RecyclerView rows, choosing one of many row layouts from
 * each item's displayType and filling in titles, dates, tags, Fresco images, video players and
 * vote buttons. getItemViewType returns the displayType, getItemLayoutId maps it to a layout, and
 * bindData first handles an optional group header, then dispatches to the matching
 * initT_ListItem_* binder. Row sizes come from widths computed once in the constructors from the
 * screen width and the list padding. Taps go to UITemplateMatcher, to new activities, or to one of
 * two presenters set by setPresenter or setTopicPresenter; whichever was set last decides where
 * video vote calls go. Load-more rows keep a per-theme page counter and the last tapped position
 * in adapter state.
 */
package com.ixsafen.dznews.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.activity.BlockTopMoreListActivity;
import com.ixsafen.dznews.activity.TopicThemeContentActivity;
import com.ixsafen.dznews.model.news.BaseNewsNode;
import com.ixsafen.dznews.view.HorizontalBlockView;
import com.ixsafen.dznews.view.TagLinearView;
import com.ixsafen.dznews.view.TagTextView;
import com.ixsafen.dznews.view.VideoPlayerView;

import java.util.List;

import mobile.xinhuamm.common.util.SharedPreferencesUtils;
import mobile.xinhuamm.common.util.UiUtils;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.presenter.news.IBaseNewsListPresenter;
import mobile.xinhuamm.presenter.news.NewsListPresenter;
import mobile.xinhuamm.presenter.news.TopicContentPresenterWrapper;
import mobile.xinhuamm.presenter.news.TopicNewsListPresenter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.BaseRecyclerAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RecyclerViewHolder;

/**
 * 在这里做的工作:在展示图片的同时，要对其中的每一项的view按一定比例进行控制，宽多少，高多少为宜，
 * 可根据一定的公式来算出其比例。
 */

public class NewsListAdapter extends BaseRecyclerAdapter<BaseNewsNode> {

    public final String TAG = NewsListAdapter.class.getName();

    /**
     * Width in pixels of each of the three equal thumbnails in the ImageNews_Rat row: one third of
     * fw, e.g. 990 / 3 = 330.
     */
    protected float atlasWidth = 0.0f;
    /**
     * Presenter for ordinary news lists. It receives video like/hate calls while mIsTopic is
     * false, Snake row likes, and load-more requests when it is a NewsListPresenter or a
     * TopicNewsListPresenter.
     */
    private IBaseNewsListPresenter mPresenter;
    /**
     * Presenter for topic content. Only the video vote clicks use it, and only while mIsTopic is
     * true.
     */
    private TopicContentPresenterWrapper.Presenter mTopicContentPresenter;
    /**
     * Theme color string read from the global cache at construction. When non-empty, it is passed
     * to Color.parseColor for the header's "more" text and the Horse row outline.
     */
    private String appColor;
    /**
     * When false, bindData hides the sticky header container on every row whose layout has one.
     */
    private boolean mEnableStickHeader = false;
    /**
     * When false, bindData sets the header's "more" link to GONE on each row that has a header.
     */
    private boolean showMore = true;
    private boolean mShowFocus;

    private List<CarouselNews> mFocus;
    private List<CarouselNews> mRolling;

    private List<CarouselNews> mRecommend;

    /**
     * True after setTopicPresenter and false after setPresenter. It decides which presenter the
     * video vote buttons call.
     */
    private boolean mIsTopic = false;

    /**
     * Computes all layout widths from the screen width, so the binders can size images without
     * measuring. With a 1080 px screen, 30 px listitem_padding and 5 dp = 15 px: fw = 1080 - 60 -
     * 30 = 990, atlasWidth = 330, videoWidth = 1020, thirdWidth = 1080 - 30 = 1050.
     */
    public NewsListAdapter(Context context) {
        super(context);
        fw = UiUtils.getWidth(context) - context.getResources().getDimension(R.dimen.listitem_padding) * 2 - UiUtils.dp2px(context, 5) * 2;
        videoWidth = UiUtils.getWidth(context) - context.getResources().getDimension(R.dimen.listitem_padding) * 2;
        atlasWidth = fw / 3;
        DataManager manager = DataManager.getInstance(context);
        // AppColor is copied into a field once, so a later reassignment of the cache's AppColor is
        // not seen by this adapter.
        appColor = manager.getGlobalCache().AppColor;
        // Only one padding is subtracted here, so thirdWidth is one padding wider than videoWidth.
        // The ImageNews_Ox row splits this width between its large image and its stacked images.
        thirdWidth = UiUtils.getWidth(context) - context.getResources().getDimension(R.dimen.listitem_padding);
    }

    /**
     * Performs the same width and app-color setup as the Context-only constructor.
     */
    public NewsListAdapter(Context context, int marginLeft) {
        super(context);
        fw = UiUtils.getWidth(context) - context.getResources().getDimension(R.dimen.listitem_padding) * 2 - UiUtils.dp2px(context, 5) * 2;
        videoWidth = UiUtils.getWidth(context) - context.getResources().getDimension(R.dimen.listitem_padding) * 2;
        atlasWidth = fw / 3;
        DataManager manager = DataManager.getInstance(context);
        appColor = manager.getGlobalCache().AppColor;
        thirdWidth = UiUtils.getWidth(context) - context.getResources().getDimension(R.dimen.listitem_padding);
    }

    /**
     * Declared after the constructors, but Java runs field initializers before any constructor
     * body, so this 0.0f never overwrites the value computed there.
     */
    protected float thirdWidth = 0.0f;

    /**
     * Same width and color setup, but the initial list is passed on to the base adapter.
     */
    public NewsListAdapter(Context context, List<BaseNewsNode> list) {
        super(context, list);
        fw = UiUtils.getWidth(context) - context.getResources().getDimension(R.dimen.listitem_padding) * 2 - UiUtils.dp2px(context, 5) * 2;
        videoWidth = UiUtils.getWidth(context) - context.getResources().getDimension(R.dimen.listitem_padding) * 2;
        atlasWidth = fw / 3;
        DataManager manager = DataManager.getInstance(context);
        appColor = manager.getGlobalCache().AppColor;
        thirdWidth = UiUtils.getWidth(context) - context.getResources().getDimension(R.dimen.listitem_padding);
    }

    /**
     * Uses the node's displayType directly as the view type, so rows with the same displayType
     * share recycled holders. A null entry yields -1, which getItemLayoutId also maps to -1.
     */
    @Override
    public int getItemViewType(int position) {
        BaseNewsNode news = mData.get(position);
        return news != null ? news.displayType : -1;
    }

    /**
     * Maps each displayType to its row layout. Types 4 and 7 share t_listitem_imagenews_tiget, and
     * bindData sends both to initT_ListItem_ImageNews_Tiger. Any type outside 0–21 returns -1. A
     * new type has to be added both here and in bindData's switch.
     */
    @Override
    public int getItemLayoutId(int viewType) {
        switch (viewType) {
            case 0:
                return R.layout.t_listitem_basenews_rat;
            case 1:
                return R.layout.t_listitem_basenews_ox;
            case 8:
                return R.layout.t_listitem_basenews_dragon;
            case 11:
                return R.layout.t_listitem_basenews_rabbit;
            case 12:
                return R.layout.t_listitem_basenews_snake;
            case 13:
                return R.layout.t_listitem_basenews_horse;
            case 2:
                return R.layout.t_listitem_imagenews_rat;
            case 3:
                return R.layout.t_listitem_imagenews_ox;
            case 4:
                return R.layout.t_listitem_imagenews_tiget;
            case 5:
                return R.layout.t_listitem_videonews_rat;
            case 6:
                return R.layout.t_listitem_videonews_ox;
            case 7:
                return R.layout.t_listitem_imagenews_tiget;
            case 9:
                return R.layout.t_listitem_textnews_rat;
            case 10:
                return R.layout.t_listitem_textnews_ox;
            case 14:
                return R.layout.t_listitem_block_recommend;
            case 15:
                return R.layout.t_listitem_block_title;
            case 16:
                return R.layout.t_listitem_topic_loadmore;
            case 17:
                return R.layout.t_listitem_double;
            case 18:
                return R.layout.t_listitem_basenews_detail;
            case 19:
                return R.layout.t_listitem_video_single;
            case 20:
                return R.layout.t_listitem_newslive_rat;
            case 21:
                return R.layout.t_listitem_weixin_title;
            default:
                return -1;
        }
    }

    /**
     * Screen width minus the padding on both sides; it sizes the VideoNews_Rat player and the
     * VideoSingel image. Like thirdWidth, its initializer runs before the constructor body, so the
     * computed value stands.
     */
    protected float videoWidth = 0.0f;
    /**
     * Screen width minus the padding and 5 dp on each side; atlasWidth is derived from it.
     */
    protected float fw = 0.0f;

    /**
     * Binds one row in two steps: first the optional group header, then the content chosen by
     * displayType. The header step runs only for layouts that contain tv_sticky_header_view, and
     * the content step does nothing for types outside the switch.
     */
    @Override
    public void bindData(RecyclerViewHolder holder, int position, final BaseNewsNode item) {
        View container = holder.getView(R.id.sticky_container);
        TextView stickyHeader = (TextView) holder.getView(R.id.tv_sticky_header_view);
        TextView moreHeader = (TextView) holder.getView(R.id.tv_sticky_header_more);
        if (stickyHeader != null) {
            if (mEnableStickHeader) {
                if (!showMore && moreHeader != null) {
                    moreHeader.setVisibility(View.GONE);
                }
                // The first row always opens a group, so it shows the header with tag 1. No "more"
                // click listener is set for it here.
                if (position == 0) {
                    container.setVisibility(View.VISIBLE);
                    stickyHeader.setVisibility(View.VISIBLE);
                    stickyHeader.setText(item.groupName);
                    holder.itemView.setTag(1);
                } else if (!TextUtils.equals(item.groupName, mData.get(position - 1).groupName)) {
                    // A group name that differs from the previous row's starts a new group.
                    // TextUtils.equals treats two nulls as equal, so consecutive rows without a
                    // group name form a single group.
                    container.setVisibility(View.VISIBLE);
                    stickyHeader.setVisibility(View.VISIBLE);
                    stickyHeader.setText(item.groupName);
                    // The item view's tag records which header case applied: 1 for the first row,
                    // 2 for a new group, 3 for a continuation row.
                    holder.itemView.setTag(2);
                    // appColor has to be in a form Color.parseColor accepts, such as #RRGGBB;
                    // otherwise parseColor throws IllegalArgumentException.
                    if (!TextUtils.isEmpty(appColor)) {
                        moreHeader.setTextColor(Color.parseColor(appColor));
                    }
                    // The listener captures this row's item, so the opened
                    // TopicThemeContentActivity receives the themeID and group name of the row
                    // that starts the group.
                    moreHeader.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, TopicThemeContentActivity.class);
                            intent.putExtra("themeID", item.themeID);
                            intent.putExtra("titleText", item.groupName);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    // Rows inside a group hide their own header, so only the first row of each
                    // group shows one.
                    container.setVisibility(View.GONE);
                    stickyHeader.setVisibility(View.GONE);
                    holder.itemView.setTag(3);
                }
                // When headers are enabled, every row carries the group name as its content
                // description, including continuation rows whose header text is hidden.
                holder.itemView.setContentDescription(item.groupName);
            } else {
                // With headers disabled, only the container is hidden; the header text view's own
                // visibility is left as it was.
                container.setVisibility(View.GONE);
            }
        }

        // Dispatches on the same displayType that getItemViewType returned, so the holder's views
        // always belong to the layout this binder expects.
        int itemType = item.displayType;
        switch (itemType) {
            case 0:
                initT_ListItem_BaseNews_Rat(holder, item);
                break;
            case 8:
                initT_ListItem_BaseNews_Dragon(holder, item);
                break;
            case 11:
                initT_ListItem_BaseNews_Rabbit(holder, item);
                break;
            case 12:
                initT_ListItem_BaseNews_Snake(holder, item);
                break;
            case 13:
                initT_ListItem_BaseNews_Horse(holder, item);
                break;
            case 2:
                initT_ListItem_ImageNews_Rat(holder, item);
                break;
            case 7:
                initT_ListItem_ImageNews_Tiger(holder, item);
                break;
            case 3:
                initT_ListItem_ImageNews_Ox(holder, item);
                break;
            case 4:
                initT_ListItem_ImageNews_Tiger(holder, item);
                break;
            case 5:
                initT_ListItem_VideoNews_Rat(holder, item);
                break;
            case 6:
                initT_ListItem_VideoNews_Ox(holder, item);
                break;
            case 9:
                initT_ListItem_Textnews_Rat(holder, item);
                break;
            case 10:
                initT_ListItem_Textnews_Ox(holder, item);
                break;
            case 1:
                initT_ListItem_BaseNews_Ox(holder, item);
                break;
            case 14:
                initT_ListItem_Block_Recommend(holder, item);
                break;
            case 15:
                initT_ListItem_Block_Title(holder, item);
                break;
            case 16:
                // Of these three binders, only the load-more one uses the position: MoreClick
                // keeps it so it can reread the item and report it through getMoreClickPositon.
                initT_ListItem_Topic_LoadMore(holder, item, position);
                break;
            case 17:
                initT_ListItem_BaseNews_Double(holder, item, position);
                break;
            case 18:
                initT_ListItem_BaseNews_Detail(holder, item, position);
                break;
            case 19:
                initT_ListItem_VideoSingel_Rat(holder, item);
                break;
            case 20:
                initT_ListItem_NewsLive_Rat(holder, item);
                break;
            case 21:
                initT_ListItem_BaseNews_WeiXin_Title(holder, item);
                break;
            default:
                break;

        }
    }

    /**
     * Binds a detail row: an image at aspect 1.78 (width over height, so a 1000 px wide view is
     * about 562 px tall), title, optional memo, date and an outlined tag.
     */
    public void initT_ListItem_BaseNews_Detail(RecyclerViewHolder holder, final BaseNewsNode item, int position) {
        SimpleDraweeView pic = holder.getDraweeView(R.id.ivDetailImg);
        pic.setAspectRatio(1.78f);
        if (item.getImageUrl() != null) {
            DraweeController controller =
                    Fresco.newDraweeControllerBuilder()
                            .setUri(item.getImageUrl())
                            .setAutoPlayAnimations(true)
                            .build();
            pic.setController(controller);
        }
        holder.getTextView(R.id.tvDetailTitle).setText(item.getTitle());
        TextView memo = holder.getTextView(R.id.tvDetailMeno);
        // An empty or null memo is set to GONE, so it takes no space in the layout.
        if (TextUtils.isEmpty(item.getMeno())) {
            memo.setVisibility(View.GONE);
        } else {
            memo.setText(item.getMeno());
        }
        holder.getTextView(R.id.tvDetailFrom).setText(item.getDate());
        TagTextView tagView = (TagTextView) holder.getView(R.id.tvDetailTag);
        tagView.setText(item.getFirstTag());

        if (tagView != null) {
            // With no tag, the view is INVISIBLE rather than GONE, so it still takes its space and
            // the row's layout does not shift.
            if (TextUtils.isEmpty(item.getFirstTag())) {
                tagView.setVisibility(View.INVISIBLE);
            } else {
                // A missing TagsColor defaults to opaque red in #AARRGGBB form. The default is
                // written back into the model, so later binds of the same item find it already
                // set.
                if (TextUtils.isEmpty(item.data.TagsColor)) {
                    item.data.TagsColor = "#ffff0000";
                }
                int color = Color.parseColor(item.data.TagsColor);
                // The tag's text and outline both take the tag color.
                tagView.textColor(color).strokeColor(color).update();
                tagView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Binds a row holding two news entries: the first from the item itself, the second from
     * item.data.itemData, which must be a SimpleNews when present. If itemData is null, the second
     * half's texts are not set.
     */
    public void initT_ListItem_BaseNews_Double(RecyclerViewHolder holder, final BaseNewsNode item, int position) {
        holder.getTextView(R.id.tvTitleOne).setText(item.getTitle());
        holder.getTextView(R.id.tvTimeOne).setText(item.getDate());
        holder.getTextView(R.id.tvTagOne).setText(item.getFirstTag());
        if (item.data.itemData != null) {
            SimpleNews news = (SimpleNews) item.data.itemData;
            holder.getTextView(R.id.tvTitleTwo).setText(news.Title);
            holder.getTextView(R.id.tvTimeTwo).setText(news.IssueTime);
            holder.getTextView(R.id.tvTagTwo).setText(news.Tags);
        }
        // Tapping the first half hands the item to UITemplateMatcher to open.
        holder.getView(R.id.rlDoubleOne).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UITemplateMatcher.getInstance().handleItemOnclick(mContext, item, false);
            }
        });

        // The second half has no node of its own, so on tap one is built from the SimpleNews with
        // "" and 0L. When itemData is null, the tap does nothing.
        holder.getView(R.id.rlDoubleTwo).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (item.data.itemData != null) {
                    SimpleNews news = (SimpleNews) item.data.itemData;
                    UITemplateMatcher.getInstance().handleItemOnclick(mContext, UITemplateMatcher.getInstance().buildNewsNode(news, "", 0L), false);
                }
            }
        });
    }

    /**
     * Styles a tag with the focus text color and the blue stroke background.
     */
    public void tagBlue(TextView tag) {
        tag.setTextColor(mContext.getResources().getColor(R.color.tab_text_focus));
        tag.setBackgroundResource(R.drawable.blue_stoke_bg);
    }

    /**
     * Styles a tag with the platform's light red text color and the red stroke background.
     */
    public void tagRed(TextView tag) {
        tag.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_light));
        tag.setBackgroundResource(R.drawable.red_stoke_bg);
    }

    /**
     * Binds the basic news row: title, date, first tag and one image. Most binders below repeat
     * the same steps: load the image only when a URL exists, then color or hide the tag, then gray
     * the title once the item has been read.
     */
    private void initT_ListItem_BaseNews_Rat(RecyclerViewHolder holder, final BaseNewsNode item) {
        holder.getTextView(R.id.t_listitem_basenews_rat_title).setText(item.getTitle());
        holder.getTextView(R.id.t_listitem_basenews_rat_from).setText(item.getDate());
        holder.getTextView(R.id.t_listitem_basenews_rat_tag).setText(item.getFirstTag());
        SimpleDraweeView dv = holder.getDraweeView(R.id.t_listitem_basenews_rat_image);
        if (item.getImageUrl() != null) {
            DraweeController controller =
                    Fresco.newDraweeControllerBuilder()
                            .setUri(item.getImageUrl())
                            .setAutoPlayAnimations(true)
                            .build();
            dv.setController(controller);
        }

        TagTextView tagView = (TagTextView) holder.getView(R.id.t_listitem_basenews_rat_tag);
        if (tagView != null) {
            if (TextUtils.isEmpty(item.getFirstTag())) {
                tagView.setVisibility(View.INVISIBLE);
            } else {
                if (TextUtils.isEmpty(item.data.TagsColor)) {
                    item.data.TagsColor = "#ffff0000";
                }
                int color = Color.parseColor(item.data.TagsColor);
                tagView.textColor(color).strokeColor(color).update();
                tagView.setVisibility(View.VISIBLE);
            }
        }
        TextView title = holder.getTextView(R.id.t_listitem_basenews_rat_title);
        // Read items (data.haveRead) use the normal tab text color and unread items the list title
        // color. Both branches set a color, so a recycled row never keeps the previous item's
        // color.
        if (item.data.haveRead) {
            title.setTextColor(mContext.getResources().getColor(R.color.tab_text_normal));
        } else {
            title.setTextColor(mContext.getResources().getColor(R.color.listitem_title_color));
        }
    }

    /**
     * Binds a live-news row that reuses the basenews_rat view ids but shows a memo where the other
     * Rat rows show a date.
     */
    private void initT_ListItem_NewsLive_Rat(RecyclerViewHolder holder, final BaseNewsNode item) {
        TextView tvTitle = holder.getTextView(R.id.t_listitem_basenews_rat_title);
        tvTitle.setText(item.getTitle());

        TextView tvMeno = holder.getTextView(R.id.t_listitem_basenews_rat_memo);
        tvMeno.setText(item.getMeno());


        // Without a memo the title may take two lines; with a memo it is limited to one, so title
        // and memo together fit the same space.
        if (TextUtils.isEmpty(item.getMeno())) {
            tvTitle.setMaxLines(2);
        } else {
            tvTitle.setMaxLines(1);
        }

        SimpleDraweeView dv = holder.getDraweeView(R.id.t_listitem_basenews_rat_image);
        if (item.getImageUrl() != null) {
            DraweeController controller =
                    Fresco.newDraweeControllerBuilder()
                            .setUri(item.getImageUrl())
                            .setAutoPlayAnimations(true)
                            .build();
            dv.setController(controller);
        }

        TagTextView tagView = (TagTextView) holder.getView(R.id.t_listitem_basenews_rat_tag);
        if (tagView != null) {
            if (TextUtils.isEmpty(item.getFirstTag())) {
                tagView.setVisibility(View.INVISIBLE);
            } else {
                if (TextUtils.isEmpty(item.data.TagsColor)) {
                    item.data.TagsColor = "#ffff0000";
                }
                int color = Color.parseColor(item.data.TagsColor);
                tagView.textColor(color).strokeColor(color).update();
                tagView.setVisibility(View.VISIBLE);
            }
        }
        TextView title = holder.getTextView(R.id.t_listitem_basenews_rat_title);
        if (item.data.haveRead) {
            title.setTextColor(mContext.getResources().getColor(R.color.tab_text_normal));
        } else {
            title.setTextColor(mContext.getResources().getColor(R.color.listitem_title_color));
        }

    }

    /**
     * Same binding as the Rat row, using the rabbit layout's view ids.
     */
    private void initT_ListItem_BaseNews_Rabbit(RecyclerViewHolder holder, final BaseNewsNode item) {
        holder.getTextView(R.id.t_listitem_basenews_rabbit_title).setText(item.getTitle());
        holder.getTextView(R.id.t_listitem_basenews_rabbit_from).setText(item.getDate());
        holder.getTextView(R.id.t_listitem_basenews_rabbit_tag).setText(item.getFirstTag());
        SimpleDraweeView dv = holder.getDraweeView(R.id.t_listitem_basenews_rabbit_image);
        if (item.getImageUrl() != null) {
            DraweeController controller =
                    Fresco.newDraweeControllerBuilder()
                            .setUri(item.getImageUrl())
                            .setAutoPlayAnimations(true)
                            .build();
            dv.setController(controller);
        }

        TagTextView tagView = (TagTextView) holder.getView(R.id.t_listitem_basenews_rabbit_tag);
        if (tagView != null) {
            if (TextUtils.isEmpty(item.getFirstTag())) {
                tagView.setVisibility(View.INVISIBLE);
            } else {
                if (TextUtils.isEmpty(item.data.TagsColor)) {
                    item.data.TagsColor = "#ffff0000";
                }
                int color = Color.parseColor(item.data.TagsColor);
                tagView.textColor(color).strokeColor(color).update();
                tagView.setVisibility(View.VISIBLE);
            }
        }

        TextView title = holder.getTextView(R.id.t_listitem_basenews_rabbit_title);
        if (item.data.haveRead) {
            title.setTextColor(mContext.getResources().getColor(R.color.tab_text_normal));
        } else {
            title.setTextColor(mContext.getResources().getColor(R.color.listitem_title_color));
        }
    }

    /**
     * Binds a row with a memo, a 3:1 banner image, a one-time like button and a like count. A like
     * is stored in the "snake_id" SharedPreferences under "newsId" plus the news Id, so the
     * pressed state survives rebinds and restarts.
     */
    private void initT_ListItem_BaseNews_Snake(RecyclerViewHolder holder, final BaseNewsNode item) {
        holder.getTextView(R.id.t_listitem_basenews_snake_title).setText(item.getTitle());
        TextView meno = holder.getTextView(R.id.t_listitem_basenews_snake_meno);
        if (TextUtils.isEmpty(item.getMeno())) {
            meno.setVisibility(View.GONE);
        } else {
            meno.setText(item.getMeno());
        }
        SimpleDraweeView dv = holder.getDraweeView(R.id.t_listitem_basenews_snake_image);
        // The aspect ratio is width over height, so a 990 px wide image is drawn 330 px tall.
        dv.setAspectRatio(3.0f);
        if (item.getImageUrl() != null) {
            DraweeController controller =
                    Fresco.newDraweeControllerBuilder()
                            .setUri(item.getImageUrl())
                            .setAutoPlayAnimations(true)
                            .build();
            dv.setController(controller);
        }
        ImageView ivSnakeUp = holder.getImageView(R.id.ivSnakeUp);
        // One preferences helper is created per bind and shared with the click listener below,
        // which writes the like through it.
        final SharedPreferencesUtils utils = new SharedPreferencesUtils(mContext, "snake_id");
        // a stored id means this news was already liked
        long id = utils.getLong("newsId" + item.data.Id, 0);
        // Not liked yet: clear any icon left from a recycled row and arm a click that likes
        // exactly once.
        if (ivSnakeUp != null && id == 0) {
            ivSnakeUp.setImageDrawable(null);
            ivSnakeUp.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The id is stored before the presenter call, so the next bind takes the liked
                    // branch even when no presenter is set.
                    utils.addLong("newsId" + item.data.Id, item.data.Id);
                    // Removing the listener keeps further taps on this view from sending more
                    // likes.
                    v.setOnClickListener(null);
                    ((ImageView) v).setImageResource(R.mipmap.list_item_snack_press);
                    if (mPresenter != null) {
                        mPresenter.praiseNews(item.getId(), true);
                    }
                }
            });
        } else {
            // Already liked: disable the button and show the pressed icon.
            if (ivSnakeUp != null) {
                ivSnakeUp.setOnClickListener(null);
                ivSnakeUp.setImageResource(R.mipmap.list_item_snack_press);
            }
        }
        TextView title = holder.getTextView(R.id.t_listitem_basenews_snake_title);
        if (item.data.haveRead) {
            title.setTextColor(mContext.getResources().getColor(R.color.tab_text_normal));
        } else {
            title.setTextColor(mContext.getResources().getColor(R.color.listitem_title_color));
        }

        // The count comes from item.data.Likes; a local tap does not change it.
        String num = item.data.Likes + "";
        TextView tvNum = holder.getTextView(R.id.t_listitem_basenews_snake_num);
        // Html.fromHtml renders the number bold and red inside the surrounding sentence.
        tvNum.setText(Html.fromHtml("当前已有<b><font color= '#FF0000'><tt>" + num + "</tt></font></b>人献出爱心"));

    }

    /**
     * Passes the item's itemData to the horizontal block view; for this type it must be a
     * List<CarouselNews>. The cast only checks that itemData is a List, so a wrong element type
     * fails later, when an element is used as CarouselNews.
     */
    private void initT_ListItem_Block_Recommend(RecyclerViewHolder holder, final BaseNewsNode item) {
        HorizontalBlockView view = (HorizontalBlockView) holder.getView(R.id.horizBlock);
        view.setData((List<CarouselNews>) item.data.itemData);
    }

    /**
     * Shows a block title that opens its CarouselNews on tap. instanceof is false for null, so a
     * title without carousel data does nothing when tapped.
     */
    private void initT_ListItem_Block_Title(RecyclerViewHolder holder, final BaseNewsNode item) {
        TextView tvTitle = holder.getTextView(R.id.tvBlockTitle);
        tvTitle.setText(item.data.Title);
        tvTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (item.data.itemData != null && item.data.itemData instanceof CarouselNews) {
                    UITemplateMatcher.getInstance().handleItemOnclick(mContext, (CarouselNews) item.data.itemData);
                }
            }
        });
    }

    /**
     * Shows a title in the same tvBlockTitle view the block title uses, but sets no listener.
     * RecyclerView pools holders by view type, so a listener set on a Block_Title holder does not
     * carry over to this type.
     */
    private void initT_ListItem_BaseNews_WeiXin_Title(RecyclerViewHolder holder, final BaseNewsNode item) {
        TextView tvTitle = holder.getTextView(R.id.tvBlockTitle);
        tvTitle.setText(item.data.Title);
    }

    /**
     * Labels a load-more row by its DisplayMode: "xfg_block_loadmore_open" reads "tap to open
     * more", and every other mode reads "tap to load more", both in #666666 gray. Binding the row
     * again replaces a "loading…" label set by MoreClick.
     */
    private void initT_ListItem_Topic_LoadMore(RecyclerViewHolder holder, final BaseNewsNode item, final int position) {
        TextView view = holder.getTextView(R.id.tvLoaderTitle);
        if (item.data.DisplayMode.equals("xfg_block_loadmore_open")) {
            view.setText("点击打开更多");
            view.setTextColor(Color.parseColor("#666666"));
        } else {
            view.setText("点击加载更多");
            view.setTextColor(Color.parseColor("#666666"));
        }

        // A new MoreClick is made on each bind, capturing the current holder and position.
        view.setOnClickListener(new MoreClick(holder, position));
    }

    /**
     * Click handler for load-more rows. In "xfg_block_loadmore_open" mode it opens a full list
     * activity; otherwise it asks a presenter for the next page of a theme, keeping page numbers
     * in coutMap keyed by ThemeId.
     */
    public class MoreClick implements View.OnClickListener {
        private RecyclerViewHolder holder;

        private int position;

        public MoreClick(RecyclerViewHolder holder, int position) {
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Recorded before anything else, so getMoreClickPositon reports this row whichever
            // branch runs.
            morePostion = position;
            TextView title = holder.getTextView(R.id.tvLoaderTitle);
            // Reads the item at the position captured at bind time.
            BaseNewsNode item = NewsListAdapter.this.getItem(position);
            if (item.data.DisplayMode.equals("xfg_block_loadmore_open")) {
                Intent intent = new Intent(NewsListAdapter.this.mContext, BlockTopMoreListActivity.class);
                Bundle mBundle = new Bundle();
                // The opened activity receives the theme id under "id" and the block title under
                // "title".
                mBundle.putLong("id", item.data.ThemeId);
                mBundle.putString("title", item.data.Title);
                intent.putExtras(mBundle);
                NewsListAdapter.this.mContext.startActivity(intent);
            } else {
                // next page index per theme; the first load-more requests page 2
                if (coutMap.containsKey(item.data.ThemeId)) {
                    // The stored value is the last page requested for this theme, and incrementing
                    // it gives the next one. For example, after a stored 2, the next tap stores
                    // and requests 3. The counter is shared by every row with the same ThemeId.
                    int i = coutMap.get(item.data.ThemeId);
                    i++;
                    coutMap.put(item.data.ThemeId, i);
                } else {
                    coutMap.put(item.data.ThemeId, 2);
                }
                // "xfg_block_loadmore" calls getSubListData on a NewsListPresenter with the page
                // and the row position. "xfg_topic_loadmore" calls getMoreThemeContent on a
                // TopicNewsListPresenter. Each call is made only when mPresenter is of that class.
                if (item.data.DisplayMode.equals("xfg_block_loadmore")) {
                    if (mPresenter != null && mPresenter instanceof NewsListPresenter) {
                        ((NewsListPresenter) mPresenter).getSubListData(item.data.ThemeId, coutMap.get(item.data.ThemeId), false, position);
                    }
                } else if (item.data.DisplayMode.equals("xfg_topic_loadmore")) {
                    if (mPresenter != null && mPresenter instanceof TopicNewsListPresenter) {
                        ((TopicNewsListPresenter) mPresenter).getMoreThemeContent(item.data.ThemeId, coutMap.get(item.data.ThemeId), false);
                    }
                }
                // The label reads "loading…" until the row is bound again.
                title.setText("加载中…");
            }
        }

    }

    /**
     * Position of the last tapped load-more row; 0 until any row is tapped.
     */
    private int morePostion;

    /**
     * Returns the position recorded by the latest MoreClick, so the row that started a page
     * request can be found after its data arrives.
     */
    public int getMoreClickPositon() {
        return morePostion;
    }

    /**
     * Binds an image-only row: a 3:1 banner, e.g. 990 × 330 px.
     */
    private void initT_ListItem_BaseNews_Dragon(RecyclerViewHolder holder, final BaseNewsNode item) {
        SimpleDraweeView dv = holder.getDraweeView(R.id.t_listitem_basenews_dragon_image);
        dv.setAspectRatio(3.0f);
        if (item.getImageUrl() != null) {
            DraweeController controller =
                    Fresco.newDraweeControllerBuilder()
                            .setUri(item.getImageUrl())
                            .setAutoPlayAnimations(true)
                            .build();
            dv.setController(controller);
        }
    }


    /**
     * Binds a text-only row: date, tag, optional memo, and a title whose line limit depends on the
     * memo as in the NewsLive row.
     */
    public void initT_ListItem_Textnews_Rat(RecyclerViewHolder holder, final BaseNewsNode item) {

        holder.getTextView(R.id.t_listitem_textnews_rat_from).setText(item.getDate());
        holder.getTextView(R.id.t_listitem_textnews_rat_tag).setText(item.getFirstTag());
        TextView meno = holder.getTextView(R.id.t_listitem_textnews_rat_meno);
        if (TextUtils.isEmpty(item.getMeno())) {
            meno.setVisibility(View.GONE);
        } else {
            meno.setText(item.getMeno());
        }
        TextView title = holder.getTextView(R.id.t_listitem_textnews_rat_title);
        title.setText(item.getTitle());
        if (TextUtils.isEmpty(item.getMeno())) {
            title.setMaxLines(2);
        } else {
            title.setMaxLines(1);
        }
        if (item.data.haveRead) {
            title.setTextColor(mContext.getResources().getColor(R.color.tab_text_normal));
        } else {
            title.setTextColor(mContext.getResources().getColor(R.color.listitem_title_color));
        }
        TagTextView tagView = (TagTextView) holder.getView(R.id.t_listitem_textnews_rat_tag);
        if (tagView != null) {
            if (TextUtils.isEmpty(item.getFirstTag())) {
                tagView.setVisibility(View.INVISIBLE);
            } else {
                if (TextUtils.isEmpty(item.data.TagsColor)) {
                    item.data.TagsColor = "#ffff0000";
                }
                int color = Color.parseColor(item.data.TagsColor);
                tagView.textColor(color).strokeColor(color).update();
                tagView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Binds a text row with date, title, tag, and a text flag taken from data.Icon.
     */
    public void initT_ListItem_Textnews_Ox(RecyclerViewHolder holder, final BaseNewsNode item) {

        holder.getTextView(R.id.t_listitem_textnews_ox_from).setText(item.getDate());
        TextView title = holder.getTextView(R.id.t_listitem_textnews_ox_title);
        title.setText(item.getTitle());
        TagTextView tagView = (TagTextView) holder.getView(R.id.t_listitem_textnews_ox_tag);
        tagView.setText(item.getFirstTag());
        if (tagView != null) {
            if (TextUtils.isEmpty(item.getFirstTag())) {
                tagView.setVisibility(View.INVISIBLE);
            } else {
                if (TextUtils.isEmpty(item.data.TagsColor)) {
                    item.data.TagsColor = "#ffff0000";
                }
                int color = Color.parseColor(item.data.TagsColor);
                tagView.textColor(color).strokeColor(color).update();
                tagView.setVisibility(View.VISIBLE);
            }
        }

        TextView flag = holder.getTextView(R.id.t_listitem_textnews_ox_flag);
        flag.setText(item.data.Icon);
        // IconColor is applied only when present; otherwise the flag keeps the color it already
        // had.
        if (!TextUtils.isEmpty(item.data.IconColor))
            flag.setTextColor(Color.parseColor(item.data.IconColor));
    }

    /**
     * Binds a row like the Ox row, but with a filled tag and the row outline drawn in the app
     * color.
     */
    private void initT_ListItem_BaseNews_Horse(RecyclerViewHolder holder, final BaseNewsNode item) {
        holder.getTextView(R.id.t_listitem_basenews_horse_title).setText(item.getTitle());
        holder.getTextView(R.id.t_listitem_basenews_horse_tag).setText(item.getFirstTag());
        SimpleDraweeView dv = holder.getDraweeView(R.id.t_listitem_basenews_horse_image);
        dv.setAspectRatio(3.0f);
        TagTextView tagView = (TagTextView) holder.getView(R.id.t_listitem_basenews_horse_tag);
        if (tagView != null) {
            if (TextUtils.isEmpty(item.getFirstTag())) {
                tagView.setVisibility(View.INVISIBLE);
            } else {
                if (TextUtils.isEmpty(item.data.TagsColor)) {
                    item.data.TagsColor = "#ffff0000";
                }
                int color = Color.parseColor(item.data.TagsColor);
                // Unlike the other rows, the tag color fills the tag's background, and the text is
                // white.
                tagView.textColor(mContext.getResources().getColor(R.color.white)).solidColor(color).update();
                tagView.setVisibility(View.VISIBLE);
            }
        }
        if (item.getImageUrl() != null) {
            DraweeController controller =
                    Fresco.newDraweeControllerBuilder()
                            .setUri(item.getImageUrl())
                            .setAutoPlayAnimations(true)
                            .build();
            dv.setController(controller);
        }
        TextView title = holder.getTextView(R.id.t_listitem_basenews_horse_title);
        if (item.data.haveRead) {
            title.setTextColor(mContext.getResources().getColor(R.color.tab_text_normal));
        } else {
            title.setTextColor(mContext.getResources().getColor(R.color.listitem_title_color));
        }
        // The TagLinearView with id t_listitem_basenews_ox gets an app-color outline only when
        // appColor is set.
        if (!TextUtils.isEmpty(appColor)) {
            TagLinearView linearView = (TagLinearView) holder.getView(R.id.t_listitem_basenews_ox);
            linearView.strokeColor(Color.parseColor(appColor));
            linearView.update();
        }
    }

    /**
     * Binds a basic news row with a 3:1 image, title, date and outlined tag, using the ox layout's
     * view ids.
     */
    private void initT_ListItem_BaseNews_Ox(RecyclerViewHolder holder, final BaseNewsNode item) {
        holder.getTextView(R.id.t_listitem_basenews_ox_title).setText(item.getTitle());
        holder.getTextView(R.id.t_listitem_basenews_ox_from).setText(item.getDate());
        holder.getTextView(R.id.t_listitem_basenews_ox_tag).setText(item.getFirstTag());
        SimpleDraweeView dv = holder.getDraweeView(R.id.t_listitem_basenews_ox_image);
        dv.setAspectRatio(3.0f);
        TagTextView tagView = (TagTextView) holder.getView(R.id.t_listitem_basenews_ox_tag);
        if (tagView != null) {
            if (TextUtils.isEmpty(item.getFirstTag())) {
                tagView.setVisibility(View.INVISIBLE);
            } else {
                if (TextUtils.isEmpty(item.data.TagsColor)) {
                    item.data.TagsColor = "#ffff0000";
                }
                int color = Color.parseColor(item.data.TagsColor);
                tagView.textColor(color).strokeColor(color).update();
                tagView.setVisibility(View.VISIBLE);
            }
        }
        if (item.getImageUrl() != null) {
            DraweeController controller =
                    Fresco.newDraweeControllerBuilder()
                            .setUri(item.getImageUrl())
                            .setAutoPlayAnimations(true)
                            .build();
            dv.setController(controller);
        }
        TextView title = holder.getTextView(R.id.t_listitem_basenews_ox_title);
        if (item.data.haveRead) {
            title.setTextColor(mContext.getResources().getColor(R.color.tab_text_normal));
        } else {
            title.setTextColor(mContext.getResources().getColor(R.color.listitem_title_color));
        }

    }

    /**
     * Binds a three-image row using the imagenews_tiger view ids. Each image is atlasWidth wide at
     * aspect 1.33, so a 330 px wide image is about 248 px tall. Up to three URLs are loaded in
     * list order, and any further URLs are ignored.
     */
    private void initT_ListItem_ImageNews_Rat(RecyclerViewHolder holder, final BaseNewsNode item) {
        SimpleDraweeView image1 = holder.getDraweeView(R.id.t_listitem_imagenews_tiger_image1);
        SimpleDraweeView image2 = holder.getDraweeView(R.id.t_listitem_imagenews_tiger_image2);
        SimpleDraweeView image3 = holder.getDraweeView(R.id.t_listitem_imagenews_tiger_image3);
        image1.getLayoutParams().width = (int) atlasWidth;

        image1.requestLayout();
        image2.getLayoutParams().width = (int) atlasWidth;
        image3.getLayoutParams().width = (int) atlasWidth;
        // With the width fixed by the layout params, the aspect ratio sets each image's height.
        image1.setAspectRatio(1.33f);
        image2.setAspectRatio(1.33f);
        image3.setAspectRatio(1.33f);
        if (item.getImageUrlList() != null) {
            if (item.getImageUrlList().size() > 0) {
                if (item.getImageUrlList().get(0) != null) {
                    DraweeController controller =
                            Fresco.newDraweeControllerBuilder()
                                    .setUri(item.getImageUrlList().get(0))
                                    .setAutoPlayAnimations(true)
                                    .build();
                    image1.setController(controller);
                }
            }
            if (item.getImageUrlList().size() > 1) {
                if (item.getImageUrlList().get(1) != null) {
                    DraweeController controller =
                            Fresco.newDraweeControllerBuilder()
                                    .setUri(item.getImageUrlList().get(1))
                                    .setAutoPlayAnimations(true)
                                    .build();
                    image2.setController(controller);
                }
            }
            if (item.getImageUrlList().size() > 2) {
                if (item.getImageUrlList().get(2) != null) {
                    DraweeController controller =
                            Fresco.newDraweeControllerBuilder()
                                    .setUri(item.getImageUrlList().get(2))
                                    .setAutoPlayAnimations(true)
                                    .build();
                    image3.setController(controller);
                }
            }
        }
        TagTextView tagView = (TagTextView) holder.getView(R.id.t_listitem_imagenews_tiger_tag);
        tagView.setText(item.getFirstTag());
        if (tagView != null) {
            if (TextUtils.isEmpty(item.getFirstTag())) {
                tagView.setVisibility(View.INVISIBLE);
            } else {
                if (TextUtils.isEmpty(item.data.TagsColor)) {
                    item.data.TagsColor = "#ffff0000";
                }
                int color = Color.parseColor(item.data.TagsColor);
                tagView.textColor(color).strokeColor(color).update();
                tagView.setVisibility(View.VISIBLE);
            }
        }
        // The date comes straight from data.IssueTime here, not from getDate().
        holder.getTextView(R.id.t_listitem_imagenews_tiger_from).setText(item.data.IssueTime);
        TextView title = holder.getTextView(R.id.t_listitem_imagenews_tiger_title);
        title.setText(item.getTitle());
        if (item.data.haveRead) {
            title.setTextColor(mContext.getResources().getColor(R.color.tab_text_normal));
        } else {
            title.setTextColor(mContext.getResources().getColor(R.color.listitem_title_color));
        }
    }

    /**
     * Binds a three-image row with one large image and two stacked images, sized from thirdWidth,
     * plus the title and image count.
     */
    private void initT_ListItem_ImageNews_Ox(RecyclerViewHolder holder, final BaseNewsNode item) {
        SimpleDraweeView image1 = holder.getDraweeView(R.id.t_listitem_imagenews_ox_image1);
        SimpleDraweeView image2 = holder.getDraweeView(R.id.t_listitem_imagenews_ox_image2);
        SimpleDraweeView image3 = holder.getDraweeView(R.id.t_listitem_imagenews_ox_image3);
        // one large image on the left, two half-height images stacked beside it
        image1.getLayoutParams().width = (int) (thirdWidth * 1.7) / 3;
        // The large image is 1.2 times as tall as it is wide.
        image1.getLayoutParams().height = (int) (image1.getLayoutParams().width * 1.2);
        image1.requestLayout();
        // Worked example with thirdWidth 1050: (int)(1050 × 1.7) = 1785, and integer division by 3
        // gives 595 for image1's width, with height (int)(595 × 1.2) = 714. image2 and image3 are
        // then 1050 − 595 − 10 = 445 wide and 714 / 2 = 357 tall, so the two stacked images
        // together match the big one's height.
        image2.getLayoutParams().width = (int) (thirdWidth - image1.getLayoutParams().width - 10);
        image2.getLayoutParams().height = image1.getLayoutParams().height / 2;
        image3.getLayoutParams().width = (int) (thirdWidth - image1.getLayoutParams().width - 10);
        image3.getLayoutParams().height = image1.getLayoutParams().height / 2;
        if (item.getImageUrlList() != null) {
            if (item.getImageUrlList().size() > 0) {
                if (item.getImageUrlList().get(0) != null) {
                    DraweeController controller =
                            Fresco.newDraweeControllerBuilder()
                                    .setUri(item.getImageUrlList().get(0))
                                    .setAutoPlayAnimations(true)
                                    .build();
                    image1.setController(controller);
                }
            }
            if (item.getImageUrlList().size() > 1) {
                if (item.getImageUrlList().get(1) != null) {
                    DraweeController controller =
                            Fresco.newDraweeControllerBuilder()
                                    .setUri(item.getImageUrlList().get(1))
                                    .setAutoPlayAnimations(true)
                                    .build();
                    image2.setController(controller);
                }
            }
            if (item.getImageUrlList().size() > 2) {
                if (item.getImageUrlList().get(2) != null) {
                    DraweeController controller =
                            Fresco.newDraweeControllerBuilder()
                                    .setUri(item.getImageUrlList().get(2))
                                    .setAutoPlayAnimations(true)
                                    .build();
                    image3.setController(controller);
                }
            }
        }
        TextView title = holder.getTextView(R.id.t_listitem_imagenews_ox_title);
        TextView imageCount = holder.getTextView(R.id.t_listitem_imagenews_ox_imagecount);
        // ImgCount is turned into text by string concatenation, so setText gets a string and not
        // an int, which TextView would treat as a resource id.
        imageCount.setText(item.data.ImgCount + "");
        title.setText(item.getTitle());
        if (item.data.haveRead) {
            title.setTextColor(mContext.getResources().getColor(R.color.tab_text_normal));
        } else {
            title.setTextColor(mContext.getResources().getColor(R.color.listitem_title_color));
        }
    }

    /**
     * Binds a single large image row for displayType 4 and 7: a 1.78:1 image, a title and a count.
     * The count and image use the imagenews_rat ids.
     */
    private void initT_ListItem_ImageNews_Tiger(RecyclerViewHolder holder, final BaseNewsNode item) {
        TextView count = holder.getTextView(R.id.t_listitem_imagenews_rat_imagecount);
        count.setText(item.getCount());
        holder.getTextView(R.id.t_listitem_imagenews_tiger_title).setText(item.getTitle());
        SimpleDraweeView dv = holder.getDraweeView(R.id.t_listitem_imagenews_rat_image1);
        dv.setAspectRatio(1.78f);
        if (item.getImageUrl() != null) {
            DraweeController controller =
                    Fresco.newDraweeControllerBuilder()
                            .setUri(item.getImageUrl())
                            .setAutoPlayAnimations(true)
                            .build();
            dv.setController(controller);
        }
        TextView title = holder.getTextView(R.id.t_listitem_imagenews_tiger_title);
        if (item.data.haveRead) {
            title.setTextColor(mContext.getResources().getColor(R.color.tab_text_normal));
        } else {
            title.setTextColor(mContext.getResources().getColor(R.color.listitem_title_color));
        }
    }

    /**
     * Binds an inline video row: a player sized videoWidth × videoWidth/2 (1020 × 510 px for the
     * sample screen), like and dislike counts, and vote buttons. Vote calls go to the topic
     * presenter when mIsTopic is true and to mPresenter otherwise.
     */
    private void initT_ListItem_VideoNews_Rat(RecyclerViewHolder holder, final BaseNewsNode item) {
        holder.getTextView(R.id.t_listitem_videonews_rat_title).setText(item.getTitle());
        holder.getTextView(R.id.t_listitem_videonews_rat_up_count).setText(item.getUpCount());
        holder.getTextView(R.id.t_listitem_videonews_rat_down_count).setText(item.getDownCount());
        // Clears any click listener set on the row's root view.
        holder.getView(R.id.t_listitem_videonews_rat).setOnClickListener(null);
        VideoPlayerView player = (VideoPlayerView) holder.getView(R.id.t_listitem_videonews_rat_player);
        // The new size is written into the existing layout params, and requestLayout makes it take
        // effect.
        player.getLayoutParams().width = (int) videoWidth;
        player.getLayoutParams().height = (int) (videoWidth / 2f);
        player.requestLayout();
        // Play-count tracking is set up again on every bind, with this item's id and template.
        player.countVideoPlayTimesData(item.getId(), item.template);
        if (item.getVideoUrl() != null) {
            player.setUp(item.getVideoUrl(), "");
        }
        if (item.getImageUrl() != null) {
            // The cover stub uses 2.0f, the same 2:1 ratio as the player.
            player.setVideoImgStub(item.getImageUrl(), 2.0f);
        }
        TextView upText = holder.getTextView(R.id.t_listitem_videonews_rat_up_count);
        ImageView upBtn = (ImageView) holder.getView(R.id.t_listitem_videonews_rat_up);
        // Liked and hated states each choose between a focus and a normal icon and color. Both
        // branches set them, so a recycled row is reset.
        if (item.isLiked()) {
            upText.setTextColor(mContext.getResources().getColor(R.color.tab_text_focus));
            upBtn.setImageResource(R.drawable.up_news_icon_focus);
        } else {
            upText.setTextColor(mContext.getResources().getColor(R.color.tab_text_normal));
            upBtn.setImageResource(R.drawable.up_news_icon_select);
        }

        TextView downText = holder.getTextView(R.id.t_listitem_videonews_rat_down_count);
        ImageView downBtn = (ImageView) holder.getView(R.id.t_listitem_videonews_rat_down);
        if (item.isHated()) {
            downText.setTextColor(mContext.getResources().getColor(R.color.tab_text_focus));
            downBtn.setImageResource(R.drawable.down_news_icon_focus);
        } else {
            downText.setTextColor(mContext.getResources().getColor(R.color.tab_text_normal));
            downBtn.setImageResource(R.drawable.down_news_icon_select);
        }

        // Like and dislike are kept mutually exclusive: a tap on like first clears an active
        // dislike, then toggles the like. For example, liked=false and hated=true sends
        // hateNews(id, false), then praiseNews(id, true). The listener changes the model and calls
        // the presenter but does not touch the icons.
        holder.setClickListener(R.id.up_container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isHated() && !item.isLiked()) {
                    item.setHateStatus(!item.isHated());
                    if (mIsTopic) {
                        if (mTopicContentPresenter != null) {
                            mTopicContentPresenter.hateNews(item.getId(), item.isHated());
                        }
                    } else {
                        if (mPresenter != null) {
                            mPresenter.hateNews(item.getId(), item.isHated());
                        }
                    }
                }
                // The like is toggled, not set, so a second tap on an active like sends
                // praiseNews(id, false).
                item.setLikeStatus(!item.isLiked());
                Log.e("parse", "parseNews press id:" + item.getId());
                if (mIsTopic) {
                    if (mTopicContentPresenter != null) {
                        mTopicContentPresenter.praiseNews(item.getId(), item.isLiked());
                    }
                } else {
                    if (mPresenter != null) {
                        mPresenter.praiseNews(item.getId(), item.isLiked());
                    }
                }
            }
        });
        // Mirror of the like button: an active like is cleared with praiseNews(id, false) before
        // the dislike is toggled and sent with hateNews.
        holder.setClickListener(R.id.down_container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isLiked() && !item.isHated()) {
                    item.setLikeStatus(!item.isLiked());
                    if (mIsTopic) {
                        if (mTopicContentPresenter != null) {
                            mTopicContentPresenter.praiseNews(item.getId(), item.isLiked());
                        }
                    } else {
                        if (mPresenter != null) {
                            mPresenter.praiseNews(item.getId(), item.isLiked());
                        }
                    }
                }
                item.setHateStatus(!item.isHated());
                if (mIsTopic) {
                    if (mTopicContentPresenter != null) {
                        mTopicContentPresenter.hateNews(item.getId(), item.isHated());
                    }
                } else {
                    if (mPresenter != null) {
                        mPresenter.hateNews(item.getId(), item.isHated());
                    }
                }

            }
        });
        TextView title = holder.getTextView(R.id.t_listitem_videonews_rat_title);
        if (item.data.haveRead) {
            title.setTextColor(mContext.getResources().getColor(R.color.tab_text_normal));
        } else {
            title.setTextColor(mContext.getResources().getColor(R.color.listitem_title_color));
        }
    }

    /**
     * Binds a video row that shows only a cover image, a title and an optional memo. The image is
     * videoWidth wide and 0.5625 (9/16) of that tall, e.g. 1020 × 573 px.
     */
    private void initT_ListItem_VideoSingel_Rat(RecyclerViewHolder holder, final BaseNewsNode item) {
        holder.getTextView(R.id.t_listitem_videonews_rat_title).setText(item.getTitle());
        TextView memo = holder.getTextView(R.id.t_listitem_videonews_rat_meno);
        if (TextUtils.isEmpty(item.getMeno())) {
            memo.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches, so a recycled row whose memo was hidden shows it
            // again.
            memo.setVisibility(View.VISIBLE);
            memo.setText(item.getMeno());
        }
        SimpleDraweeView img = holder.getDraweeView(R.id.t_listitem_videonews_img);
        img.getLayoutParams().width = (int) videoWidth;
        img.getLayoutParams().height = (int) (videoWidth * 0.5625);
        img.requestLayout();
        if (item.getImageUrl() != null) {
            img.setImageURI(Uri.parse(item.getImageUrl()));
        }
        TextView title = holder.getTextView(R.id.t_listitem_videonews_rat_title);
        if (item.data.haveRead) {
            title.setTextColor(mContext.getResources().getColor(R.color.tab_text_normal));
        } else {
            title.setTextColor(mContext.getResources().getColor(R.color.listitem_title_color));
        }
    }

    /**
     * Binds a video row shown as a static cover image with date, tag and title; no player is set
     * up here.
     */
    private void initT_ListItem_VideoNews_Ox(RecyclerViewHolder holder, final BaseNewsNode item) {
        holder.getTextView(R.id.t_listitem_videonews_ox_from).setText(item.getDate());
        SimpleDraweeView dv = holder.getDraweeView(R.id.t_listitem_videonews_ox_image);
        if (item.getImageUrl() != null) {
            DraweeController controller =
                    Fresco.newDraweeControllerBuilder()
                            .setUri(item.getImageUrl())
                            .setAutoPlayAnimations(true)
                            .build();
            dv.setController(controller);
            dv.setImageURI(item.getImageUrl());
        }
        TagTextView tagView = (TagTextView) holder.getView(R.id.t_listitem_videonews_ox_tag);
        tagView.setText(item.getFirstTag());
        if (tagView != null) {
            if (TextUtils.isEmpty(item.getFirstTag())) {
                tagView.setVisibility(View.INVISIBLE);
            } else {
                if (TextUtils.isEmpty(item.data.TagsColor)) {
                    item.data.TagsColor = "#ffff0000";
                }
                int color = Color.parseColor(item.data.TagsColor);
                tagView.textColor(color).strokeColor(color).update();
                tagView.setVisibility(View.VISIBLE);
            }
        }
        TextView title = holder.getTextView(R.id.t_listitem_videonews_ox_title);
        title.setText(item.getTitle());
        if (item.data.haveRead) {
            title.setTextColor(mContext.getResources().getColor(R.color.tab_text_normal));
        } else {
            title.setTextColor(mContext.getResources().getColor(R.color.listitem_title_color));
        }
    }


    /**
     * Sets the list presenter and routes video vote calls to it; a later setTopicPresenter call
     * routes them to the topic presenter.
     */
    public void setPresenter(IBaseNewsListPresenter presenter) {
        mPresenter = presenter;
        mIsTopic = false;
    }

    /**
     * Sets the topic presenter and routes video vote calls to it. Snake likes and load-more
     * requests still go only to mPresenter.
     */
    public void setTopicPresenter(TopicContentPresenterWrapper.Presenter presenter) {
        mTopicContentPresenter = presenter;
        mIsTopic = true;
    }

    /**
     * Takes effect the next time each row is bound; rows already on screen keep their header state
     * until then.
     */
    public void enableStickHeader(boolean yesOrNo) {
        mEnableStickHeader = yesOrNo;
    }

    /**
     * Like enableStickHeader, this applies on the next bind. Passing false hides the "more" link
     * in group headers.
     */
    public void enableMore(boolean yesOrNo) {
        showMore = yesOrNo;
    }
}
