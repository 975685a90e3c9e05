/*
 * Maps server template codes to screen layouts and bottom-tab resources, turns server result
 * objects into list nodes and carousel items, and decides which screen a tapped item opens. A
 * lazily created singleton fills two lookup tables in its constructor, and getFooterItem and
 * getNavigatorTemplate only read them afterwards. buildNewsNode turns a DisplayMode code into the
 * integer displayType that list rendering uses. The click handlers compare an item's template code
 * against the constants at the end of the class and start the matching activity, passing the id,
 * title, link and share flag as extras. Several handlers hand off to one another, so a carousel
 * tap that matches none of its own branches falls through to the eight-argument handleItemOnclick.
 */
package com.ixsafen.dznews;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ixsafen.dznews.activity.AreaCenterActivity;
import com.ixsafen.dznews.activity.LiveDetialActivity;
import com.ixsafen.dznews.activity.NavigatorViewToActivity;
import com.ixsafen.dznews.activity.NewsDetailActivity;
import com.ixsafen.dznews.activity.OutdoorActivity;
import com.ixsafen.dznews.activity.PhotoBrowActivity;
import com.ixsafen.dznews.activity.SearchNewsActivity;
import com.ixsafen.dznews.activity.TopicNewsActivity;
import com.ixsafen.dznews.activity.TopicSubLoadNewsActivity;
import com.ixsafen.dznews.activity.TopicSubUnLoadNewsActivity;
import com.ixsafen.dznews.activity.TopicTimeNewsActivity;
import com.ixsafen.dznews.activity.VideoDetailActivity;
import com.ixsafen.dznews.activity.WapActivity;
import com.ixsafen.dznews.activity.WeiXinActivity;
import com.ixsafen.dznews.model.FooterTabItem;
import com.ixsafen.dznews.model.news.BaseNewsNode;
import com.ixsafen.dznews.view.VideoPlayerView;

import java.util.HashMap;

import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.SimpleNews;
import mobile.xinhuamm.model.extra.UploadContent;
import mobile.xinhuamm.model.extra.UploadContentListItem;
import mobile.xinhuamm.model.ui.ServiceResult;
import mobile.xinhuamm.model.ui.SplashResult;

/**
 * Template codes are plain strings compared with equals, and some constants share a value:
 * JIWEIHOME equals T_APP_STYLE_TWO, T_FOOTER_MEDIA equals T_FOOTER_INFO_PUBLIC, and each private
 * DISPLAYMODE_DNWS constant equals a public D_LISTITEM constant. Code that compares against either
 * name of such a pair matches the same input, so the two names cannot be told apart at runtime.
 */
public class UITemplateMatcher {

    //APP风格属性
    public static final String T_APP_STYLE_ONE = "TAPP001";
    public static final String T_APP_STYLE_TWO = "TAPP002";
    public static final String T_APP_STYLE_THREE = "TAPP003";
    /**
     * Holds the same string as T_APP_STYLE_TWO, so a check against either constant accepts the
     * same code.
     */
    public static final String JIWEIHOME = "TAPP002";
    
    //app底部菜单样式
    public static final String T_FOOTER_HOME = "TIND001";    //新闻
    public static final String T_FOOTER_HOME2 = "TIND003"; //B新闻
    public static final String T_FOOTER_HOME3 = "TIND004";
    public static final String T_FOOTER_HOME_NINEGRID = "TIND002"; //九宫格
    public static final String T_FOOTER_COMMUITY = "TCOM001";  //云社区
    public static final String T_FOOTER_MEDIA = "TCOM007";   //媒体矩阵
    public static final String T_FOOTER_LIVE = "TCOM002";    //直播
    /**
     * Shares the value "TCOM007" with T_FOOTER_MEDIA, so getFooterItem for this code returns the
     * media tab item that is registered under that key.
     */
    public static final String T_FOOTER_INFO_PUBLIC = "TCOM007";  //信息公开
    public static final String T_FOOTER_CENTER = "TMIN003";  //个人中心
    public static final String T_FOOTER_LEARN = "TCOM004";    //学习宣传
    public static final String T_FOOTER_SERVICE = "TCOM008";   //区县服务
    public static final String T_FOOTER_CENTER_NM = "TMIN001";
    public static final String T_FOOTER_CENTER_SD = "TMIN002";
    public static final String T_FOOTER_BRILLIANT = "TCOM006"; //精彩
    /**
     * Same value as the literal that handleSearchClick compares against, so passing this constant
     * there opens the search screen.
     */
    public static final String T_FOOTOR_SEARCH = "TSEA001";
    /**
     * Used as the forced template of carousel items built from UploadContent. A tap on such an
     * item ends in gotoBaseNewsDetail, which puts type 32 in the extras for this code.
     */
    public static final String T_FOOTER_WENZHENG = "TUPL101";

    /**
     * Footer template code to tab resources. It is filled once in the constructor and only read
     * afterwards, so a code that was never put returns null from getFooterItem.
     */
    private HashMap<String, FooterTabItem> mFooterTabMatcher = new HashMap<>();

    /**
     * Column template code to wrapper layout id. Codes missing from this map fall back to the
     * not-supported layout in getNavigatorTemplate, never to null.
     */
    private HashMap<String, Integer> mNavigatorTabMatcher = new HashMap<>();

    /**
     * The one shared instance, created on the first getInstance call and reused by every later
     * call.
     */
    private static UITemplateMatcher mInstance;

    /**
     * Both tables are filled before the constructor returns, so any instance handed out by
     * getInstance already holds all its entries.
     */
    private UITemplateMatcher(){
        initFooterTabMatcher();
        initNavigatorTabMatcher();
    }

    /**
     * Double-checked creation. The outer null test skips the lock once the instance exists. The
     * inner test, made while holding the class lock, stops a second thread that also saw null from
     * building another instance.
     */
    public static UITemplateMatcher getInstance(){
        if(mInstance == null){
            synchronized (UITemplateMatcher.class){
                if(mInstance == null){
                    mInstance = new UITemplateMatcher();
                }
            }
        }
        return mInstance;
    }

