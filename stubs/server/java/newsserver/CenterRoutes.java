/*
 * Part of the news server stand-in (see NewsServer): the user's center: its configuration, the collections and
 * comments of a user (arrays "collections" {UserId, NewsId} and "comments" {UserId, UserName, UserHead, NewsId,
 * CommentText, CommentTime, ReplyId, ReplyUserName}, filled by the detail and comment screens), feedback.
 */
package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

class CenterRoutes {
    static void register(NewsServer s) {
        // 功能项（Data）与关于我们、我的积分地址
        s.route("getUserConfig", req -> {
            JsonObject config = s.data.getAsJsonObject("userConfig");
            JsonObject o = NewsServer.ok(config.get("Data"));
            o.add("AboutUrl", config.get("AboutUrl"));
            o.add("ScoreUrl", config.get("ScoreUrl"));
            return o;
        });
        // the user's collected news items, newest first, as a news list's Contents
        s.route("getCollectionList", req -> {
            String user = user(req);
            if (user == null) {
                return NewsServer.fail("请先登录");
            }
            JsonArray mine = NewsServer.where(s.array("collections"), "UserId", user);
            JsonArray items = new JsonArray();
            for (int i = mine.size() - 1; i >= 0; i--) {
                JsonObject news = news(s, mine.get(i).getAsJsonObject().get("NewsId").getAsString());
                if (news != null) {
                    items.add(news);
                }
            }
            JsonObject data = new JsonObject();
            data.add("Contents", NewsServer.page(items, req.longParam("PageIndex", 1), req.longParam("PageSize", 20)));
            return NewsServer.ok(data);
        });
        s.route("removeCollection", req -> {
            String user = user(req);
            if (user == null) {
                return NewsServer.fail("请先登录");
            }
            boolean removed = false;
            for (Iterator<JsonElement> it = s.array("collections").iterator(); it.hasNext(); ) {
                JsonObject c = it.next().getAsJsonObject();
                if (user.equals(c.get("UserId").getAsString()) && c.get("NewsId").getAsString().equals(req.param("NewsId"))) {
                    it.remove();
                    removed = true;
                }
            }
            return removed ? NewsServer.ok(null) : NewsServer.fail("没有这条收藏");
        });
        // the user's comments, newest first
        s.route("getMyCommentList", req -> {
            String user = user(req);
            if (user == null) {
                return NewsServer.fail("请先登录");
            }
            JsonArray mine = NewsServer.where(s.array("comments"), "UserId", user);
            JsonArray newest = new JsonArray();
            for (int i = mine.size() - 1; i >= 0; i--) {
                newest.add(mine.get(i));
            }
            return NewsServer.ok(NewsServer.page(newest, req.longParam("PageIndex", 1), req.longParam("PageSize", 20)));
        });
        s.route("feedBack", req -> {
            String content = req.param("Content");
            if (content == null || content.trim().isEmpty()) {
                return NewsServer.fail("请输入内容");
            }
            JsonObject f = new JsonObject();
            f.addProperty("Content", content);
            f.addProperty("Time", now());
            s.array("feedbacks").add(f);
            return NewsServer.ok(null);
        });
    }

    /** The requesting user's id: placeholder until the account part's user lookup (parameter "UserId"). */
    static String user(NewsServer.Request req) {
        String id = req.param("UserId");
        return id == null || id.isEmpty() ? null : id;
    }

    /** The news item of this Id, from whichever array holds it. */
    static JsonObject news(NewsServer s, String id) {
        for (Map.Entry<String, JsonElement> e : s.data.entrySet()) {
            if (!e.getValue().isJsonArray()) {
                continue;
            }
            for (JsonElement item : e.getValue().getAsJsonArray()) {
                if (item.isJsonObject() && item.getAsJsonObject().has("Template") && item.getAsJsonObject().has("Id")
                        && item.getAsJsonObject().get("Template").getAsString().startsWith("TNWS")
                        && item.getAsJsonObject().get("Id").getAsString().equals(id)) {
                    return item.getAsJsonObject();
                }
            }
        }
        return null;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
