/* Part of the news server stand-in (see NewsServer): the users, captcha codes, logins and changes to a user.
 * Users live in data "users" (stubs/server/data/users.json); a login issues the user a Token, which the app
 * sends as parameter "Token" with every request while signed in (see user(...)). A captcha code
 * is issued per phone number into data "captchas" (phone -> code) and printed, as an SMS would bring it. */
package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

class UserRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The signed-in user that the request's "Token" names, or null. */
    static JsonObject user(NewsServer s, NewsServer.Request req) {
        return find(s, "Token", req.param("Token"));
    }

    /** The UserId of the request's signed-in user (what is stored for a user is keyed by it), or null. */
    static String userId(NewsServer s, NewsServer.Request req) {
        JsonObject user = user(s, req);
        return user == null ? null : user.get("UserId").getAsString();
    }

    static void register(NewsServer s) {
        s.route("getLoginConfig", req -> NewsServer.ok(s.array("loginConfig")));
        s.route("getCaptcha", req -> {
            String phone = req.param("Phone");
            if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
                return NewsServer.fail("请输入正确的号码");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            captchas(s).addProperty(phone, code);
            System.out.println("短信 " + phone + "：您的验证码是" + code);
            return answer(null, "验证码已发送");
        });
        // by phone number (third-party accounts would come after a third-party sign-in: that service is not here)
        s.route("register", req -> {
            String phone = req.param("Phone"), password = req.param("Password");
            String error = checkCaptcha(s, phone, req.param("Captcha"));
            if (error == null && find(s, "Phone", phone) != null) {
                error = "该手机号已注册";
            }
            if (error == null && !password(password)) {
                error = "请输入符合要求的密码";
            }
            if (error != null) {
                return NewsServer.fail(error);
            }
            captchas(s).remove(phone);
            long id = 0;
            for (JsonElement e : s.array("users")) {
                id = Math.max(id, e.getAsJsonObject().get("UserId").getAsLong());
            }
            String name = req.param("UserName");
            JsonObject user = new JsonObject();
            user.addProperty("UserId", id + 1);
            user.addProperty("Phone", phone);
            user.addProperty("Password", password);
            user.addProperty("Username", name == null || name.isEmpty() ? phone : name);
            user.addProperty("Avatar", s.base + "files/avatar.png");
            s.array("users").add(user);
            return answer(null, "注册成功");
        });
        // phone number or email, and password
        s.route("login", req -> {
            String account = req.param("Account");
            JsonObject user = find(s, "Phone", account);
            if (user == null) {
                user = find(s, "Email", account);
            }
            if (user == null || !user.get("Password").getAsString().equals(req.param("Password"))) {
                return NewsServer.fail("账号或密码不正确");
            }
            user.addProperty("Token", UUID.randomUUID().toString());
            return answer(profile(user), "登录成功");
        });
        s.route("resetPassword", req -> {
            String phone = req.param("Phone"), password = req.param("Password");
            String error = checkCaptcha(s, phone, req.param("Captcha"));
            JsonObject user = find(s, "Phone", phone);
            if (error == null && user == null) {
                error = "该手机号未注册";
            }
            if (error == null && !password(password)) {
                error = "请输入符合要求的密码";
            }
            if (error != null) {
                return NewsServer.fail(error);
            }
            captchas(s).remove(phone);
            user.addProperty("Password", password);
            return answer(null, "密码已重置，请登录");
        });
        s.route("updateUserName", req -> {
            JsonObject user = user(s, req);
            String name = req.param("UserName");
            if (user == null) {
                return NewsServer.fail("请先登录");
            }
            if (name == null || name.trim().isEmpty()) {
                return NewsServer.fail("请输入昵称");
            }
            user.addProperty("Username", name);
            return answer(profile(user), "昵称修改成功");
        });
        // a head picture as Base64 in form field "Image", kept as the submissions' pictures are
        s.route("uploadAvatar", req -> {
            JsonObject user = user(s, req);
            String image = req.param("Image");
            if (user == null) {
                return NewsServer.fail("请先登录");
            }
            if (image == null || image.isEmpty()) {
                return NewsServer.fail("请选择头像");
            }
            user.addProperty("Avatar", ExtraRoutes.upload(s, "avatar_" + UUID.randomUUID() + ".jpg", image));
            return answer(profile(user), "头像修改成功");
        });
        s.route("updateContactPhone", req -> {
            JsonObject user = user(s, req);
            String phone = req.param("Phone");
            if (user == null) {
                return NewsServer.fail("请先登录");
            }
            String error = checkCaptcha(s, phone, req.param("Captcha"));
            JsonObject other = find(s, "Phone", phone);
            if (error == null && other != null && other != user) {
                error = "该手机号已注册";
            }
            if (error != null) {
                return NewsServer.fail(error);
            }
            captchas(s).remove(phone);
            user.addProperty("Phone", phone);
            return answer(profile(user), "手机号修改成功");
        });
        s.route("updatePassword", req -> {
            JsonObject user = user(s, req);
            String password = req.param("Password");
            if (user == null) {
                return NewsServer.fail("请先登录");
            }
            if (!password(password)) {
                return NewsServer.fail("请输入符合要求的密码");
            }
            user.addProperty("Password", password);
            return answer(null, "密码修改成功");
        });
        // the token stops naming the user
        s.route("logout", req -> {
            JsonObject user = user(s, req);
            if (user != null) {
                user.remove("Token");
            }
            return answer(null, "已退出登录");
        });
    }

    private static JsonObject answer(JsonElement payload, String message) {
        JsonObject o = NewsServer.ok(payload);
        o.addProperty("Message", message);
        return o;
    }

    private static JsonObject captchas(NewsServer s) {
        if (!s.data.has("captchas")) {
            s.data.add("captchas", new JsonObject());
        }
        return s.data.getAsJsonObject("captchas");
    }

    /** null when code is the one last sent to phone, else the message to show. */
    private static String checkCaptcha(NewsServer s, String phone, String code) {
        if (code == null || code.isEmpty()) {
            return "请输入验证码";
        }
        JsonElement sent = phone == null ? null : captchas(s).get(phone);
        return sent != null && sent.getAsString().equals(code) ? null : "验证码错误";
    }

    // 6 to 16 letters, digits or underscores, as the app checks (ValidateInputUtil)
    private static boolean password(String password) {
        return password != null && password.matches("\\w{6,16}");
    }

    private static JsonObject find(NewsServer s, String field, String value) {
        JsonArray found = value == null ? new JsonArray() : NewsServer.where(s.array("users"), field, value);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    /** What the app gets of a user: its LoginUserDataResult.Data. */
    private static JsonObject profile(JsonObject user) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"UserId", "Token", "Phone", "Username", "Avatar"}) {
            if (user.has(key)) {
                o.add(key, user.get(key));
            }
        }
        return o;
    }
}