    /**
     * Each FooterTabItem bundles a wrapper layout, a label string, two icon drawables (select and
     * focus) and two text colours (normal and focus). Four home codes (TIND001 to TIND004) reuse
     * the news icons with different layouts. Three personal-centre codes (TMIN001 to TMIN003)
     * reuse the same label and icons with different layouts.
     */
    private void initFooterTabMatcher(){
        FooterTabItem footerTabItem = new FooterTabItem(R.layout.template_news_rat_wrapper, R.string.home_tab_news,
                R.drawable.tab_news_select, R.drawable.tab_news_focus,
                R.color.tab_text_normal,
                R.color.tab_text_focus);
        mFooterTabMatcher.put(T_FOOTER_HOME, footerTabItem);
        
        FooterTabItem footerTabItemLeft = new FooterTabItem(R.layout.template_left_home_wrapper, R.string.home_tab_left_home,
                R.drawable.tab_news_select, R.drawable.tab_news_focus,
                R.color.tab_text_normal,
                R.color.tab_text_focus);
        // TIND004 is the only home variant with its own label string; the other home codes use the
        // news label.
        mFooterTabMatcher.put(T_FOOTER_HOME3, footerTabItemLeft);

        FooterTabItem searchItem = new FooterTabItem(R.layout.template_search_rat_wrapper, R.string.home_tab_search,
                R.drawable.tab_search_select, R.drawable.tab_search_focus,
                R.color.tab_text_normal, R.color.tab_text_focus);
        mFooterTabMatcher.put(T_FOOTOR_SEARCH, searchItem);

        FooterTabItem itemCloudCommunity = new FooterTabItem(R.layout.template_cloudcommunity_rat_wrapper, R.string.home_tab_cloud,
        		R.drawable.tab_cloud_select, R.drawable.tab_cloud_focus,
                R.color.tab_text_normal, R.color.tab_text_focus);
        // Keyed by the constant spelled COMMUITY, which holds "TCOM001".
        mFooterTabMatcher.put(T_FOOTER_COMMUITY, itemCloudCommunity);

        FooterTabItem itemMyCenter = new FooterTabItem(R.layout.template_mycenter_rat_wrapper, R.string.home_tab_mycenter,
                R.drawable.tab_mycenter_select, R.drawable.tab_mycenter_focus,
                R.color.tab_text_normal, R.color.tab_text_focus);
        mFooterTabMatcher.put(T_FOOTER_CENTER, itemMyCenter);

        FooterTabItem itemBrilliant = new FooterTabItem(R.layout.template_brilliant_rat_wrapper, R.string.home_tab_brilliant,
                R.drawable.tab_brilliant_select, R.drawable.tab_brilliant_focus,
                R.color.tab_text_normal, R.color.tab_brilliant_text_focus);
        // Unlike every other tab, the focus text colour here is tab_brilliant_text_focus rather
        // than tab_text_focus.
        mFooterTabMatcher.put(T_FOOTER_BRILLIANT, itemBrilliant);

        FooterTabItem NMCenter = new FooterTabItem(R.layout.template_mycenter_nm_rat_wrapper, R.string.home_tab_mycenter,
                R.drawable.tab_mycenter_select, R.drawable.tab_mycenter_focus,
                R.color.tab_text_normal, R.color.tab_text_focus);
        // Reuses the centre label and icons; only the layout differs from the TMIN003 entry.
        mFooterTabMatcher.put(T_FOOTER_CENTER_NM, NMCenter);

        FooterTabItem LiveItem = new FooterTabItem(R.layout.template_live_rat_wrapper, R.string.home_tab_live,
                R.drawable.tab_live_select, R.drawable.tab_live_focus,
                R.color.tab_text_normal, R.color.tab_text_focus);
        mFooterTabMatcher.put(T_FOOTER_LIVE, LiveItem);

        FooterTabItem SDCenter = new FooterTabItem(R.layout.template_mycenter_sd_rat_wrapper, R.string.home_tab_mycenter,
                R.drawable.tab_mycenter_select, R.drawable.tab_mycenter_focus,
                R.color.tab_text_normal, R.color.tab_text_focus);
        mFooterTabMatcher.put(T_FOOTER_CENTER_SD, SDCenter);

        FooterTabItem LearnItem = new FooterTabItem(R.layout.template_learn_wrapper, R.string.home_tab_learn,
                R.drawable.tab_learn_select, R.drawable.tab_learn_focus,
                R.color.tab_text_normal, R.color.tab_text_focus);
        mFooterTabMatcher.put(T_FOOTER_LEARN, LearnItem);

        FooterTabItem MediaItem = new FooterTabItem(R.layout.template_media_wrapper, R.string.home_tab_media,
                R.drawable.tab_media_select, R.drawable.tab_media_focus,
                R.color.tab_text_normal, R.color.tab_text_focus);
        // This is the only entry under "TCOM007", so it also answers lookups made with
        // T_FOOTER_INFO_PUBLIC.
        mFooterTabMatcher.put(T_FOOTER_MEDIA, MediaItem);

        FooterTabItem ServiceItem = new FooterTabItem(R.layout.template_service_wrapper, R.string.home_tab_service,
                R.drawable.tab_service_select, R.drawable.tab_service_focus,
                R.color.tab_text_normal, R.color.tab_text_focus);
        mFooterTabMatcher.put(T_FOOTER_SERVICE, ServiceItem);

        FooterTabItem wenzheng = new FooterTabItem(R.layout.template_wenzheng_wrapper, R.string.home_tab_wenzheng,
                R.drawable.tab_dep_select, R.drawable.tab_dep_focus,
                R.color.tab_text_normal, R.color.tab_text_focus);
        // The TUPL101 tab uses the tab_dep icon pair, with its own label and layout.
        mFooterTabMatcher.put(T_FOOTER_WENZHENG, wenzheng);
        
        FooterTabItem footerTabItem2 = new FooterTabItem(R.layout.template_ninegrid_wrapper, R.string.home_tab_news,
                R.drawable.tab_news_select, R.drawable.tab_news_focus,
                R.color.tab_text_normal,
                R.color.tab_text_focus);
        // The nine-grid home tab shares the news label and icons with TIND001; only the layout
        // differs.
        mFooterTabMatcher.put(T_FOOTER_HOME_NINEGRID, footerTabItem2);
        
        FooterTabItem footerTabItem3 = new FooterTabItem(R.layout.template_news_b_wrapper, R.string.home_tab_news,
                R.drawable.tab_news_select, R.drawable.tab_news_focus,
                R.color.tab_text_normal,
                R.color.tab_text_focus);
        mFooterTabMatcher.put(T_FOOTER_HOME2, footerTabItem3);

    }

    /**
     * Returns null for any code not registered in initFooterTabMatcher, including a null template,
     * because HashMap.get returns null for a missing key. Callers must handle that null
     * themselves.
     */
    public FooterTabItem getFooterItem(String template){
        return mFooterTabMatcher.get(template);
    }

