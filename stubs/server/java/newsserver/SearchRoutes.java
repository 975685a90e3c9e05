/* Part of the news server stand-in (see NewsServer): search over every news item it holds, and the hot words. */
package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.TreeMap;

class SearchRoutes {
    static void register(NewsServer s) {
        s.route("getHotwords", req -> NewsServer.ok(s.array("hotwords")));
        // the news whose title or summary holds the key (case ignored), each once, by Id, paged
        s.route("searchNews", req -> {
            String key = req.param("Key") == null ? "" : req.param("Key").trim().toLowerCase();
            if (key.isEmpty()) {
                return NewsServer.fail("请输入搜索内容");
            }
            Map<Long, JsonObject> found = new TreeMap<>();
            for (JsonObject n : NewsRoutes.all(s, "news")) {
                if (holds(n, "Title", key) || holds(n, "Meno", key)) {
                    found.putIfAbsent(n.get("Id").getAsLong(), n);
                }
            }
            JsonArray all = new JsonArray();
            found.values().forEach(all::add);
            JsonObject data = new JsonObject();
            data.add("Contents", NewsServer.page(all, req.longParam("PageIndex", 1), req.longParam("PageSize", 10)));
            return NewsServer.ok(data);
        });
    }

    private static boolean holds(JsonObject n, String field, String key) {
        JsonElement v = n.get(field);
        return v != null && v.isJsonPrimitive() && v.getAsString().toLowerCase().contains(key);
    }
}
