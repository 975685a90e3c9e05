/* Part of the news server stand-in (see NewsServer): topics (banner, summary, themes of news, time line) from
 * data/topics.json ("topics" by the topic's news id; their news in "topicNews"). */
package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class TopicRoutes {
    static void register(NewsServer s) {
        // each theme with its first page of news; the time line (the topic's news, newest first) at PageIndex (from 1)
        s.route("getTopicDetail", req -> {
            String id = String.valueOf(req.longParam("NewsId", 0));
            JsonObject topics = s.data.getAsJsonObject("topics");
            if (topics == null || !topics.has(id)) {
                return NewsServer.fail("专题不存在");
            }
            long size = req.longParam("PageSize", 10);
            JsonObject topic = topics.getAsJsonObject(id).deepCopy();
            for (JsonElement theme : topic.getAsJsonArray("ThemeData")) {
                JsonArray news = NewsServer.where(s.array("topicNews"), "ThemeId", theme.getAsJsonObject().get("Id").getAsString());
                theme.getAsJsonObject().add("ContentList", NewsServer.page(news, 1, size));
            }
            List<JsonElement> line = new ArrayList<>();
            NewsServer.where(s.array("topicNews"), "TopicId", id).forEach(line::add);
            line.sort(Comparator.comparing((JsonElement n) -> n.getAsJsonObject().get("IssueTime").getAsString()).reversed());
            JsonArray timeLine = new JsonArray();
            line.forEach(timeLine::add);
            topic.add("ContentList", NewsServer.page(timeLine, Math.max(1, req.longParam("PageIndex", 0)), size));
            return NewsServer.ok(topic);
        });
        s.route("getThemeContent", req -> {
            JsonObject data = new JsonObject();
            JsonArray news = NewsServer.where(s.array("topicNews"), "ThemeId", String.valueOf(req.longParam("ThemeId", 0)));
            data.add("Contents", NewsServer.page(news, req.longParam("PageIndex", 1), req.longParam("PageSize", 10)));
            return NewsServer.ok(data);
        });
    }
}
