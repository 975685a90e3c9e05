/* Part of the news server stand-in (see NewsServer): search over every news item it holds, and the hot words. */
package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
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
            for (JsonObject n : news(s)) {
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

    /** Every news item held: the objects in the data's top-level arrays whose key ends with "news". */
    private static List<JsonObject> news(NewsServer s) {
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : s.data.entrySet()) {
            if (e.getKey().toLowerCase().endsWith("news") && e.getValue().isJsonArray()) {
                for (JsonElement item : e.getValue().getAsJsonArray()) {
                    if (item.isJsonObject() && item.getAsJsonObject().has("Id")) {
                        out.add(item.getAsJsonObject());
                    }
                }
            }
        }
        return out;
    }

    private static boolean holds(JsonObject n, String field, String key) {
        JsonElement v = n.get(field);
        return v != null && v.isJsonPrimitive() && v.getAsString().toLowerCase().contains(key);
    }
}
