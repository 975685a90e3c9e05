/* Part of the news server stand-in (see NewsServer): a news item's detail, found by Id anywhere in the data, with the
 * signed-in user's likes, dislikes and collection; likes and dislikes are kept per UserId (a logged-out one only
 * counts), collections in "collections" {UserId, NewsId}, shares in "forwards". */
package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayDeque;
import java.util.Deque;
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
            String user = UserRoutes.userId(s, req);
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
            d.addProperty("Comments", NewsServer.where(s.array("comments"), "NewsId", String.valueOf(id)).size());
            d.addProperty("liked", users(likes, id).contains(user));
            d.addProperty("hated", users(hates, id).contains(user));
            d.addProperty("collected", collection(s, user, id) != null);
            return NewsServer.ok(d);
        });
        s.route("praiseNews", req -> mark(s, req, likes, "Likes"));
        s.route("hateNews", req -> mark(s, req, hates, "Hates"));
        s.route("collectNews", req -> {
            String user = UserRoutes.userId(s, req);
            long id = req.longParam("Id", 0);
            if (user == null) {
                return NewsServer.fail("请先登录");
            }
            if (find(s, id) == null) {
                return NewsServer.fail("新闻不存在");
            }
            JsonObject had = collection(s, user, id);
            boolean collect = req.longParam("Do", 1) == 1;
            if (collect && had == null) {
                JsonObject c = new JsonObject();
                c.addProperty("UserId", user);
                c.addProperty("NewsId", id);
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
            f.addProperty("UserId", UserRoutes.userId(s, req));
            s.array("forwards").add(f);
            return message("分享成功");
        });
    }

    /** 赞/踩(Do=1)或取消(Do=0)：登录用户的记在其名下，未登录的只计数(field) */
    private static JsonObject mark(NewsServer s, NewsServer.Request req, Map<Long, Set<String>> marks, String field) {
        String user = UserRoutes.userId(s, req);
        long id = req.longParam("Id", 0);
        if (user == null || find(s, id) == null) {
            return NewsRoutes.count(s, id, field, req.longParam("Do", 1) == 1 ? 1 : -1);
        }
        if (req.longParam("Do", 1) == 1) {
            users(marks, id).add(user);
        } else {
            users(marks, id).remove(user);
        }
        return NewsServer.ok(null);
    }

    /** 数据中Id为id、有标题的新闻，在任一数组或对象里，层次浅的(数据自己的数组)优先 */
    static JsonObject find(NewsServer s, long id) {
        Deque<JsonElement> queue = new ArrayDeque<>(s.data.asMap().values());
        while (!queue.isEmpty()) {
            JsonElement e = queue.poll();
            if (e.isJsonObject()) {
                JsonObject o = e.getAsJsonObject();
                if (String.valueOf(id).equals(text(o, "Id")) && o.has("Title")) {
                    return o;
                }
                queue.addAll(o.asMap().values());
            } else if (e.isJsonArray()) {
                e.getAsJsonArray().forEach(queue::add);
            }
        }
        return null;
    }

    private static JsonObject collection(NewsServer s, String user, long id) {
        for (JsonElement c : NewsServer.where(s.array("collections"), "UserId", user)) {
            if (text(c.getAsJsonObject(), "NewsId").equals(String.valueOf(id))) {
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
