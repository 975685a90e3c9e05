/* Part of the news server stand-in (see NewsServer): the pages of the footer tabs (精彩, 学习, 云社区, 媒体矩阵, 服务),
 * of left-menu items and of the local areas. Each item of data "modules" belongs to the page ParentId (0: the app's
 * cloud services); its "Focus" ones are the page's carousel, the others its modules/columns. */
package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class TabRoutes {
    static void register(NewsServer s) {
        s.route("getModilarNavigation", req -> page(s, req.param("NavId"), "Fixeds"));
        s.route("getCloudSocial", req -> page(s, req.param("PageId"), "Focus"));
        // 地区：栏目模板为区县（TCOL013）的页面
        s.route("getLocalSearch", req -> NewsServer.ok(NewsServer.where(s.array("modules"), "Template", "TCOL013")));
    }

    private static JsonObject page(NewsServer s, String pageId, String focusKey) {
        JsonArray focus = new JsonArray();
        JsonArray modules = new JsonArray();
        for (JsonElement e : NewsServer.where(s.array("modules"), "ParentId", pageId)) {
            JsonElement f = e.getAsJsonObject().get("Focus");
            (f != null && f.getAsBoolean() ? focus : modules).add(e);
        }
        JsonObject data = new JsonObject();
        data.add(focusKey, focus);
        data.add("Modilars", modules);
        return NewsServer.ok(data);
    }
}
