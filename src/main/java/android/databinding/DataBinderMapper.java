/*
 * Maps layout resource ids to their binding classes so a layout's root view can be wrapped in the
 * matching ViewDataBinding. getDataBinder picks the class by layout id, and checkTag first
 * confirms that the root view's tag names that same layout by asking getLayoutId to turn the tag
 * string back into an id. getLayoutId is the reverse table of the same nineteen layouts, so a
 * layout added to one switch has to be added to the other as well. convertBrIdToString turns a
 * binding variable id into its name through BR_KEYS.
 */
package android.databinding;

import android.view.View;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.databinding.ListItemCommentLayoutBinding;
import com.ixsafen.dznews.databinding.ListItemMessageLayoutBinding;
import com.ixsafen.dznews.databinding.ListItemNewsCollectionBinding;
import com.ixsafen.dznews.databinding.MyCommentListItemLayoutBinding;
import com.ixsafen.dznews.databinding.TListitemBasenewsDetailBinding;
import com.ixsafen.dznews.databinding.TListitemBasenewsDragonBinding;
import com.ixsafen.dznews.databinding.TListitemBasenewsHorseBinding;
import com.ixsafen.dznews.databinding.TListitemBasenewsOxBinding;
import com.ixsafen.dznews.databinding.TListitemBasenewsRabbitBinding;
import com.ixsafen.dznews.databinding.TListitemBasenewsRatBinding;
import com.ixsafen.dznews.databinding.TListitemBasenewsSnakeBinding;
import com.ixsafen.dznews.databinding.TListitemBlockRecommendBinding;
import com.ixsafen.dznews.databinding.TListitemBlockTitleBinding;
import com.ixsafen.dznews.databinding.TListitemDoubleBinding;
import com.ixsafen.dznews.databinding.TListitemImagenewsOxBinding;
import com.ixsafen.dznews.databinding.TListitemImagenewsRatBinding;
import com.ixsafen.dznews.databinding.TListitemImagenewsTigetBinding;
import com.ixsafen.dznews.databinding.TListitemPokeItemBinding;
import com.ixsafen.dznews.databinding.TListitemTextnewsOxBinding;

/**
 * 应用的绑定映射（数据绑定编译器在应用中生成的那一份）：布局 id、根视图 tag "layout/<布局名>_0"
 * 与 com.ixsafen.dznews.databinding 下的绑定类一一对应
 */
class DataBinderMapper {
    /**
     * Lowest API level the bindings are built for; nothing in this class reads it.
     */
    final static int TARGET_MIN_SDK = 16;

    /**
     * Indexed by binding variable id: 0 is "_all", 3 is "news", 4 is "node", and ids 1 and 2 have
     * no name and map to null.
     */
    private static final String[] BR_KEYS = {"_all", null, null, "news", "node"};

    public DataBinderMapper() {
    }