    /**
     * Several codes share a layout. TCOL001, TCOL002 and TCOL800 all map to the list wrapper,
     * TCOL003 and TNWS004 both map to the link wrapper, and TCOL502 and TCOL503 both map to the
     * live wrapper. The three personal-centre codes map to the same layouts as their footer tabs.
     */
    private void initNavigatorTabMatcher(){
        //栏目模板与布局的对应关系
        mNavigatorTabMatcher.put("TCOL001",R.layout.template_navigator_list_wrapper);
        mNavigatorTabMatcher.put("TCOL002",R.layout.template_navigator_list_wrapper);
        mNavigatorTabMatcher.put("TCOL800", R.layout.template_navigator_list_wrapper);
        mNavigatorTabMatcher.put("TCOL003", R.layout.template_navigator_link_wrapper);
        mNavigatorTabMatcher.put("TCOL004", R.layout.template_navigator_list_brilliant_wrapper);
        mNavigatorTabMatcher.put("TCOL005", R.layout.template_navigator_list_a_wrapper);
        mNavigatorTabMatcher.put("TCOL009", R.layout.template_navigator_list_b_wrapper);
        mNavigatorTabMatcher.put("TCOL006", R.layout.template_navigator_list_block_wrapper);
        mNavigatorTabMatcher.put("TCOL014", R.layout.template_navigator_list_weixin_wrapper); //订阅号
        mNavigatorTabMatcher.put("TCOL015", R.layout.template_navigator_list_block_more_wrapper);
        mNavigatorTabMatcher.put("TCOL016", R.layout.template_navigator_list_block_more_open_wrapper);
        mNavigatorTabMatcher.put("TCOL007", R.layout.template_navigator_list_c_wrapper);
        // TNWS004 is a news-item template rather than a TCOL column code, yet it is registered so
        // that a web column gets the same link layout as TCOL003.
        mNavigatorTabMatcher.put(UITemplateMatcher.T_LIST_ITEM_WEB, R.layout.template_navigator_link_wrapper);
        mNavigatorTabMatcher.put("TCOL008", R.layout.template_navigator_list_scroll_wrapper);
        // The TUPL codes, TUPL001, TUPL002 and TUPL003, are also registered here, each with its
        // own wrapper layout.
        mNavigatorTabMatcher.put(T_NAVIGATOR_ITEM_POKE, R.layout.template_navigator_poke_wrapper);
        mNavigatorTabMatcher.put(T_NAVIGATOR_ITEM_EDITOR, R.layout.template_navigator_editor_wrapper);
        mNavigatorTabMatcher.put("TCOL501",R.layout.template_navigator_video_double_wrapper);
        mNavigatorTabMatcher.put(T_NAVIGATOR_ITEM_ZHIBO, R.layout.template_navigator_live_wrapper);
        mNavigatorTabMatcher.put(T_NAVIGATOR_ITEM_ZHIBO_NORMAL, R.layout.template_navigator_live_wrapper);
        mNavigatorTabMatcher.put(T_FOOTER_CENTER_NM, R.layout.template_mycenter_nm_rat_wrapper);
        mNavigatorTabMatcher.put(T_FOOTER_CENTER_SD, R.layout.template_mycenter_sd_rat_wrapper);
        mNavigatorTabMatcher.put(T_FOOTER_CENTER, R.layout.template_mycenter_rat_wrapper);
        mNavigatorTabMatcher.put(T_NAVIGATOR_ITEM_WENZHENG, R.layout.template_navigator_list_wenzheng_wrapper);
    }

    /**
     * Unknown codes never give 0 or null. For example, "TCOL017" is not in the map, so it returns
     * template_navigator_notsupport_wrapper, while "TCOL002" returns
     * template_navigator_list_wrapper.
     */
    public int getNavigatorTemplate(String template){
        Integer ret = mNavigatorTabMatcher.get(template);
        if(ret == null){
            return R.layout.template_navigator_notsupport_wrapper;
        }
        else{
            return ret.intValue();
        }
    }

    /**
     * Copies twelve fields from the service result into a fresh SimpleNews and wraps it in a node.
     * groupName, themeID and displayType are not set here, so they keep whatever BaseNewsNode
     * starts with. A null argument throws at the first field read.
     */
    public BaseNewsNode buildNewsNode(ServiceResult news){
        BaseNewsNode ret = new BaseNewsNode();
        // The template is stored on both the node and its data, because handleItemOnclick reads
        // item.template while other code may read data.Template.
        ret.template = news.Template;
        //同样 转换

        SimpleNews simpleNews = new SimpleNews();
        simpleNews.IsInLink = news.IsInLink;
        simpleNews.Meno = news.Meno;
        simpleNews.IsShare = news.IsShare;
        simpleNews.Title = news.Title;
        simpleNews.CanComment =news.CanComment;
        simpleNews.Id = news.Id;
        simpleNews.ImgUrl = news.ImgUrl;
        simpleNews.LinkUrl = news.LinkUrl;
        simpleNews.ShareUrl = news.ShareUrl;
        simpleNews.SoundUrl = news.SoundUrl;
        simpleNews.Template = news.Template;
        simpleNews.VodUrl = news.VodUrl;

        ret.data = simpleNews;
        return ret;
    }
    
    /**
     * Reads everything from news.Data, so a result whose Data is null throws here. The title is
     * left empty, and IsShare is fixed at 2, unlike the value 1 used by both upload builders.
     */
    public CarouselNews buildCarouselNews(SplashResult news){
        CarouselNews ret = new CarouselNews();
        ret.Id = news.Data.ContentId;
        ret.Template = news.Data.Template;
        ret.LinkUrl = news.Data.Link;
        ret.Title = "";
        ret.IsShare = 2;
     return ret;
    } 

    /**
     * The template is forced to T_FOOTER_WENZHENG, whatever the upload carries. In
     * handleItemOnclick(CarouselNews), "TUPL101" matches no branch, so it falls through to the
     * eight-argument handler. There viewId stays 0 and the detail branch starts NewsDetailActivity
     * with type 32.
     */
    public CarouselNews buildCarouselNews(UploadContent news){
        CarouselNews ret = new CarouselNews();
        ret.Id = news.Id;
        ret.Template = UITemplateMatcher.T_FOOTER_WENZHENG;
        ret.LinkUrl = news.DetailUrl;
        ret.Title = news.Title;
        ret.IsShare = 1;
        return ret;
    }

    /**
     * Unlike the UploadContent builder, this one keeps the item's own Template, so routing depends
     * on the code the list item carries.
     */
    public CarouselNews buildCarouselNews(UploadContentListItem news){
        CarouselNews ret = new CarouselNews();
        ret.Id = news.Id;
        ret.Template = news.Template;
        ret.LinkUrl = news.DetailUrl;
        ret.Title = news.Title;
        ret.IsShare = 1;
        return ret;
    }

    /**
     * Attaches the news, group name and theme id, then turns DisplayMode into displayType. The
     * mapping is not in code order; for example, DNWS006 gives 6 but DNWS007 gives 5. A
     * DisplayMode that is null or unmatched leaves displayType unchanged, because every comparison
     * calls equals on the constant. news must not be null, because the template line below
     * dereferences it even though the helper tolerates null.
     */
    public BaseNewsNode buildNewsNode(SimpleNews news, String groupName, long themeID){
        BaseNewsNode ret = new BaseNewsNode();
        // The helper returns the same node it was given, so this assignment only keeps the
        // reference.
        ret = buildBaseNewsNode(ret,news, groupName, themeID);
        ret.template = news.Template;

        if(DISPLAYMODE_DNWS001.equals(news.DisplayMode)){
            ret.displayType = 0;
        }
        else if(DISPLAYMODE_DNWS002.equals(news.DisplayMode)){
            ret.displayType = 1;
        }
        else if(DISPLAYMODE_DNWS003.equals(news.DisplayMode)){
            ret.displayType = 2;
        }
        else if(DISPLAYMODE_DNWS004.equals(news.DisplayMode)){
            ret.displayType = 3;
        }
        else if(DISPLAYMODE_DNWS005.equals(news.DisplayMode)){
            ret.displayType = 4;
        }
        else if(DISPLAYMODE_DNWS006.equals(news.DisplayMode)){
            // DNWS006 and DNWS007 swap positions: 006 gives 6 and 007 gives 5.
            ret.displayType = 6;
        }
        else if(DISPLAYMODE_DNWS007.equals(news.DisplayMode)){
            ret.displayType = 5;
        }
        else if(DISPLAYMODE_DNWS008.equals(news.DisplayMode)){
            ret.displayType = 7;
        }
        else if(DISPLAYMODE_DNWS009.equals(news.DisplayMode)){
            ret.displayType = 8;
        }
        else if(DISPLAYMODE_DNWS010.equals(news.DisplayMode)){
            ret.displayType = 9;
        }
        else if(DISPLAYMODE_DNWS011.equals(news.DisplayMode)){
            ret.displayType = 10;
        }
        else if(DISPLAYMODE_DNWS012.equals(news.DisplayMode)){
            ret.displayType = 11;
        }
        else if(DISPLAYMODE_DNWS013.equals(news.DisplayMode)){
            ret.displayType = 12;
        }
        else if(DISPLAYMODE_DNWS014.equals(news.DisplayMode)){
            ret.displayType = 13;
        }
        else if(DISPLAYMODE_DNWS016.equals(news.DisplayMode)){
            // The values jump here: DNWS016 gives 18, and DNWS501 and DNWS502 give 19 and 20.
            // Values 14 to 17 go to the xfg modes further down.
            ret.displayType = 18;
        }
        else if(DISPLAYMODE_DNWS501.equals(news.DisplayMode)){
            ret.displayType = 19;
        }
        else if(DISPLAYMODE_DNWS502.equals(news.DisplayMode)){
            ret.displayType = 20;
        }
        else if(DISPLAYMODE_RECOMMEND.equals(news.DisplayMode)){
            ret.displayType = 14;
        }
        else if(DISPLAYMODE_TITLE.equals(news.DisplayMode)){
            ret.displayType = 15;
        }
        else if(DISPLAYMODE_TOPIC.equals(news.DisplayMode) ||
                DISPLAYMODE_BLOCK.equals(news.DisplayMode)||
                DISPLAYMODE_BLOCKOPEN.equals(news.DisplayMode)){
            // Three load-more modes (topic, block and block-open) collapse into the single
            // displayType 16.
            ret.displayType = 16;
        }
        else if(DISPLAYMODE_DOUBLE.equals(news.DisplayMode)){
            ret.displayType = 17;
        }
        else if(DISPLAYMODE_WEIXIN.equals(news.DisplayMode)){
            ret.displayType = 21;
        }
        else if(DISPLAYMODE_DNWS301.equals(news.DisplayMode)){
            // DNWS301 gives 22. Items with this code are also ignored by the node click handler.
            ret.displayType = 22;
        }

        return ret;
    }

