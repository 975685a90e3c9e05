/*
 * Stand-in for the news server (the real backend can't be had): plain JDK HTTP server on this machine.
 * It answers the requests that the app's DataManager makes, GET or POST /api/<action>, from the data files
 * in stubs/server/data (each a JSON object; their keys are merged), filtered by the request's parameters and
 * paged, and keeps what the app posts in memory. /files/<name> serves stubs/server/files. Its address is the
 * app's setting server_url (src/main/res/values/config.xml); "{server}" in the data stands for it.
 */
package newsserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewsServer {

    /** One action: returns the JSON answer, usually built with ok(...) or fail(...). */
    public interface Route {
        JsonElement handle(Request req) throws Exception;
    }

    public static class Request {
        public final String action;
        public final Map<String, String> params;

        Request(String action, Map<String, String> params) {
            this.action = action;
            this.params = params;
        }

        public String param(String name) {
            return params.get(name);
        }

        public long longParam(String name, long def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : Long.parseLong(v);
        }
    }

    private static NewsServer running;

    public final String base;
    public final JsonObject data = new JsonObject();
    private final Map<String, Route> routes = new HashMap<>();
    private final File root;

    private NewsServer(File root, String base) throws IOException {
        this.root = root;
        this.base = base;
        File[] files = new File(root, "stubs/server/data").listFiles((d, n) -> n.endsWith(".json"));
        if (files != null) {
            for (File f : files) {
                String text = Files.readString(f.toPath()).replace("{server}", base);
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                    data.add(e.getKey(), e.getValue());
                }
            }
        }
        AppRoutes.register(this);
        UiRoutes.register(this);
        NewsRoutes.register(this);
        UserRoutes.register(this);
        ExtraRoutes.register(this);
        PushRoutes.register(this);
        CenterRoutes.register(this);
        DetailRoutes.register(this);
        CommentRoutes.register(this);
        TopicRoutes.register(this);
        SearchRoutes.register(this);
        HomeRoutes.register(this);
        NavigationRoutes.register(this);
        TabRoutes.register(this);
    }

    public void route(String action, Route route) {
        routes.put(action, route);
    }

    /** The app's server address, as its setting gives it. */
    public static String serverUrl(File root) throws IOException {
        String config = Files.readString(new File(root, "src/main/res/values/config.xml").toPath());
        Matcher m = Pattern.compile("name=\"server_url\"[^>]*>([^<]+)<").matcher(config);
        if (!m.find()) {
            throw new IOException("server_url missing from config.xml");
        }
        return m.group(1).trim();
    }

    /** Starts the server at the app's setting, once per process; returns the running one. */
    public static synchronized NewsServer start() throws IOException {
        if (running == null) {
            File root = new File(System.getProperty("user.dir"));
            URI url = URI.create(serverUrl(root));
            NewsServer server = new NewsServer(root, url.getScheme() + "://" + url.getAuthority() + "/");
            try {
                HttpServer http = HttpServer.create(new InetSocketAddress("localhost", url.getPort()), 0);
                http.createContext("/", server::serve);
                http.setExecutor(Executors.newFixedThreadPool(4));
                http.start();
            } catch (BindException e) {
                // already serving in this process under another class loader: that one answers
            }
            running = server;
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        NewsServer server = start();
        System.out.println("news server stand-in at " + server.base);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                File f = new File(root, "stubs/server/files/" + new File(path.substring(7)).getName());
                send(ex, f.isFile() ? 200 : 404, f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0]);
                return;
            }
            if (path.startsWith("/uploads/")) { // 用户提交的图片(ExtraRoutes)
                byte[] file = ExtraRoutes.FILES.get(path.substring(9));
                send(ex, file != null ? 200 : 404, file != null ? file : new byte[0]);
                return;
            }
            Route route = path.startsWith("/api/") ? routes.get(path.substring(5)) : null;
            if (route == null) {
                send(ex, 404, new byte[0]);
                return;
            }
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            if ("POST".equals(ex.getRequestMethod())) {
                parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            }
            JsonElement answer;
            synchronized (this) {
                answer = route.handle(new Request(path.substring(5), params));
            }
            send(ex, 200, new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                into.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (ex.getRequestURI().getPath().endsWith(".html")) { // 网页(stubs/server/files下的页面)
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    // ---- answers ----

    public static JsonObject ok(JsonElement payload) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", "1");
        o.addProperty("Message", "成功");
        if (payload != null) {
            o.add("Data", payload);
        }
        return o;
    }

    public static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", "0");
        o.addProperty("Message", message);
        return o;
    }

    /** Page pageIndex (from 1) of pageSize items. */
    public static JsonArray page(JsonArray items, long pageIndex, long pageSize) {
        JsonArray out = new JsonArray();
        long from = Math.max(0, (pageIndex - 1) * pageSize);
        for (long i = from; i < items.size() && i < from + pageSize; i++) {
            out.add(items.get((int) i));
        }
        return out;
    }

    /** The items of array whose field equals value. */
    public static JsonArray where(JsonArray items, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                out.add(e);
            }
        }
        return out;
    }

    public JsonArray array(String key) {
        if (!data.has(key)) {
            data.add(key, new JsonArray());
        }
        return data.getAsJsonArray(key);
    }
}
