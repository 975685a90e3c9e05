/* Part of the news server stand-in (see NewsServer): the push messages (array "messages", newest first). */
package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class PushRoutes {
    static void register(NewsServer s) {
        s.route("getPushList", req -> NewsServer.ok(NewsServer.page(s.array("messages"),
                req.longParam("PageIndex", 1), req.longParam("PageSize", 20))));
        // the message a push payload {"Id": n} names; its text is the answer's Message too
        s.route("getPushMessage", req -> {
            JsonArray found = NewsServer.where(s.array("messages"), "Id", req.param("Id"));
            if (found.size() == 0) {
                return NewsServer.fail("消息不存在");
            }
            JsonObject o = NewsServer.ok(found.get(0));
            o.add("Message", found.get(0).getAsJsonObject().get("PushContent"));
            return o;
        });
        // sends a push (ObjType 4 news ObjId, 2 link PushUrl, 8 message center, 1 text): a new message and the
        // payload that Getui passes through to the clients that reported their id at initApp
        s.route("sendPush", req -> {
            long id = 0;
            for (JsonElement m : s.array("messages")) {
                id = Math.max(id, m.getAsJsonObject().get("Id").getAsLong());
            }
            JsonObject m = new JsonObject();
            m.addProperty("Id", id + 1);
            m.addProperty("ObjType", req.longParam("ObjType", 1));
            m.addProperty("ObjId", req.longParam("ObjId", 0));
            m.addProperty("PushContent", req.param("PushContent"));
            m.addProperty("PushUrl", req.param("PushUrl"));
            m.addProperty("PushTime", CenterRoutes.now());
            JsonArray messages = new JsonArray();
            messages.add(m);
            messages.addAll(s.array("messages"));
            s.data.add("messages", messages);
            JsonObject payload = new JsonObject();
            payload.addProperty("Id", id + 1);
            JsonObject push = new JsonObject();
            push.add("ClientIds", s.array("clients"));
            push.addProperty("Payload", payload.toString());
            return NewsServer.ok(push);
        });
    }
}
