/*
 * Part of the news server stand-in (see NewsServer): the user's center: its configuration, the signed-in user's
 * collections and comments (arrays "collections" and "comments" by UserId, filled by the detail and comment
 * screens), feedback.
 */
package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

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
            String user = UserRoutes.userId(s, req);
            if (user == null) {
                return NewsServer.fail("请先登录");
            }
            JsonArray mine = NewsServer.where(s.array("collections"), "UserId", user);
            JsonArray items = new JsonArray();
            for (int i = mine.size() - 1; i >= 0; i--) {
                JsonObject news = DetailRoutes.find(s, mine.get(i).getAsJsonObject().get("NewsId").getAsLong());
                if (news != null) {
                    items.add(news);
                }
            }
            JsonObject data = new JsonObject();
            data.add("Contents", NewsServer.page(items, req.longParam("PageIndex", 1), req.longParam("PageSize", 20)));
            return NewsServer.ok(data);
        });
        // the user's comments, newest first
        s.route("getMyCommentList", req -> {
            String user = UserRoutes.userId(s, req);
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

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
