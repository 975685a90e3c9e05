package com.ixsafen.dznews;

import android.content.Context;

import com.google.gson.JsonObject;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import newsserver.NewsServer;

/** Signs a user in or out as the app does and puts a news item into the stand-in's data. */
public final class DetailTestSupport {
    private DetailTestSupport() {
    }

    /** A login request against the stand-in (seeded users: stubs/server/data/users.json); a null phone signs out. */
    public static LoginUserDataResult signIn(Context context, String phone, String password) {
        DataManager data = DataManager.getInstance(context);
        // A null phone skips the request and stores a null user, which signs out.
        LoginUserDataResult user = phone == null ? null : data.getUserDataSource().login(phone, password, 0, null);
        data.getGlobalCache().setUserData(user);
        return user;
    }

    public static void addNews(NewsServer server, long id) {
        JsonObject item = new JsonObject();
        item.addProperty("Id", id);
        item.addProperty("Title", "测试新闻" + id);
        item.addProperty("Template", "TNWS001");
        item.addProperty("CanComment", 1);
        item.addProperty("Likes", 3);
        item.addProperty("Content", "<p>正文</p>");
        // Locks the server object while its shared array is changed.
        synchronized (server) {
            server.array("detailTestNews").add(item);
        }
    }
}
