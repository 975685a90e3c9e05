/* Part of the news server stand-in (see NewsServer): the pages of the cloud community (NavId 0), learning and other
 * module pages, and the local areas, from data "tabColumns" (each item belongs to the page NavId; "Fixed": 1 ones are
 * the page's carousel). The same items are the columns the navigation request gives for a footer tab, a left-menu item
 * or an area, and their news lists come from "tabNews". */
package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class TabRoutes {
    static void register(NewsServer s) {
        s.route("getCloudSocial", req -> {
            JsonArray focus = new JsonArray(), modules = new JsonArray();
            for (JsonElement e : NewsServer.where(s.array("tabColumns"), "NavId", String.valueOf(req.longParam("PageId", 0)))) {
                JsonElement fixed = e.getAsJsonObject().get("Fixed");
                (fixed != null && fixed.getAsInt() == 1 ? focus : modules).add(e);
            }
            JsonObject data = new JsonObject();
            data.add("Focus", focus);
            data.add("Modilars", modules);
            return NewsServer.ok(data);
        });
        // 地区：模板为区县（TCOL013）的页面
        s.route("getLocalSearch", req -> NewsServer.ok(NewsServer.where(s.array("tabColumns"), "Template", "TCOL013")));
    }
}
