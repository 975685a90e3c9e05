/* Part of the news server stand-in (see NewsServer): the columns of a navigation (a tab's column bar). */
package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class NavigationRoutes {
    static void register(NewsServer s) {
        // the columns (any "...columns" array) whose NavId is NavId, 0 meaning the app's own (the first of "navigations"):
        // Fixeds are subscribed by default, Modilars are the others
        s.route("getNavigation", req -> {
            long navId = req.longParam("NavId", 0);
            if (navId == 0) {
                navId = s.array("navigations").get(0).getAsJsonObject().get("Id").getAsLong();
            }
            JsonArray fixeds = new JsonArray(), modilars = new JsonArray();
            for (JsonObject column : NewsRoutes.all(s, "columns")) {
                if (column.has("NavId") && column.get("NavId").getAsLong() == navId) {
                    (column.has("Fixed") && column.get("Fixed").getAsInt() == 1 ? fixeds : modilars).add(column);
                }
            }
            if (fixeds.size() + modilars.size() == 0) {
                return NewsServer.fail("导航不存在");
            }
            JsonObject data = new JsonObject();
            data.add("Fixeds", fixeds);
            data.add("Modilars", modilars);
            return NewsServer.ok(data);
        });
    }
}