    /**
     * When either argument is null, the node comes back unchanged rather than throwing.
     */
    private BaseNewsNode buildBaseNewsNode(BaseNewsNode node, SimpleNews news, String groupName, long themeID){
        if(node != null && news != null){
            node.data = news;
            node.groupName = groupName;
            node.themeID = themeID;
        }
        return node;
    }

    /**
     * Packs the detail extras into a Bundle, unlike the other goto helpers, which put each extra
     * straight on the intent. The share flag travels under the key "IsShare" here but under
     * "isShare" in those helpers, so each receiving activity must read its own key.
     */
    private static void gotoBaseNewsDetail(Context context, long newsId, String template,
                                           String linkUrl,
                                           boolean liked,
                                           boolean isPush, long IsShare){
        Intent intent = new Intent();
        intent.setClass(context, NewsDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPush",isPush);
        bundle.putLong("newsId",newsId);
        bundle.putString("linkUrl",linkUrl);
        bundle.putLong("IsShare", IsShare);
        bundle.putString("template",template);

        // A switch on a String throws NullPointerException for a null template, so callers with no
        // template pass an empty string, which reaches default. For example, TUPL101 gives type
        // 32, TUPL003 gives type 4, and anything else, including "", gives type 0.
        switch (template){
            case UITemplateMatcher.T_FOOTER_WENZHENG :
                bundle.putLong("type", 32L);
                break;
            case UITemplateMatcher.T_NAVIGATOR_ITEM_WENZHENG :
                bundle.putLong("type", 4L);
                break;
            default:
                bundle.putLong("type", 0L);
                break;
        }

        // The boolean is sent as the int 1 or 0 under "like".
        if(liked){
            bundle.putInt("like",1);
        }
        else{
            bundle.putInt("like",0);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens the photo browser with id, title, push flag and share flag. The key "isShare" is
     * lowercase, unlike the Bundle key used in gotoBaseNewsDetail.
     */
    private void gotoImageNewsDetail(Context context, long newsId, String title,boolean isPush, long isShare){
        Intent intent = new Intent();
        intent.setClass(context, PhotoBrowActivity.class);
        intent.putExtra("newsId",newsId);
        intent.putExtra("title",title);
        intent.putExtra("isPush",isPush);
        intent.putExtra("isShare", isShare);
        context.startActivity(intent);
    }

    /**
     * Used for both TNWS003 and TNWS008, so both templates open the same topic screen with
     * identical extras.
     */
    private void gotoTopicNewsDetail(Context context, long newsId, String title,boolean isPush, long IsShare){
        Intent intent = new Intent();
        intent.setClass(context, TopicNewsActivity.class);
        intent.putExtra("newsId",newsId);
        intent.putExtra("title",title);
        intent.putExtra("isPush",isPush);
        intent.putExtra("isShare", IsShare);
        context.startActivity(intent);
    }

    /**
     * Same four extras as the other topic helpers; only the target activity differs.
     */
    private void gotoTopicNewsSubLoad(Context context, long newsId, String title,boolean isPush, long isShare){
        Intent intent = new Intent();
        intent.setClass(context, TopicSubLoadNewsActivity.class);
        intent.putExtra("newsId",newsId);
        intent.putExtra("title",title);
        intent.putExtra("isPush",isPush);
        intent.putExtra("isShare", isShare);
        context.startActivity(intent);
    }

    private void gotoTopicNewsSubUnLoad(Context context, long newsId, String title,boolean isPush, long isShare){
        Intent intent = new Intent();
        intent.setClass(context, TopicSubUnLoadNewsActivity.class);
        intent.putExtra("newsId",newsId);
        intent.putExtra("title",title);
        intent.putExtra("isPush",isPush);
        intent.putExtra("isShare", isShare);
        context.startActivity(intent);
    }

    /**
     * Reached for TNWS007 from both the node and carousel click handlers.
     */
    private void gotoTopicNewsTime(Context context, long newsId, String title,boolean isPush, long isShare){
        Intent intent = new Intent();
        intent.setClass(context, TopicTimeNewsActivity.class);
        intent.putExtra("newsId",newsId);
        intent.putExtra("title",title);
        intent.putExtra("isPush",isPush);
        intent.putExtra("isShare", isShare);
        context.startActivity(intent);
    }

    /**
     * Reached for TNWS501, but only from the node and carousel handlers; the eight- and
     * nine-argument handlers have no video branch.
     */
    private void gotoVideoDetail(Context context, long newsId, String title,boolean isPush, long IsShare){
        Intent intent = new Intent();
        intent.setClass(context, VideoDetailActivity.class);
        intent.putExtra("newsId",newsId);
        intent.putExtra("title",title);
        intent.putExtra("isPush",isPush);
        intent.putExtra("isShare", IsShare);
        context.startActivity(intent);
    }

    /**
     * Reached for TNWS502 from the node and carousel handlers.
     */
    private void gotoLiveDetail(Context context, long newsId, String title,boolean isPush, long IsShare){
        Intent intent = new Intent();
        intent.setClass(context, LiveDetialActivity.class);
        intent.putExtra("newsId",newsId);
        intent.putExtra("title",title);
        intent.putExtra("isPush",isPush);
        intent.putExtra("isShare", IsShare);
        context.startActivity(intent);
    }

    /**
     * Order matters. Null arguments return first, then templates "DNWS011" and "DNWS301" return
     * before any video is stopped, and only then are players released and a screen chosen.
     * item.template must not be null, because equals is called on it, and item.data must not be
     * null on every branch that reads LinkUrl.
     */
    public void handleItemOnclick(Context context, BaseNewsNode item, boolean isPush){
        if(item==null || context==null){
            return;
        }
        //这两种模板的条目不响应点击
        if (item.template.equals(UITemplateMatcher.D_LISTITEM_11) ||
                item.template.equals(UITemplateMatcher.D_LISTITEM_18)) {
            return;
        }
        // Stops all players before starting a new screen, so a video in the list does not keep
        // playing behind it.
        VideoPlayerView.releaseAllVideos();
        // If IsInLing() is true, the template picks an in-app screen, and an in-link template that
        // matches no branch opens nothing. If it is false, the link goes to an outside app.
        if(item.IsInLing()){
            if(item.template.equals(T_LIST_ITEM_LINK_DETAIL)){
                // A link containing ".m3u8" is not opened in the article screen; the tap simply
                // does nothing. The isEmpty check keeps contains from running on a null link.
                if(!TextUtils.isEmpty(item.data.LinkUrl)&&item.data.LinkUrl.contains(".m3u8")){
                    return;
                }
                // An empty template is passed so that gotoBaseNewsDetail takes its default branch
                // and sends type 0.
                gotoBaseNewsDetail(context, item.getId(),
                        "", item.data.LinkUrl,
                        item.isLiked(),
                        isPush, item.IsShare());
            }else if(item.template.equals(T_FOOTER_WENZHENG)||item.template.equals(T_NAVIGATOR_ITEM_WENZHENG)){
                // The item's own template is passed so that gotoBaseNewsDetail can pick type 32
                // for TUPL101 or type 4 for TUPL003.
                gotoBaseNewsDetail(context, item.getId(),
                        item.template, item.data.LinkUrl,
                        item.isLiked(),
                        isPush,
                        item.IsShare());
            }
            else if(item.template.equals(T_LIST_ITEM_PICTURE_DETAIL)){
                gotoImageNewsDetail(context, item.getId(), item.getTitle(),isPush, item.IsShare());
            }
            else if(item.template.equals(T_LIST_ITEM_TOPIC_DETAIL)){
                gotoTopicNewsDetail(context, item.getId(), item.getTitle(), isPush, item.IsShare());
            }
            else if(item.template.equals(T_LIST_ITEM_TOPIC_SUBLOAD)){
                gotoTopicNewsSubLoad(context, item.getId(), item.getTitle(), isPush, item.IsShare());
            }
            else if(item.template.equals(T_LIST_ITEM_TOPIC_SUBUNLOAD)){
                gotoTopicNewsSubUnLoad(context, item.getId(), item.getTitle(), isPush, item.IsShare());
            }
            else if(item.template.equals(T_LIST_ITEM_TOPIC_TIME)){
                gotoTopicNewsTime(context, item.getId(), item.getTitle(), isPush, item.IsShare());
            }
            else if(item.template.equals(UITemplateMatcher.T_LIST_ITEM_WEB)){
                // Same stream-link guard as the TNWS001 branch, applied before the web page is
                // opened.
                if(!TextUtils.isEmpty(item.data.LinkUrl)&&item.data.LinkUrl.contains(".m3u8")){
                    return;
                }
                // This web intent carries newsId and img as well, which the carousel and fallback
                // web intents do not.
                Intent intent = new Intent();
                intent.setClass(context,WapActivity.class);
                intent.putExtra("newsId", item.data.Id);
                intent.putExtra("url", item.data.LinkUrl);
                intent.putExtra("title", item.data.Title);
                intent.putExtra("img", item.data.ImgUrl);
                intent.putExtra("isPush", isPush);
                intent.putExtra("isShare", item.IsShare());
                intent.putExtra("template", UITemplateMatcher.T_LIST_ITEM_WEB);
                context.startActivity(intent);
            } else if (item.template.equals(UITemplateMatcher.T_LIST_ITEM_TOPIC_DETAIL_JIWEI)) {
                gotoTopicNewsDetail(context, item.getId(), item.getTitle(), isPush, item.IsShare());
            }else if(item.template.equals(UITemplateMatcher.T_LIST_ITEM_VIDEO_DETAIL)){
                gotoVideoDetail(context, item.getId(),item.getTitle(), isPush, item.IsShare());
            }else if(item.template.equals(UITemplateMatcher.T_LIST_ITEM_LIVE_DETAIL)){
                gotoLiveDetail(context, item.getId(),item.getTitle(), isPush, item.IsShare());
            }
        }else{
            //如果是外部链接
            String url = item.data.LinkUrl;
            // An empty or null external link only logs and returns, so nothing opens.
            if (TextUtils.isEmpty(url)) {
                Log.e("flag---", "onClick:  URL is empty");
                return ;
            }
            if (url.startsWith("www")){
                url= "http://" + url;
            }
            Uri uri = Uri.parse(url);
            // ACTION_VIEW lets the system choose an app for the URI. If no app can handle it,
            // startActivity throws ActivityNotFoundException, which this method does not catch.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }

    /**
     * Carousel items are never treated as pushes, so every branch passes false for the push flag.
     * Everything after the null check runs inside a catch that swallows every Exception, so a null
     * Template or a failed launch leaves the tap silent. Templates that match no branch are handed
     * to the eight-argument handleItemOnclick.
     */
    public void handleItemOnclick(Context context, CarouselNews item){
        if(item==null || context==null){
            return;
        }
        VideoPlayerView.releaseAllVideos();
        try{
            if(item.Template.equals(T_LIST_ITEM_LINK_DETAIL)){
                // The empty template sends type 0 to the detail screen, and the like flag is
                // always false for carousel items.
                gotoBaseNewsDetail(context, item.Id,"", item.LinkUrl, false, false, item.IsShare);
            }
            else if(item.Template.equals(T_LIST_ITEM_PICTURE_DETAIL)){
                gotoImageNewsDetail(context, item.Id, item.Title,false, item.IsShare);
            }
            else if(item.Template.equals(T_LIST_ITEM_TOPIC_DETAIL)){
                gotoTopicNewsDetail(context, item.Id, item.Title,false,item.IsShare);
            }
            else if(item.Template.equals(UITemplateMatcher.T_LIST_ITEM_WEB)){
                // Unlike the node handler, this web intent carries no newsId or image, only the
                // link, title, share flag and template.
                Intent intent = new Intent();
                intent.setClass(context,WapActivity.class);
                intent.putExtra("url", item.LinkUrl);
                intent.putExtra("title", item.Title);
                intent.putExtra("isShare", item.IsShare);
                intent.putExtra("template", UITemplateMatcher.T_LIST_ITEM_WEB);
                context.startActivity(intent);
            } else if (item.Template.equals(UITemplateMatcher.T_NAVIGATOR_ITEM_EDITOR) ||
                    item.Template.equals(UITemplateMatcher.T_NAVIGATOR_ITEM_LIST_SCROLL) ||
                    item.Template.equals(UITemplateMatcher.T_NAVIGATOR_ITEM_LIST_BRILLIANT) ||
                    item.Template.equals(UITemplateMatcher.T_NAVIGATOR_ITEM_LIST_A) ||
                    item.Template.equals(UITemplateMatcher.T_NAVIGATOR_ITEM_LIST_B) ||
                    item.Template.equals(UITemplateMatcher.T_NAVIGATOR_ITEM_LIST_C) ||
                    item.Template.equals(UITemplateMatcher.T_NAVIGATOR_ITEM_LIST_BLOCK) ||
                    item.Template.equals(UITemplateMatcher.T_NAVIGATOR_ITEM_LIST_VIDEO) ||
                    item.Template.equals(UITemplateMatcher.T_NAVIGATOR_ITEM_LIST_BLOCK_MORE) ||
                    item.Template.equals(UITemplateMatcher.T_NAVIGATOR_ITEM_LIST_BLOCK_MORE_OPEN) ||
                    item.Template.equals(UITemplateMatcher.T_NAVIGATOR_ITEM_POKE) ||
                    item.Template.equals(UITemplateMatcher.T_NAVIGATOR_ITEM_ZHIBO_NORMAL) ||
                    item.Template.equals(UITemplateMatcher.T_NAVIGATOR_ITEM_ZHIBO)  ||
                    item.Template.equals(T_NAVIGATOR_ITEM_LIST_WEIXIN) ||
                    item.Template.equals(T_NAVIGATOR_ITEM_WENZHENG)   ||
                    item.Template.equals(T_NAVIGATOR_ITEM_LIST)) {

                // Column-style templates open NavigatorViewToActivity with the whole CarouselNews
                // serialized under "carouse". TCOL002 is in this list but TCOL001 is not. TCOL001
                // therefore falls to the final branch, and the eight-argument handler opens
                // OutdoorActivity with the list wrapper.
                Intent intent = new Intent(context, NavigatorViewToActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("carouse", item);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }else if(item.Template.equals(UITemplateMatcher.T_LIST_ITEM_TOPIC_SUBLOAD)){
                gotoTopicNewsSubLoad(context, item.Id, item.Title, false, item.IsShare);
            } else if(item.Template.equals(UITemplateMatcher.T_LIST_ITEM_TOPIC_SUBUNLOAD)){
                gotoTopicNewsSubUnLoad(context, item.Id, item.Title, false, item.IsShare);
            } else if(item.Template.equals(T_LIST_ITEM_TOPIC_TIME)){
                gotoTopicNewsTime(context, item.Id, item.Title, false, item.IsShare);
            }else if(item.Template.equals(UITemplateMatcher.T_LIST_ITEM_VIDEO_DETAIL)){
                gotoVideoDetail(context,item.Id,item.Title,false,item.IsShare);
            }else if(item.Template.equals(UITemplateMatcher.T_LIST_ITEM_LIVE_DETAIL)){
                gotoLiveDetail(context,item.Id,item.Title,false,item.IsShare);
            }else if(item.Template.equals(UITemplateMatcher.T_NAVIGATOR_ITEM_WEIXIN)){
                // TCOL017 is handled only here; it is absent from the navigator layout map, so
                // getNavigatorTemplate would return the not-supported layout for it.
                gotoWeiXin(context, item);
            } else{
                // In the fallback, like is false, the boolean share argument is true, and the
                // item's IsShare is passed through unchanged.
                handleItemOnclick(context,item.Id,item.Template, item.LinkUrl,item.Title,false,true, item.IsShare);
            }
        }
        catch (Exception e){
        }
    }

    /**
     * Passes the whole carousel item under the key "carouselNews" and leaves the WeiXin screen to
     * read the rest.
     */
    private void gotoWeiXin(Context context, CarouselNews carouselNews) {
        Intent intent = new Intent(context, WeiXinActivity.class);
        intent.putExtra("carouselNews",carouselNews);
        context.startActivity(intent);
    }

    /**
     * Only "TLCA001" opens AreaCenterActivity; any other code does nothing, and a null template
     * throws NullPointerException.
     */
    public void handleLocalClick(Context context, String template){
        if(template.equals("TLCA001")){
            Intent intent = new Intent();
            intent.setClass(context, AreaCenterActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Builds a carousel item that holds only the given template and a fixed title, leaving Id and
     * LinkUrl at their defaults. The template is not checked, so NavigatorViewToActivity decides
     * what any code shows.
     */
    public void handleMineClick(Context context, String template){

        Intent intent = new Intent(context,NavigatorViewToActivity.class);
        CarouselNews item = new CarouselNews();
        item.Template = template;
        item.Title="我的";

        Bundle mBundle = new Bundle();
        mBundle.putSerializable("carouse",item );

        intent.putExtras(mBundle);
        context.startActivity(intent);

    }

    /**
     * Only "TSEA001" opens the search screen; other codes do nothing, and a null template throws
     * NullPointerException.
     */
    public void handleSearchClick(Context context, String template){
        if(template.equals("TSEA001")){
            Intent intent = new Intent();
            intent.setClass(context, SearchNewsActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Three outcomes are possible. TCOL001, TCOL002, TCOL003 and TNWS004 set a non-zero viewId and
     * open OutdoorActivity. Column-list codes open NavigatorViewToActivity directly and leave
     * viewId at 0. The rest may open a detail screen. A null template throws NullPointerException
     * at the first equals.
     */
    public void handleItemOnclick(Context context,long contentId, String template, String link, String title, boolean like, boolean isShare, long IsShare){
        if(context==null){
            return;
        }
        VideoPlayerView.releaseAllVideos();
        Intent intent = new Intent();
        int viewId = 0;
        if(template.equals("TCOL001")){
            viewId = R.layout.template_navigator_list_wrapper;
        }
        else{
            if(template.equals("TCOL002")){
                viewId = R.layout.template_navigator_list_wrapper;
            }
            else{
                if(template.equals("TCOL003")){
                    viewId = R.layout.template_navigator_link_wrapper;
                }
                else if(template.equals(UITemplateMatcher.T_LIST_ITEM_WEB)){
                    viewId = R.layout.template_navigator_link_wrapper;
                }
                else if(template.equals(UITemplateMatcher.T_NAVIGATOR_ITEM_EDITOR)||
                        template.equals(UITemplateMatcher.T_NAVIGATOR_ITEM_LIST_SCROLL)||
                        template.equals(UITemplateMatcher.T_NAVIGATOR_ITEM_LIST_BRILLIANT)||
                        template.equals(UITemplateMatcher.T_NAVIGATOR_ITEM_LIST_A)||
                        template.equals(UITemplateMatcher.T_NAVIGATOR_ITEM_LIST_B)||
                        template.equals(UITemplateMatcher.T_NAVIGATOR_ITEM_LIST_C)||
                        template.equals(UITemplateMatcher.T_NAVIGATOR_ITEM_LIST_BLOCK)
                        ){
                    Intent tempIntent = new Intent(context, NavigatorViewToActivity.class);
                    Bundle bundle = new Bundle();
                    CarouselNews item = new CarouselNews();
                    item.Template = template;
                    item.Title = title;
                    item.LinkUrl = link;
                    item.Id = contentId;
                    item.IsShare = IsShare;
                    bundle.putSerializable("carouse", item);
                    tempIntent.putExtras(bundle);
                    context.startActivity(tempIntent);
                }
                else if(template.equals(UITemplateMatcher.T_LIST_ITEM_WEB)){
                    intent.setClass(context,WapActivity.class);
                    intent.putExtra("url",link);
                    intent.putExtra("title",title);
                    intent.putExtra("isShare",IsShare);
                    intent.putExtra("template", UITemplateMatcher.T_LIST_ITEM_WEB);
                    context.startActivity(intent);
                }
            }
        }
        // viewId tells OutdoorActivity which wrapper to inflate. For example, TCOL003 and TNWS004
        // both send template_navigator_link_wrapper, and TCOL001 and TCOL002 both send
        // template_navigator_list_wrapper.
        if(viewId!=0){
            intent.setClass(context,OutdoorActivity.class);
            intent.putExtra("contentId", contentId);
            intent.putExtra("template", template);
            intent.putExtra("link", link);
            intent.putExtra("viewId", viewId);
            intent.putExtra("isShare", IsShare);
            intent.putExtra("title", title);
            context.startActivity(intent);
        }
        else{
            // Only TNWS001, TNWS002, TNWS003 and the two TUPL codes open a screen here. Other
            // codes that reach this point, such as TNWS501, launch nothing.
            if(template.equals(UITemplateMatcher.T_LIST_ITEM_LINK_DETAIL)||
                    template.equals(UITemplateMatcher.T_FOOTER_WENZHENG)||
                    template.equals(UITemplateMatcher.T_NAVIGATOR_ITEM_WENZHENG)){
                // The template is passed through so that gotoBaseNewsDetail sends type 0 for
                // TNWS001, type 32 for TUPL101 and type 4 for TUPL003.
                gotoBaseNewsDetail(context, contentId, template, link, like, false, IsShare);
            }
            else if(template.equals(UITemplateMatcher.T_LIST_ITEM_PICTURE_DETAIL)){
                gotoImageNewsDetail(context, contentId, title, false, IsShare);
            }
            else if(template.equals(UITemplateMatcher.T_LIST_ITEM_TOPIC_DETAIL)){
                gotoTopicNewsDetail(context, contentId, title, false, IsShare);
            }
        }
    }

    /**
     * Same routing as the eight-argument handler, but gated by IsInLink. Only the exact value 1
     * takes the in-app path, and any other value, 0 or 2 included, opens the link externally.
     */
    public void handleItemOnclick(Context context,long contentId, String template, String link, String title, boolean like, boolean isShare, long IsShare, long IsInLink  ){
        if(context==null){
            return;
        }
        VideoPlayerView.releaseAllVideos();
        if(IsInLink==1){
            Intent intent = new Intent();
            int viewId = 0;
            // From here the in-app routing matches the eight-argument handler case by case, so a
            // change to one handler usually belongs in the other too.
            if(template.equals("TCOL001")){
                viewId = R.layout.template_navigator_list_wrapper;
            }
            else{
                if(template.equals("TCOL002")){
                    viewId = R.layout.template_navigator_list_wrapper;
                }
                else{
                    if(template.equals("TCOL003")){
                        viewId = R.layout.template_navigator_link_wrapper;
                    }
                    else if(template.equals(UITemplateMatcher.T_LIST_ITEM_WEB)){
                        viewId = R.layout.template_navigator_link_wrapper;
                    }
                    else if(template.equals(UITemplateMatcher.T_NAVIGATOR_ITEM_EDITOR)||
                            template.equals(UITemplateMatcher.T_NAVIGATOR_ITEM_LIST_SCROLL)||
                            template.equals(UITemplateMatcher.T_NAVIGATOR_ITEM_LIST_BRILLIANT)||
                            template.equals(UITemplateMatcher.T_NAVIGATOR_ITEM_LIST_A)||
                            template.equals(UITemplateMatcher.T_NAVIGATOR_ITEM_LIST_B)||
                            template.equals(UITemplateMatcher.T_NAVIGATOR_ITEM_LIST_C)||
                            template.equals(UITemplateMatcher.T_NAVIGATOR_ITEM_LIST_BLOCK)
                            ){
                        Intent tempIntent = new Intent(context, NavigatorViewToActivity.class);
                        Bundle bundle = new Bundle();
                        CarouselNews item = new CarouselNews();
                        item.Template = template;
                        item.Title = title;
                        item.LinkUrl = link;
                        item.Id = contentId;
                        item.IsShare = IsShare;
                        bundle.putSerializable("carouse", item);
                        tempIntent.putExtras(bundle);
                        context.startActivity(tempIntent);
                    }
                    else if(template.equals(UITemplateMatcher.T_LIST_ITEM_WEB)){
                        intent.setClass(context,WapActivity.class);
                        intent.putExtra("url",link);
                        intent.putExtra("title",title);
                        intent.putExtra("isShare",IsShare);
                        intent.putExtra("template", UITemplateMatcher.T_LIST_ITEM_WEB);
                        context.startActivity(intent);
                    }
                }
            }
            // As in the eight-argument handler, a non-zero viewId means OutdoorActivity should
            // inflate that layout for the column or web code.
            if(viewId!=0){
                intent.setClass(context,OutdoorActivity.class);
                intent.putExtra("contentId", contentId);
                intent.putExtra("template", template);
                intent.putExtra("link", link);
                intent.putExtra("viewId", viewId);
                intent.putExtra("isShare", IsShare);
                intent.putExtra("title", title);
                context.startActivity(intent);
            }
            else{
                // Detail routing for in-app items whose code set no viewId. Unmatched templates
                // open nothing.
                if(template.equals(UITemplateMatcher.T_LIST_ITEM_LINK_DETAIL)||
                        template.equals(UITemplateMatcher.T_FOOTER_WENZHENG)||
                        template.equals(UITemplateMatcher.T_NAVIGATOR_ITEM_WENZHENG)){
                    gotoBaseNewsDetail(context, contentId, template, link, like, false, IsShare);
                }
                else if(template.equals(UITemplateMatcher.T_LIST_ITEM_PICTURE_DETAIL)){
                    gotoImageNewsDetail(context, contentId, title, false, IsShare);
                }
                else if(template.equals(UITemplateMatcher.T_LIST_ITEM_TOPIC_DETAIL)){
                    gotoTopicNewsDetail(context, contentId, title, false, IsShare);
                }
            }
        }else{
            //如果是外部链接
            String url = link;
            // Same external-link handling as the node handler. An empty link logs and returns, and
            // a link starting with "www" gets an http scheme.
            if (TextUtils.isEmpty(url)) {
                Log.e("flag---", "onClick:  URL is empty");
                return ;
            }
            if (url.startsWith("www")){
                url= "http://" + url;
            }
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }

    /**
     * Private codes read only by buildNewsNode. Their values match the public D_LISTITEM and
     * XFG_LISTITEM constants below, so other classes compare against those instead.
     */
    private static final String DISPLAYMODE_DNWS001 = "DNWS001";
    private static final String DISPLAYMODE_DNWS002 = "DNWS002";
    private static final String DISPLAYMODE_DNWS003 = "DNWS003";
    private static final String DISPLAYMODE_DNWS004 = "DNWS004";
    private static final String DISPLAYMODE_DNWS005 = "DNWS005";
    private static final String DISPLAYMODE_DNWS006 = "DNWS006";
    private static final String DISPLAYMODE_DNWS007 = "DNWS007";
    private static final String DISPLAYMODE_DNWS008 = "DNWS008";
    private static final String DISPLAYMODE_DNWS009 = "DNWS009";
    private static final String DISPLAYMODE_DNWS010 = "DNWS010";
    private static final String DISPLAYMODE_DNWS011 = "DNWS011";
    private static final String DISPLAYMODE_DNWS012 = "DNWS012";
    private static final String DISPLAYMODE_DNWS013 = "DNWS013";
    private static final String DISPLAYMODE_DNWS014 = "DNWS014";
    private static final String DISPLAYMODE_DNWS016 = "DNWS016"; //分给下级列表
    private static final String DISPLAYMODE_DNWS501 = "DNWS501";//视频
    private static final String DISPLAYMODE_DNWS502 = "DNWS502";//直播
    private static final String DISPLAYMODE_RECOMMEND = "xfg_block_recommend_001"; //推荐栏目列表
    private static final String DISPLAYMODE_TITLE = "xfg_block_title_001"; //标题
    private static final String DISPLAYMODE_TOPIC = "xfg_topic_loadmore"; //话题更多
    private static final String DISPLAYMODE_BLOCK = "xfg_block_loadmore";
    private static final String DISPLAYMODE_BLOCKOPEN= "xfg_block_loadmore_open";
    private static final String DISPLAYMODE_DOUBLE = "xfg_double_model";
    private static final String DISPLAYMODE_WEIXIN = "xfg_weixin_title_001"; //微信标题
    private static final String DISPLAYMODE_DNWS301 = "DNWS301";

    /**
     * The number in each name is not the code number. D_LISTIREM_15, 16 and 17 hold DNWS016,
     * DNWS501 and DNWS502, and D_LISTITEM_18 holds DNWS301.
     */
    public static final String D_LISTITEM_1 = "DNWS001";
    public static final String D_LISTITEM_2 = "DNWS002";
    public static final String D_LISTITEM_3 = "DNWS003";
    public static final String D_LISTITEM_4 = "DNWS004";
    public static final String D_LISTITEM_5 = "DNWS005";
    public static final String D_LISTITEM_6 = "DNWS006";
    public static final String D_LISTITEM_7 = "DNWS007";
    public static final String D_LISTITEM_8 = "DNWS008";
    public static final String D_LISTITEM_9 = "DNWS009";
    public static final String D_LISTITEM_10 = "DNWS010";
    /**
     * handleItemOnclick(BaseNewsNode) compares item.template with this code and ignores the tap
     * when they match.
     */
    public static final String D_LISTITEM_11 = "DNWS011";
    public static final String D_LISTITEM_12 = "DNWS012";
    public static final String D_LISTITEM_13 = "DNWS013";
    public static final String D_LISTITEM_14 = "DNWS014";
    public static final String D_LISTIREM_15 = "DNWS016";
    public static final String D_LISTIREM_16 = "DNWS501";
    public static final String D_LISTIREM_17 = "DNWS502";
    /**
     * The other code for which the node click handler returns before stopping videos or opening
     * anything.
     */
    public static final String D_LISTITEM_18 = "DNWS301";
    public static final String XFG_LISTITEM_BLOCK_RECOMMEND = "xfg_block_recommend_001"; //推荐栏目列表
    public static final String XFG_LISTITEM_BLOCK_TITLE = "xfg_block_title_001"; //标题
    public static final String XFG_LISTITEM_TOPIC_LOADMORE = "xfg_topic_loadmore"; //话题
    public static final String XFG_LISTITEM_BLOCK_LOADMORE = "xfg_block_loadmore";
    public static final String XFG_LISTITEM_DOUBLE = "xfg_double_model";
    /**
     * This code has no private DISPLAYMODE counterpart, so buildNewsNode leaves displayType
     * unchanged for items that carry it.
     */
    public static final String XFG_LISTITEM_VIDEO_TOPMEMO = "xfg_video_top_memo";
    public static final String XFG_LISTITEM_BLOCK_LOADMORE_OPEN = "xfg_block_loadmore_open";
    public static final String XFG_LISTITEM_WEIXIN_TITLE = "xfg_weixin_title_001";
    /**
     * TNWS codes are item templates that the click handlers route to detail, web, topic, video or
     * live screens.
     */
    public static final String T_LIST_ITEM_LINK_DETAIL = "TNWS001";
    public static final String T_LIST_ITEM_PICTURE_DETAIL = "TNWS002";
    public static final String T_LIST_ITEM_TOPIC_DETAIL = "TNWS003";
    public static final String T_LIST_ITEM_WEB = "TNWS004";
    public static final String T_LIST_ITEM_TOPIC_SUBLOAD = "TNWS005";
    public static final String T_LIST_ITEM_TOPIC_SUBUNLOAD = "TNWS006";
    public static final String T_LIST_ITEM_TOPIC_TIME = "TNWS007";
    /**
     * Routes to the same topic screen as TNWS003, but only from the node click handler.
     */
    public static final String T_LIST_ITEM_TOPIC_DETAIL_JIWEI = "TNWS008";
    public static final String T_LIST_ITEM_VIDEO_DETAIL = "TNWS501";
    public static final String T_LIST_ITEM_LIVE_DETAIL = "TNWS502";
    /**
     * TCOL codes are column templates, each mapped to a wrapper layout in initNavigatorTabMatcher.
     */
    public static final String T_NAVIGATOR_ITEM_LIST_FOCUS = "TCOL001";
    public static final String T_NAVIGATOR_ITEM_LIST = "TCOL002";
    public static final String T_NAVIGATOR_ITEM_HOME = "TCOL800";
    public static final String T_NAVIGATOR_ITEM_LINK_INAPP = "TCOL003";
    public static final String T_NAVIGATOR_ITEM_LIST_BRILLIANT = "TCOL004";
    public static final String T_NAVIGATOR_ITEM_LIST_A = "TCOL005";
    public static final String T_NAVIGATOR_ITEM_LIST_B = "TCOL009";
    public static final String T_NAVIGATOR_ITEM_LIST_BLOCK = "TCOL006";
    public static final String T_NAVIGATOR_ITEM_LIST_BLOCK_MORE = "TCOL015";
    public static final String T_NAVIGATOR_ITEM_LIST_BLOCK_MORE_OPEN = "TCOL016";
    public static final String T_NAVIGATOR_ITEM_LIST_WEIXIN = "TCOL014";//新微信公众号
    /**
     * Opens WeiXinActivity from the carousel handler, whereas TCOL014 opens
     * NavigatorViewToActivity.
     */
    public static final String T_NAVIGATOR_ITEM_WEIXIN = "TCOL017";//微信公众号
    public static final String T_NAVIGATOR_ITEM_LIST_C = "TCOL007";
    public static final String T_NAVIGATOR_ITEM_LIST_SCROLL = "TCOL008";
    public static final String T_NAVIGATOR_ITEM_POKE = "TUPL001";
    /**
     * Selects type 4 in gotoBaseNewsDetail and the list layout for TUPL003 in the navigator map.
     */
    public static final String T_NAVIGATOR_ITEM_WENZHENG = "TUPL003"; // 问政跳转
    public static final String T_NAVIGATOR_ITEM_EDITOR = "TUPL002";
    public static final String T_NAVIGATOR_ITEM_LIST_VIDEO = "TCOL501";  //圆角矩形视频列表
    public static final String T_NAVIGATOR_ITEM_ZHIBO = "TCOL502";  //banner直播
    public static final String T_NAVIGATOR_ITEM_ZHIBO_NORMAL = "TCOL503";  //一般模块的直播
}
