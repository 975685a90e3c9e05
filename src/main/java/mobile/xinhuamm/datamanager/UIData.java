/*
 * Keeps one app's column lists and persists them as comma-separated Id strings under two
 * preference keys. setNavigation rebuilds both lists from server data and puts saved subscriptions
 * first, in their saved order. subscribeNavigation moves one item between the lists and saves.
 * saveNavigation writes the current order after in-place reordering. The saved keys are read only
 * in setNavigation, so a saved order takes effect the next time it runs.
 */
package mobile.xinhuamm.datamanager;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mobile.xinhuamm.common.util.SharedPreferencesUtils;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;

/**
 * 本机保存的栏目设置：已订阅的栏目（用户排定的顺序）和待添加的栏目，下次启动时沿用。
 * 两个列表始终是同一对象（栏目编辑和栏目页共用），只在原处修改。
 */
public class UIData {

    private static final String KEY_SUBSCRIBED = "subscribed_navigation";
    private static final String KEY_UNSUBSCRIBED = "unsubscribed_navigation";

    private final SharedPreferencesUtils mPreferences;
    private final List<NavigationItemWrapper> mSubscribed = new ArrayList<>();
    private final List<NavigationItemWrapper> mUnSubscribed = new ArrayList<>();

    UIData(SharedPreferencesUtils preferences) {
        mPreferences = preferences;
    }

    public List<NavigationItemWrapper> getSubscribedNavigation() {
        return mSubscribed;
    }

    public List<NavigationItemWrapper> getUnSubscribedNavigation() {
        return mUnSubscribed;
    }

    /**
     * 放入服务端的栏目：本机保存过的订阅按保存的顺序在前；其余栏目中，取消过的和可选栏目待添加，
     * 固定栏目订阅；默认栏目（IsDefault 为 1）总是订阅
     */
    public void setNavigation(List<CarouselNews> fixeds, List<CarouselNews> modilars) {
        // The LinkedHashMap, keyed by Id as a string, keeps server order for the leftovers. A
        // modilar with the same Id as a fixed item replaces its value but keeps its slot, so that
        // item is judged as optional below.
        Map<String, CarouselNews> all = new LinkedHashMap<>();
        for (CarouselNews item : fixeds) {
            all.put(String.valueOf(item.Id), item);
        }
        for (CarouselNews item : modilars) {
            all.put(String.valueOf(item.Id), item);
        }
        mSubscribed.clear();
        mUnSubscribed.clear();
        // Matches are removed from the map so they are not placed twice, and saved Ids the server
        // no longer sends are dropped. Example: saved "3,1" with server Ids 1, 2 and 3 gives
        // subscribed [3, 1] and leaves 2 for the loop below.
        for (String id : split(KEY_SUBSCRIBED)) {
            CarouselNews item = all.remove(id);
            if (item != null) {
                mSubscribed.add(new NavigationItemWrapper(item));
            }
        }
        List<String> unSubscribed = split(KEY_UNSUBSCRIBED);
        for (Map.Entry<String, CarouselNews> e : all.entrySet()) {
            CarouselNews item = e.getValue();
            // CarouselNews declares no equals, so fixeds.contains checks for the same object. A
            // fixed item never saved is subscribed, one saved under the unsubscribed key goes to
            // the pending list, and a modilar goes there unless IsDefault is 1.
            boolean subscribe = item.IsDefault == 1
                    || (fixeds.contains(item) && !unSubscribed.contains(e.getKey()));
            (subscribe ? mSubscribed : mUnSubscribed).add(new NavigationItemWrapper(item));
        }
    }

    /**
     * 订阅：待添加的第index个移到已订阅的最后；取消订阅：已订阅的第index个移到待添加的最前，
     * 默认栏目不能取消。随即保存。
     */
    public void subscribeNavigation(int index, boolean isSubscribe) {
        // index must be valid for the source list, or remove throws IndexOutOfBoundsException.
        if (isSubscribe) {
            mSubscribed.add(mUnSubscribed.remove(index));
        } else if (mSubscribed.get(index).isDefault() != 1) {
            mUnSubscribed.add(0, mSubscribed.remove(index));
        }
        // Saves even when a default column was refused, which rewrites the unchanged order.
        saveNavigation();
    }

    /** 保存当前的订阅和顺序（拖动排序之后） */
    public void saveNavigation() {
        mPreferences.add(KEY_SUBSCRIBED, join(mSubscribed));
        mPreferences.add(KEY_UNSUBSCRIBED, join(mUnSubscribed));
    }

    private List<String> split(String key) {
        String ids = mPreferences.get(key);
        // An empty or missing value gives an empty list. Arrays.asList gives a fixed-size list,
        // which callers here only read.
        return TextUtils.isEmpty(ids) ? new ArrayList<String>() : Arrays.asList(ids.split(","));
    }

    private static String join(List<NavigationItemWrapper> list) {
        // Gives Ids separated by commas, with no trailing comma: Ids 3 and 1 give "3,1". An empty
        // list gives an empty string, which split reads back as an empty list.
        StringBuilder sb = new StringBuilder();
        for (NavigationItemWrapper item : list) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(item.getData().Id);
        }
        return sb.toString();
    }
}
