/* Part of the news server stand-in (see NewsServer): the submissions (clues, letters to the editors, inquiries).
 * They live in the data's "...uploads" arrays, each with the ColumnId it was sent to and, when a user sent it, the
 * UserId; an answer is an item's Reply* fields. A column's kind is its Template (TUPL001 clues, TUPL002 letters,
 * TUPL003/TUPL101 inquiries), found by the column's Id (or ModilarId) in the data. Pictures come as Base64 in form
 * field "Images" (comma-separated); they are kept in memory and served under /uploads/<name>. */
package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class ExtraRoutes {
    static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();

    static void register(NewsServer s) {
        s.route("uploadByBase", req -> {
            JsonObject user = UserRoutes.user(s, req);
            String title = trim(req.param("Title")), content = trim(req.param("Content"));
            long columnId = req.longParam("Id", 0);
            if (user == null) {
                return NewsServer.fail("请先登录");
            }
            if (title.isEmpty()) {
                return NewsServer.fail("请输入标题");
            }
            if (content.isEmpty()) {
                return NewsServer.fail("请输入内容");
            }
            if (columnTemplate(s, columnId) == null) {
                return NewsServer.fail("栏目不存在");
            }
            long id = 0;
            for (JsonObject u : uploads(s)) {
                id = Math.max(id, u.get("Id").getAsLong());
            }
            id++;
            JsonArray urls = new JsonArray(), images = new JsonArray();
            StringBuilder html = new StringBuilder("<p>").append(escape(content)).append("</p>");
            String pictures = req.param("Images");
            if (pictures != null && !pictures.isEmpty()) {
                for (String picture : pictures.split(",")) {
                    String url = upload(s, id + "_" + (urls.size() + 1) + ".jpg", picture);
                    urls.add(url);
                    JsonObject image = new JsonObject();
                    image.addProperty("ImgUrl", url);
                    image.addProperty("Meno", "");
                    images.add(image);
                    html.append("<p><img src=\"").append(url).append("\"></p>");
                }
            }
            JsonObject u = new JsonObject();
            u.addProperty("Id", id);
            u.addProperty("ColumnId", columnId);
            u.addProperty("UserId", user.get("UserId").getAsLong());
            u.addProperty("Title", title);
            u.addProperty("UploadContent", content);
            u.addProperty("Content", html.toString());
            u.addProperty("Contact", req.param("Contact"));
            u.addProperty("Phone", req.param("Phone"));
            // 列表中点开进详情页
            u.addProperty("Template", "TUPL101");
            u.addProperty("DisplayMode", urls.size() > 1 ? "DNWS003" : "DNWS002");
            u.addProperty("DetailUrl", s.base + "files/detail.html?Id=" + id);
            if (urls.size() > 0) {
                u.add("ImgUrl", urls.get(0));
            }
            u.add("ImgUrls", urls);
            u.add("ContentImage", images);
            u.add("UserName", user.get("Username"));
            u.add("UserAvatar", user.get("Avatar"));
            u.addProperty("UploadTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            u.addProperty("VerifyState", 1);
            s.array("uploads").add(u);
            return DetailRoutes.message("提交成功");
        });
        // 栏目Id的内容；IsMine=1时为登录用户提交到同类栏目的内容。新的在前
        s.route("getUploadContentList", req -> {
            List<JsonObject> items = new ArrayList<>();
            if (req.longParam("IsMine", 0) == 1) {
                JsonObject user = UserRoutes.user(s, req);
                if (user == null) {
                    return NewsServer.fail("请先登录");
                }
                String kind = kind(req.param("Template"));
                for (JsonObject u : uploads(s)) {
                    if (DetailRoutes.text(u, "UserId").equals(DetailRoutes.text(user, "UserId"))
                            && kind.equals(kind(columnTemplate(s, u.get("ColumnId").getAsLong())))) {
                        items.add(u);
                    }
                }
            } else {
                String id = String.valueOf(req.longParam("Id", 0));
                for (JsonObject u : uploads(s)) {
                    if (DetailRoutes.text(u, "ColumnId").equals(id)) {
                        items.add(u);
                    }
                }
            }
            items.sort((a, b) -> {
                int byTime = DetailRoutes.text(b, "UploadTime").compareTo(DetailRoutes.text(a, "UploadTime"));
                return byTime != 0 ? byTime : Long.compare(b.get("Id").getAsLong(), a.get("Id").getAsLong());
            });
            JsonArray all = new JsonArray();
            items.forEach(all::add);
            return NewsServer.ok(NewsServer.page(all, req.longParam("PageIndex", 1), req.longParam("PageSize", 10)));
        });
        s.route("getUploadContent", req -> {
            String id = String.valueOf(req.longParam("Id", 0));
            for (JsonObject u : uploads(s)) {
                if (DetailRoutes.text(u, "Id").equals(id)) {
                    JsonObject d = u.deepCopy();
                    for (String field : new String[]{"UserAvatar", "ReplyContent", "ReplyTime", "ReplyUserName", "ReplyUserAvatar"}) {
                        if (!d.has(field)) {
                            d.addProperty(field, "");
                        }
                    }
                    return NewsServer.ok(d);
                }
            }
            return NewsServer.fail("内容不存在");
        });
    }

    /** 保存Base64的图片，返回它在/uploads/下的地址 */
    static String upload(NewsServer s, String name, String base64) {
        FILES.put(name, Base64.getDecoder().decode(base64));
        return s.base + "uploads/" + name;
    }

    /** 数据中所有"...uploads"数组的内容 */
    private static List<JsonObject> uploads(NewsServer s) {
        List<JsonObject> ret = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : s.data.entrySet()) {
            if (e.getKey().toLowerCase().endsWith("uploads") && e.getValue().isJsonArray()) {
                e.getValue().getAsJsonArray().forEach(u -> ret.add(u.getAsJsonObject()));
            }
        }
        return ret;
    }

    /** 栏目(Id或ModilarId为id、模板为TUPL…)的模板，没有时为null */
    private static String columnTemplate(NewsServer s, long id) {
        for (Map.Entry<String, JsonElement> e : s.data.entrySet()) {
            if (!e.getKey().toLowerCase().endsWith("uploads")) {
                String t = columnTemplate(e.getValue(), String.valueOf(id));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static String columnTemplate(JsonElement e, String id) {
        Iterable<JsonElement> children;
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            String t = DetailRoutes.text(o, "Template");
            if (t.startsWith("TUPL") && (id.equals(DetailRoutes.text(o, "Id")) || id.equals(DetailRoutes.text(o, "ModilarId")))) {
                return t;
            }
            children = o.asMap().values();
        } else if (e.isJsonArray()) {
            children = e.getAsJsonArray();
        } else {
            return null;
        }
        for (JsonElement child : children) {
            String t = columnTemplate(child, id);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** 问政的两种模板是同一类 */
    private static String kind(String template) {
        return "TUPL101".equals(template) ? "TUPL003" : String.valueOf(template);
    }

    private static String trim(String v) {
        return v == null ? "" : v.trim();
    }

    private static String escape(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
