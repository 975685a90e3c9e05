/*
 * Runs a tab editor panel with two drag grids: subscribed navigation tabs and tabs that can still
 * be added. It switches between a select mode, where tapping a subscribed tab closes the panel on
 * that tab, and an edit mode, where tapping removes it. Subscribing, unsubscribing and reordering
 * are handed to a SubscribeHandler, and closing is reported to a TabEditorCloseCallback. The
 * layout is built in onFinishInflate, and the adapters exist only once local app data or initData
 * has supplied lists, so open, isModify and the edit handlers depend on that order.
 */
package com.ixsafen.dznews.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.adapter.TabEditorAdapter;

import java.util.List;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.datamanager.LocalAppData;
import mobile.xinhuamm.datamanager.UIData;
import mobile.xinhuamm.model.wrapper.NavigationDateWrapper;
import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;
import mobile.xinhuamm.uibase.control.dragview.DragGridView;

public class NavigationEditorView extends RelativeLayout implements TabEditorAdapter.LongClickNotifyListener  {

    private List<NavigationItemWrapper> mSubscribedList;
    private List<NavigationItemWrapper> mUnSubscribedList;

    /**
     * Chooses a 400 ms or zero-length opening animation in open.
     */
    private boolean hasOpenAni;

    private Context mContext;

    private TextView mTabEditorSortBtn;
    private ImageButton mTabEditorSwitch;
    private TextView mTabEditorTitleA;
    private TextView mTabEditorTitleB;
    private TextView mTabEditorTitlebarB;

    private DragGridView mSubscribedView;
    private DragGridView mUnSubscribedGridView;

    private TabEditorAdapter mSubscribedAdapter;
    private TabEditorAdapter mUnSubscribedAdapter;

    private TabEditorCloseCallback mCallback;
    private SubscribeHandler mSubscribeHandler;

    private final int MODE_SELECT = 1;
    private final int MODE_EDIT = 2;
    /**
     * Starts as edit mode but init resets it to select mode, so after inflation the panel always
     * begins in select mode.
     */
    private int CURRENT_MODE = MODE_EDIT;

    /**
     * Id of the tab treated as current; open sets it, handleUnsubscribe may move it, and the
     * switch button closes with it.
     */
    private long mCurrentIndexID = 0;