    /**
     * Each case builds the binding for one layout from a view checked by checkTag, so a mismatched
     * tag throws here instead of building the wrong binding.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.list_item_message_layout:
                return new ListItemMessageLayoutBinding(bindingComponent, checkTag(view, layoutId));
            case R.layout.list_item_news_collection:
                return new ListItemNewsCollectionBinding(bindingComponent, checkTag(view, layoutId));
            case R.layout.my_comment_list_item_layout:
                return new MyCommentListItemLayoutBinding(bindingComponent, checkTag(view, layoutId));
            case R.layout.t_listitem_basenews_detail:
                return new TListitemBasenewsDetailBinding(bindingComponent, checkTag(view, layoutId));
            case R.layout.t_listitem_basenews_dragon:
                return new TListitemBasenewsDragonBinding(bindingComponent, checkTag(view, layoutId));
            case R.layout.t_listitem_basenews_horse:
                return new TListitemBasenewsHorseBinding(bindingComponent, checkTag(view, layoutId));
            case R.layout.t_listitem_basenews_ox:
                return new TListitemBasenewsOxBinding(bindingComponent, checkTag(view, layoutId));
            case R.layout.t_listitem_basenews_rabbit:
                return new TListitemBasenewsRabbitBinding(bindingComponent, checkTag(view, layoutId));
            case R.layout.t_listitem_basenews_rat:
                return new TListitemBasenewsRatBinding(bindingComponent, checkTag(view, layoutId));
            case R.layout.t_listitem_basenews_snake:
                return new TListitemBasenewsSnakeBinding(bindingComponent, checkTag(view, layoutId));
            case R.layout.t_listitem_block_recommend:
                return new TListitemBlockRecommendBinding(bindingComponent, checkTag(view, layoutId));
            case R.layout.t_listitem_block_title:
                return new TListitemBlockTitleBinding(bindingComponent, checkTag(view, layoutId));
            case R.layout.t_listitem_double:
                return new TListitemDoubleBinding(bindingComponent, checkTag(view, layoutId));
            case R.layout.t_listitem_imagenews_ox:
                return new TListitemImagenewsOxBinding(bindingComponent, checkTag(view, layoutId));
            case R.layout.t_listitem_imagenews_rat:
                return new TListitemImagenewsRatBinding(bindingComponent, checkTag(view, layoutId));
            case R.layout.t_listitem_imagenews_tiget:
                return new TListitemImagenewsTigetBinding(bindingComponent, checkTag(view, layoutId));
            case R.layout.t_listitem_poke_item:
                return new TListitemPokeItemBinding(bindingComponent, checkTag(view, layoutId));
            case R.layout.t_listitem_textnews_ox:
                return new TListitemTextnewsOxBinding(bindingComponent, checkTag(view, layoutId));
            case R.layout.list_item_comment_layout:
                return new ListItemCommentLayoutBinding(bindingComponent, checkTag(view, layoutId));
        }
        // A layout id outside the table yields null rather than an exception, so callers must
        // handle null.
        return null;
    }

    /** 根视图的 tag 须是这个布局的 */
    private View checkTag(View view, int layoutId) {
        // Root views carry a tag of the form "layout/<name>_0"; a view with no tag was not
        // inflated from a bound layout.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // The tag must be a String that getLayoutId maps back to the requested id; for example, a
        // view tagged "layout/t_listitem_ox_0" checked against t_listitem_double fails here.
        if (!(tag instanceof String) || getLayoutId((String) tag) != layoutId) {
            // The message uses the resource entry name of the expected layout, so it shows which
            // layout was asked for and which tag was actually found.
            throw new IllegalArgumentException("The tag for " + view.getResources().getResourceEntryName(layoutId)
                    + " is invalid. Received: " + tag);
        }
        return view;
    }

    /**
     * No layout here is bound over several root views, so this overload always returns null.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Returns 0 for a null tag or any tag not in the table; 0 never equals a real layout id, so
     * checkTag rejects such views.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/list_item_message_layout_0":
                return R.layout.list_item_message_layout;
            case "layout/list_item_news_collection_0":
                return R.layout.list_item_news_collection;
            case "layout/my_comment_list_item_layout_0":
                return R.layout.my_comment_list_item_layout;
            case "layout/t_listitem_basenews_detail_0":
                return R.layout.t_listitem_basenews_detail;
            case "layout/t_listitem_basenews_dragon_0":
                return R.layout.t_listitem_basenews_dragon;
            case "layout/t_listitem_basenews_horse_0":
                return R.layout.t_listitem_basenews_horse;
            case "layout/t_listitem_basenews_ox_0":
                return R.layout.t_listitem_basenews_ox;
            case "layout/t_listitem_basenews_rabbit_0":
                return R.layout.t_listitem_basenews_rabbit;
            case "layout/t_listitem_basenews_rat_0":
                return R.layout.t_listitem_basenews_rat;
            case "layout/t_listitem_basenews_snake_0":
                return R.layout.t_listitem_basenews_snake;
            case "layout/t_listitem_block_recommend_0":
                return R.layout.t_listitem_block_recommend;
            case "layout/t_listitem_block_title_0":
                return R.layout.t_listitem_block_title;
            case "layout/t_listitem_double_0":
                return R.layout.t_listitem_double;
            case "layout/t_listitem_imagenews_ox_0":
                return R.layout.t_listitem_imagenews_ox;
            case "layout/t_listitem_imagenews_rat_0":
                return R.layout.t_listitem_imagenews_rat;
            case "layout/t_listitem_imagenews_tiget_0":
                return R.layout.t_listitem_imagenews_tiget;
            case "layout/t_listitem_poke_item_0":
                return R.layout.t_listitem_poke_item;
            case "layout/t_listitem_textnews_ox_0":
                return R.layout.t_listitem_textnews_ox;
            case "layout/list_item_comment_layout_0":
                return R.layout.list_item_comment_layout;
        }
        // Tags of layouts that have no binding class reach this line.
        return 0;
    }

    /**
     * Bounds check first: -1 or 5 give null instead of an ArrayIndexOutOfBoundsException, and 1
     * and 2 give null from the array itself.
     */
    String convertBrIdToString(int id) {
        return id < 0 || id >= BR_KEYS.length ? null : BR_KEYS[id];
    }
}
