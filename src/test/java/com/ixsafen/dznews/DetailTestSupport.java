package com.ixsafen.dznews;

import android.content.Context;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import newsserver.NewsServer;

/** Signs a user in or out (GlobalCache's user, as a login leaves it) and puts a news item into the stand-in's data. */
public final class DetailTestSupport {
    private DetailTestSupport() {
    }

    public static void signIn(Context context, String userName) throws Exception {
        LoginUserDataResult user = null;
        if (userName != null) {
            user = new LoginUserDataResult();
            user.Status = "1";
            user.Data = new LoginUserDataResult.UserData();
            user.Data.Username = userName;
        }
        Field field = GlobalCache.class.getDeclaredField("mUserData");
        field.setAccessible(true);
        field.set(DataManager.getInstance(context).getGlobalCache(), user);
    }

    public static void addNews(NewsServer server, long id) {
        JsonObject item = new JsonObject();
        item.addProperty("Id", id);
        item.addProperty("Title", "测试新闻" + id);
        item.addProperty("Template", "TNWS001");
        item.addProperty("CanComment", 1);
        item.addProperty("Likes", 3);
        item.addProperty("Content", "<p>正文</p>");
        synchronized (server) {
            server.array("detailTestNews").add(item);
        }
    }
}