    public NavigationEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        hasOpenAni = true;

    }

    /**
     * A long press on a grid item only enters edit mode; it does nothing while editing is already
     * on.
     */
    @Override
    public void handleLongClick() {

        if(CURRENT_MODE == MODE_SELECT){
            changeMode();
        }

    }

    /**
     * Called from onFinishInflate, so the inflated child views exist before any lookups below.
     */
    private void init() {

        inflate(mContext, R.layout.tab_editor_view_layout, this);

        mTabEditorTitleA = (TextView) findViewById(R.id.tab_editor_titleA);
        mTabEditorTitleB = (TextView) findViewById(R.id.tab_editor_titleB);
        mTabEditorSortBtn = (TextView) findViewById(R.id.tab_editor_sort_btn);
        mTabEditorTitlebarB = (TextView) findViewById(R.id.tab_editor_titlebarB);
        mTabEditorSwitch = (ImageButton) findViewById(R.id.tab_editor_switch);

        mTabEditorSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close(true, mCurrentIndexID);
                updateEditing(false);
            }
        });

        mSubscribedView = (DragGridView) findViewById(R.id.tab_editor_on_using_grid);
        mUnSubscribedGridView = (DragGridView) findViewById(R.id.tab_editor_tobeuse_grid);

        mSubscribedView.setHaveScrollbar(true);
        mUnSubscribedGridView.setHaveScrollbar(true);

        // Reordering by drag is saved through the handler after each drag ends.
        mSubscribedView.setOnDragFinishedHandler(new DragGridView.IOnDragFinished() {
            @Override
            public void onDragFinished() {

                if(mSubscribeHandler != null){
                    mSubscribeHandler.setupSubscribeNavigationRanking();
                }

            }
        });

        mTabEditorTitleA.setText("切换栏目");
        mTabEditorSortBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                changeMode();
            }
        });

        mTabEditorTitlebarB.setText("点击添加更多栏目");

        GlobalCache app = DataManager.getInstance(mContext).getGlobalCache();
        LocalAppData data = app.getLocalAppData(app.AppId);

        // If no local app data exists, the lists and adapters stay null until initData runs.
        if(data != null){

            UIData uiData = data.getUIData();
            mSubscribedList = uiData.getSubscribedNavigation();
            mUnSubscribedList = uiData.getUnSubscribedNavigation();

            mSubscribedAdapter = new TabEditorAdapter(mContext, mSubscribedList,this);
            mSubscribedView.setAdapter(mSubscribedAdapter);

            mUnSubscribedAdapter = new TabEditorAdapter(mContext, mUnSubscribedList,this);
            mUnSubscribedGridView.setAdapter(mUnSubscribedAdapter);

        }

        // Sets up the select-mode state by hand, matching what changeMode does when it leaves edit
        // mode.
        CURRENT_MODE = MODE_SELECT;
        mTabEditorTitleB.setVisibility(View.INVISIBLE);
        mTabEditorSortBtn.setText("排序删除");

        // Switch  close
        mSubscribedView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                close(true, mSubscribedList.get(position).getData().Id);

            }
        });

        // subscribe navigation
        mUnSubscribedGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                handleSubscribe(position);

            }
        });

    }

    /**
     * Replaces both lists with the given wrapper's lists and turns the panel into a read-only sort
     * view: deletion is off, the extra section is hidden and the sort button no longer toggles
     * modes. A null argument leaves everything as it was.
     */
    public void initData(NavigationDateWrapper ret) {

        if(ret != null){

            mSubscribedList = ret.Fixds;
            mUnSubscribedList = ret.Modilars;

            // Clears any leftover edit markers so the new subscribed items show in their normal
            // state.
            for(int i = 0; i < mSubscribedList.size(); i++){
                mSubscribedList.get(i).setEditingFlag(false);
            }

            mSubscribedAdapter = new TabEditorAdapter(mContext, mSubscribedList,this);
            mSubscribedView.setAdapter(mSubscribedAdapter);
            mSubscribedAdapter.setDeleteble(false);
            mUnSubscribedAdapter = new TabEditorAdapter(mContext, mUnSubscribedList,this);
            mUnSubscribedGridView.setAdapter(mUnSubscribedAdapter);

            findViewById(R.id.llMoreWapper).setVisibility(GONE);
            mTabEditorSortBtn.setOnClickListener(null);
            mTabEditorSortBtn.setText("长按排序");
            mTabEditorSortBtn.setTextColor(Color.parseColor("#b3b3b3"));
            mTabEditorSortBtn.setBackgroundColor(getResources().getColor(R.color.all_transparent));

        }

    }

    /**
     * Only the subscribed adapter is refreshed, since only those items carry the editing flag
     * here.
     */
    private void updateEditing(boolean isEditing){

        for(NavigationItemWrapper wrapper : mSubscribedList){
            wrapper.setEditingFlag(isEditing);
        }
        mSubscribedAdapter.notifyDataSetChanged();

    }

    /**
     * Flips between the two modes and swaps the subscribed grid's tap action to match: closing on
     * the tapped tab in select mode, removing it in edit mode.
     */
    public void changeMode() {

        // The unsubscribed grid subscribes on tap in both modes; this re-registers the same
        // behavior on every switch.
        mUnSubscribedGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                handleSubscribe(position);

            }
        });

        if(CURRENT_MODE == MODE_EDIT){
            CURRENT_MODE = MODE_SELECT;
            mTabEditorTitleB.setVisibility(View.INVISIBLE);
            mTabEditorSortBtn.setText("排序删除");
            mSubscribedView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    close(true, mSubscribedList.get(position).getData().Id);
                }
            });
            updateEditing(false);
        }else if(CURRENT_MODE == MODE_SELECT){
            CURRENT_MODE = MODE_EDIT;
            mTabEditorTitleB.setVisibility(View.VISIBLE);
            mTabEditorSortBtn.setText("完成");
            mSubscribedView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    handleUnsubscribe(position);
                }
            });
            updateEditing(true);
        }

    }

    /**
     * The item only gets its editing flag set here; moving it between lists is left to the
     * handler, and the adapters are then refreshed to show the change.
     */
    private void handleSubscribe(int position) {

        NavigationItemWrapper subscribeItem = mUnSubscribedAdapter.getItem(position);

        // Matches the new item's editing state to the current mode, so after adding in edit mode
        // it shows like the other subscribed items.
        if(CURRENT_MODE == MODE_EDIT){
            subscribeItem.setEditingFlag(true);
        }else{
            subscribeItem.setEditingFlag(false);
        }

        if(mSubscribeHandler != null){
            mSubscribeHandler.subscribeNavigation(position, true);
            mSubscribeHandler.setupSubscribeNavigationRanking();
        }

        mSubscribedAdapter.notifyDataSetChanged();
        mUnSubscribedAdapter.notifyDataSetChanged();

    }

    private void handleUnsubscribe(int position) {

        // Items whose isDefault() returns 1 cannot be removed; tapping them in edit mode does
        // nothing.
        if(mSubscribedAdapter.getItem(position).isDefault() != 1){

            NavigationItemWrapper unSubscribeItem = mSubscribedAdapter.getItem(position);
            unSubscribeItem.setEditingFlag(false);

            // If the current tab is being removed, the first subscribed tab becomes current, and
            // both adapters are told so.
            if(unSubscribeItem.getData().Id == mCurrentIndexID){

                mCurrentIndexID = mSubscribedList.get(0).getData().Id;
                mSubscribedAdapter.setCurrentIndexId(mCurrentIndexID);
                mUnSubscribedAdapter.setCurrentIndexId(mCurrentIndexID);

            }

            if(mSubscribeHandler != null){
                mSubscribeHandler.subscribeNavigation(position, false);
            }

            mSubscribedAdapter.notifyDataSetChanged();
            mUnSubscribedAdapter.notifyDataSetChanged();

        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    /**
     * Requires the adapters to exist, either from local app data in init or from initData.
     */
    public void open(long indexId) {

        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_top_in);

        if(hasOpenAni){
            anim.setDuration(400);
        }else{
            anim.setDuration(0);
        }

        // Keeps the end state of the slide-in after it finishes; the view becomes visible only
        // when it ends.
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                setVisibility(VISIBLE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });


        startAnimation(anim);

        // Set right after the animation starts, not when it finishes, so adapters see the new id
        // at once.
        mCurrentIndexID = indexId;
        mSubscribedAdapter.setCurrentIndexId(mCurrentIndexID);
        mUnSubscribedAdapter.setCurrentIndexId(mCurrentIndexID);

    }

    /**
     * The animation runs in the background, so the mode reset, ranking update and callback below
     * all happen before the view is hidden.
     */
    private void close(boolean isAnimation, long indexID) {

        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_top_out);

        if(isAnimation){
            anim.setDuration(400);
        }else{
            anim.setDuration(0);
        }

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                setVisibility(GONE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        startAnimation(anim);

        // Leaving in edit mode first returns to select mode, which also clears the editing flags.
        if(CURRENT_MODE == MODE_EDIT){
            changeMode();
        }

        if(mSubscribeHandler != null){
            mSubscribeHandler.setupSubscribeNavigationRanking();
        }

        // Passes the tab chosen on close: the tapped tab from the subscribed grid, or the current
        // tab from the switch button.
        if(mCallback != null){
            mCallback.onEditorClose(indexID);
        }

    }

    public interface TabEditorCloseCallback {
        void onEditorClose(long indexID);
    }

    public interface SubscribeHandler {
        void subscribeNavigation(int index, boolean isSubscribe);
        void setupSubscribeNavigationRanking();
    }

    public void setOnCloseCallback(TabEditorCloseCallback callback){
        mCallback = callback;
    }

    public void setSubscribeHandler(SubscribeHandler subscribeHandler) {
        mSubscribeHandler = subscribeHandler;

    }

    /**
     * True if either adapter reports a change.
     */
    public boolean isModify(){

        return mSubscribedAdapter.isModify() || mUnSubscribedAdapter.isModify();

    }

    /**
     * Can only hide the switch; passing true leaves its visibility as it is.
     */
    public void setEditorSwitchVisibility(boolean visible){

        if(!visible){
            mTabEditorSwitch.setVisibility(GONE);
        }

    }

    /**
     * Takes effect on the next open call, choosing between a 400 ms and a zero-length animation.
     */
    public void setOpenAnimationEnable(boolean enable){
        this.hasOpenAni = enable;
    }

}
