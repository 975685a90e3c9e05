/* Part of the news server stand-in (see NewsServer): the app configuration and versions. */
package newsserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class AppRoutes {
    static void register(NewsServer s) {
        s.route("getVersion", req -> NewsServer.ok(s.data.get("version")));
        // the app's configuration; HasNewVer when the latest version is newer than the app's; keeps the push client id
        s.route("initApp", req -> {
            JsonObject app = s.data.getAsJsonObject("initApp").deepCopy();
            String latest = s.data.getAsJsonObject("version").get("Version").getAsString();
            app.addProperty("HasNewVer", newer(latest, req.param("Version")) ? 1 : 0);
            String id = req.param("ClientId");
            if (id != null && !s.array("clients").contains(new JsonPrimitive(id))) {
                s.array("clients").add(id);
            }
            return NewsServer.ok(app);
        });
    }

    /** Whether dotted version a is above b (a missing b counts as oldest). */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
    }
}
