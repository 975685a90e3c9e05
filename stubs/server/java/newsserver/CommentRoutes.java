/* Part of the news server stand-in (see NewsServer): comments on news, kept in "comments" (NewsId = the news
 * item's Id, the writer's UserId, UserName and UserHead, ContentId = the comment a thread starts with (a comment's own Id;
 * a reply's ReplyId, the ContentId the app sends back when it replies), LikeUsers = the UserIds who liked it), paged back
 * newest first, each comment followed by its replies. */
package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

class CommentRoutes {
    static void register(NewsServer s) {
        s.route("getCommentList", req -> {
            String id = String.valueOf(req.longParam("Id", 0));
            JsonObject user = UserRoutes.user(s, req);
            JsonArray list = new JsonArray();
            thread(NewsServer.where(s.array("comments"), "NewsId", id), 0, list);
            for (JsonElement e : list) {
                JsonObject c = e.getAsJsonObject();
                JsonArray likers = c.remove("LikeUsers").getAsJsonArray();
                c.addProperty("Likes", String.valueOf(likers.size()));
                c.addProperty("liked", user != null && likers.contains(user.get("UserId")));
            }
            return NewsServer.ok(NewsServer.page(list, req.longParam("PageIndex", 1), req.longParam("PageSize", 10)));
        });
        s.route("commentNews", req -> {
            JsonObject user = UserRoutes.user(s, req);
            String text = req.param("CommentText");
            long newsId = req.longParam("Id", 0);
            if (user == null) {
                return NewsServer.fail("请先登录");
            }
            if (text == null || text.trim().isEmpty()) {
                return NewsServer.fail("评论内容不能为空");
            }
            if (DetailRoutes.find(s, newsId) == null) {
                return NewsServer.fail("新闻不存在");
            }
            JsonArray comments = s.array("comments");
            long id = 0;
            for (JsonElement e : comments) {
                id = Math.max(id, e.getAsJsonObject().get("Id").getAsLong());
            }
            JsonObject c = new JsonObject();
            long replyId = req.longParam("ReplyId", 0);
            c.addProperty("Id", id + 1);
            c.addProperty("NewsId", newsId);
            c.addProperty("ContentId", replyId > 0 ? replyId : id + 1);
            c.add("UserId", user.get("UserId"));
            c.add("UserName", user.get("Username"));
            c.add("UserHead", user.get("Avatar"));
            c.addProperty("CommentText", text.trim());
            c.addProperty("CommentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            c.addProperty("ReplyId", replyId);
            c.addProperty("ReplyUserId", req.longParam("ReplyUserId", 0));
            c.addProperty("ReplyUserName", req.param("ReplyUserName"));
            c.addProperty("Type", req.longParam("Type", 0));
            c.add("LikeUsers", new JsonArray());
            comments.add(c);
            return DetailRoutes.message("评论成功");
        });
        s.route("likeComment", req -> {
            JsonObject user = UserRoutes.user(s, req);
            if (user == null) {
                return NewsServer.fail("请先登录");
            }
            JsonArray found = NewsServer.where(s.array("comments"), "Id", String.valueOf(req.longParam("Id", 0)));
            if (found.size() == 0) {
                return NewsServer.fail("评论不存在");
            }
            JsonArray likers = found.get(0).getAsJsonObject().getAsJsonArray("LikeUsers");
            JsonElement me = user.get("UserId");
            if (req.longParam("Do", 1) == 1 && !likers.contains(me)) {
                likers.add(me);
            } else if (req.longParam("Do", 1) == 0) {
                likers.remove(me);
            }
            return NewsServer.ok(null);
        });
    }

    /** 回复parent(0为新闻)的评论，新的在前，每条之下接着它的回复 */
    private static void thread(JsonArray all, long parent, JsonArray out) {
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject c = all.get(i).getAsJsonObject();
            if (c.get("ReplyId").getAsLong() == parent) {
                out.add(c.deepCopy());
                thread(all, c.get("Id").getAsLong(), out);
            }
        }
    }
}
