package android.databinding;

import android.view.View;

import com.ixsafen.dznews.R;

import java.lang.reflect.InvocationTargetException;

/**
 * 应用的绑定映射（数据绑定编译器在应用中生成的那一份）：布局 id、根视图 tag "layout/<布局名>_0"
 * 与 com.ixsafen.dznews.databinding 下的绑定类（类名由布局名而来）一一对应
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 16;

    private static final String[] LAYOUTS = {
            "list_item_message_layout", "list_item_news_collection", "my_comment_list_item_layout",
            "t_listitem_basenews_detail", "t_listitem_basenews_dragon", "t_listitem_basenews_horse",
            "t_listitem_basenews_ox", "t_listitem_basenews_rabbit", "t_listitem_basenews_rat",
            "t_listitem_basenews_snake", "t_listitem_block_recommend", "t_listitem_block_title",
            "t_listitem_double", "t_listitem_imagenews_ox", "t_listitem_imagenews_rat",
            "t_listitem_imagenews_tiget", "t_listitem_poke_item", "t_listitem_textnews_ox",
            "list_item_comment_layout"};
    private static final String[] BR_KEYS = {"_all", null, null, "news", "node"};
    private static final int[] sLayoutIds = new int[LAYOUTS.length];

    static {
        try {
            for (int i = 0; i < LAYOUTS.length; i++) {
                sLayoutIds[i] = R.layout.class.getField(LAYOUTS[i]).getInt(null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public DataBinderMapper() {
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (int i = 0; i < LAYOUTS.length; i++) {
            if (sLayoutIds[i] != layoutId) {
                continue;
            }
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            if (!("layout/" + LAYOUTS[i] + "_0").equals(tag)) {
                throw new IllegalArgumentException("The tag for " + LAYOUTS[i] + " is invalid. Received: " + tag);
            }
            StringBuilder name = new StringBuilder("com.ixsafen.dznews.databinding.");
            for (String part : LAYOUTS[i].split("_")) {
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            try {
                return (ViewDataBinding) Class.forName(name.append("Binding").toString())
                        .getConstructor(DataBindingComponent.class, View.class)
                        .newInstance(bindingComponent, view);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        for (int i = 0; i < LAYOUTS.length; i++) {
            if (("layout/" + LAYOUTS[i] + "_0").equals(tag)) {
                return sLayoutIds[i];
            }
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        return id < 0 || id >= BR_KEYS.length ? null : BR_KEYS[id];
    }
}
