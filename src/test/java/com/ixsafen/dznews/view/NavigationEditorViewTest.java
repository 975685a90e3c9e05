package com.ixsafen.dznews.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.adapter.TabEditorAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.datamanager.LocalAppData;
import mobile.xinhuamm.datamanager.UIData;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;
import mobile.xinhuamm.uibase.control.dragview.DragGridView;

@RunWith(RobolectricTestRunner.class)
public class NavigationEditorViewTest {

    private static CarouselNews column(long id, int isDefault) {
        CarouselNews c = new CarouselNews();
        c.Id = id;
        c.Title = "栏目" + id;
        c.IsDefault = isDefault;
        return c;
    }

    private static List<Long> ids(List<NavigationItemWrapper> list) {
        List<Long> ids = new ArrayList<>();
        for (NavigationItemWrapper item : list) {
            ids.add(item.getData().Id);
        }
        return ids;
    }

    @Test
    public void reorderAddAndRemoveAreKeptForTheNextStart() {
        Context context = RuntimeEnvironment.getApplication();
        GlobalCache cache = DataManager.getInstance(context).getGlobalCache();
        cache.AppId = 7001;
        List<CarouselNews> fixeds = Arrays.asList(column(201, 1), column(202, 0), column(203, 0));
        List<CarouselNews> modilars = Arrays.asList(column(204, 0), column(205, 0));
        final UIData ui = cache.getLocalAppData(7001).getUIData();
        ui.setNavigation(fixeds, modilars);

        NavigationEditorView editor = new NavigationEditorView(context, null);
        editor.onFinishInflate();
        // 如 NavigationPresenter：编辑的结果交给本机的栏目设置
        editor.setSubscribeHandler(new NavigationEditorView.SubscribeHandler() {
            @Override
            public void subscribeNavigation(int index, boolean isSubscribe) {
                ui.subscribeNavigation(index, isSubscribe);
            }

            @Override
            public void setupSubscribeNavigationRanking() {
                ui.saveNavigation();
            }
        });
        DragGridView subscribed = (DragGridView) editor.findViewById(R.id.tab_editor_on_using_grid);
        DragGridView more = (DragGridView) editor.findViewById(R.id.tab_editor_tobeuse_grid);
        assertEquals(Arrays.asList(201L, 202L, 203L), ids(ui.getSubscribedNavigation()));

        more.performItemClick(null, 0, 0);                  // 添加204
        editor.changeMode();                                // 排序删除
        subscribed.performItemClick(null, 0, 0);            // 默认栏目201删不掉
        subscribed.performItemClick(null, 1, 1);            // 删除202
        TabEditorAdapter adapter = (TabEditorAdapter) subscribed.getAdapter();
        assertTrue(adapter.isPin(0));
        adapter.swapView(2, 1);                             // 204拖到203前
        assertEquals(Arrays.asList(201L, 204L, 203L), ids(ui.getSubscribedNavigation()));
        assertEquals(Arrays.asList(202L, 205L), ids(ui.getUnSubscribedNavigation()));
        editor.findViewById(R.id.tab_editor_switch).performClick();   // 关闭时保存顺序

        UIData next = new LocalAppData(context, 7001).getUIData();   // 下次启动
        next.setNavigation(fixeds, modilars);
        assertEquals(Arrays.asList(201L, 204L, 203L), ids(next.getSubscribedNavigation()));
        assertEquals(Arrays.asList(202L, 205L), ids(next.getUnSubscribedNavigation()));
    }
}
