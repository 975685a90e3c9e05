/* Part of the news server stand-in (see NewsServer): a news item's detail, found by Id in any of the data's arrays,
 * with the asking user's likes, dislikes and collection; likes and dislikes are kept per user, collections in
 * "collections" (copies of the item with the collector's UserName), shares in "forwards". */
package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class DetailRoutes {
    static void register(NewsServer s) {
        Map<Long, Set<String>> likes = new HashMap<>();
        Map<Long, Set<String>> hates = new HashMap<>();
        s.route("getNewsDetail", req -> {
            long id = req.longParam("Id", 0);
            JsonObject item = find(s, id);
            if (item == null) {
                return NewsServer.fail("新闻不存在");
            }
            String user = req.param("UserName");
            JsonObject d = item.deepCopy();
            // 文章页：按Id取详情显示正文、图片、视频
            String page = s.base + "files/detail.html?Id=" + id;
            if (text(d, "LinkUrl").isEmpty()) {
                d.addProperty("LinkUrl", page);
            }
            if (text(d, "ShareUrl").isEmpty()) {
                d.addProperty("ShareUrl", d.get("LinkUrl").getAsString());
            }
            d.addProperty("Likes", number(d, "Likes") + users(likes, id).size());
            d.addProperty("Hates", number(d, "Hates") + users(hates, id).size());
            d.addProperty("Comments", NewsServer.where(s.array("comments"), "ContentId", String.valueOf(id)).size());
            d.addProperty("liked", users(likes, id).contains(user));
            d.addProperty("hated", users(hates, id).contains(user));
            d.addProperty("collected", collection(s, user, id) != null);
            return NewsServer.ok(d);
        });
        s.route("praiseNews", req -> mark(s, req, likes));
        s.route("hateNews", req -> mark(s, req, hates));
        s.route("collectNews", req -> {
            String user = req.param("UserName");
            long id = req.longParam("Id", 0);
            JsonObject item = find(s, id);
            if (user == null) {
                return NewsServer.fail("请先登录");
            }
            if (item == null) {
                return NewsServer.fail("新闻不存在");
            }
            JsonObject had = collection(s, user, id);
            boolean collect = req.longParam("Do", 1) == 1;
            if (collect && had == null) {
                JsonObject c = item.deepCopy();
                c.addProperty("UserName", user);
                c.addProperty("CollectTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                s.array("collections").add(c);
            } else if (!collect && had != null) {
                s.array("collections").remove(had);
            }
            return message(collect ? "收藏成功" : "取消收藏");
        });
        s.route("forwardNews", req -> {
            JsonObject f = new JsonObject();
            f.addProperty("Id", req.longParam("Id", 0));
            f.addProperty("Platform", req.longParam("Platform", 0));
            f.addProperty("UserName", req.param("UserName"));
            s.array("forwards").add(f);
            return message("分享成功");
        });
    }

    /** 赞/踩(Do=1)或取消(Do=0)，要登录 */
    private static JsonObject mark(NewsServer s, NewsServer.Request req, Map<Long, Set<String>> marks) {
        String user = req.param("UserName");
        long id = req.longParam("Id", 0);
        if (user == null) {
            return NewsServer.fail("请先登录");
        }
        if (find(s, id) == null) {
            return NewsServer.fail("新闻不存在");
        }
        if (req.longParam("Do", 1) == 1) {
            users(marks, id).add(user);
        } else {
            users(marks, id).remove(user);
        }
        return NewsServer.ok(null);
    }

    /** 数据中Id为id、有标题的新闻(在任一数组或对象里，不含收藏和评论) */
    static JsonObject find(NewsServer s, long id) {
        for (Map.Entry<String, JsonElement> e : s.data.entrySet()) {
            if (!e.getKey().equals("collections") && !e.getKey().equals("comments")) {
                JsonObject found = find(e.getValue(), String.valueOf(id));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static JsonObject find(JsonElement e, String id) {
        Iterable<JsonElement> children;
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (id.equals(text(o, "Id")) && o.has("Title")) {
                return o;
            }
            children = o.asMap().values();
        } else if (e.isJsonArray()) {
            children = e.getAsJsonArray();
        } else {
            return null;
        }
        for (JsonElement child : children) {
            JsonObject found = find(child, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static JsonObject collection(NewsServer s, String user, long id) {
        for (JsonElement c : NewsServer.where(s.array("collections"), "UserName", String.valueOf(user))) {
            if (text(c.getAsJsonObject(), "Id").equals(String.valueOf(id))) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    private static Set<String> users(Map<Long, Set<String>> marks, long id) {
        return marks.computeIfAbsent(id, k -> new HashSet<>());
    }

    static String text(JsonObject o, String field) {
        JsonElement v = o.get(field);
        return v == null || v.isJsonNull() || !v.isJsonPrimitive() ? "" : v.getAsString();
    }

    private static long number(JsonObject o, String field) {
        String v = text(o, field);
        return v.isEmpty() ? 0 : Long.parseLong(v);
    }

    static JsonObject message(String message) {
        JsonObject o = NewsServer.ok(null);
        o.addProperty("Message", message);
        return o;
    }
}
