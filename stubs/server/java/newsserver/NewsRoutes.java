/* Part of the news server stand-in (see NewsServer): the news lists of a column and of the home page, and video plays. */
package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class NewsRoutes {
    static void register(NewsServer s) {
        // a column's (or group's) page of news; page 1 also brings its carousel, recommendations, adverts and groups
        s.route("getNewsList", req -> {
            JsonObject column = byId(s, "columns", req.longParam("NavId", 0));
            if (column == null) {
                return NewsServer.fail("栏目不存在");
            }
            long index = req.longParam("PageIndex", 1), size = req.longParam("PageSize", 10);
            JsonObject data = new JsonObject();
            data.add("Contents", NewsServer.page(columnNews(s, column), index, size));
            if (index == 1) {
                addFirstPage(s, column, data);
                JsonArray groups = new JsonArray();
                for (JsonElement id : ids(column, "Modilars")) {
                    JsonObject group = byId(s, "columns", id.getAsLong());
                    JsonObject item = new JsonObject();
                    item.add("Id", group.get("Id"));
                    item.add("Title", group.get("Title"));
                    item.add("ContentList", NewsServer.page(columnNews(s, group), 1, size));
                    groups.add(item);
                }
                data.add("ModilarData", groups);
            }
            return NewsServer.ok(data);
        });
        // a home column's page of news; page 1 also brings its carousel, rolling headlines, recommendations and adverts
        s.route("getHomePage", req -> {
            JsonObject column = byId(s, "columns", req.longParam("NavId", 0));
            if (column == null) {
                return NewsServer.fail("栏目不存在");
            }
            long index = req.longParam("PageIndex", 1);
            JsonObject data = new JsonObject();
            data.add("IndexContent", NewsServer.page(columnNews(s, column), index, req.longParam("PageSize", 10)));
            if (index == 1) {
                addFirstPage(s, column, data);
                data.add("Rolling", resolve(s, column, "Rolling"));
            }
            return NewsServer.ok(data);
        });
        s.route("countVideoPlay", req -> count(s, req.longParam("NewsId", 0), "PlayTimes", 1));
    }

    /** The objects of every top-level array whose key ends with suffix ("news", "columns"), so other data files can add theirs. */
    static List<JsonObject> all(NewsServer s, String suffix) {
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : s.data.entrySet()) {
            if (e.getKey().toLowerCase().endsWith(suffix) && e.getValue().isJsonArray()) {
                for (JsonElement item : e.getValue().getAsJsonArray()) {
                    if (item.isJsonObject()) {
                        out.add(item.getAsJsonObject());
                    }
                }
            }
        }
        return out;
    }

    static JsonObject byId(NewsServer s, String suffix, long id) {
        for (JsonObject o : all(s, suffix)) {
            if (o.has("Id") && o.get("Id").getAsLong() == id) {
                return o;
            }
        }
        return null;
    }

    private static JsonArray columnNews(NewsServer s, JsonObject column) {
        JsonArray out = new JsonArray();
        for (JsonObject news : all(s, "news")) {
            if (news.has("ColumnId") && news.get("ColumnId").equals(column.get("Id"))) {
                out.add(news);
            }
        }
        return out;
    }

    private static void addFirstPage(NewsServer s, JsonObject column, JsonObject data) {
        data.add("Focus", resolve(s, column, "Focus"));
        data.add("Recommend", resolve(s, column, "Recommend"));
        data.add("AdvertBoxData", resolve(s, column, "Advert"));
    }

    private static JsonArray ids(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    /** The column's list of ids (key) as the news items or columns they name. */
    private static JsonArray resolve(NewsServer s, JsonObject column, String key) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids(column, key)) {
            JsonObject item = byId(s, "columns", id.getAsLong());
            out.add(item != null ? item : DetailRoutes.find(s, id.getAsLong()));
        }
        return out;
    }

    static JsonObject count(NewsServer s, long newsId, String field, int delta) {
        JsonObject news = DetailRoutes.find(s, newsId);
        if (news == null) {
            return NewsServer.fail("新闻不存在");
        }
        news.addProperty(field, Math.max(0, (news.has(field) ? news.get(field).getAsLong() : 0) + delta));
        return NewsServer.ok(null);
    }
}
