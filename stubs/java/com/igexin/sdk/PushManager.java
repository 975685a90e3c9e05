/*
 * Stand-in for the Getui push SDK's PushManager (com.igexin.sdk), which can't be had. Like the Getui service it
 * hands this installation a stable client id and delivers messages to the app's receiver as a broadcast with
 * action "com.igexin.sdk.action.<package>" and extras "action" (10002 + "clientid", 10001 + "payload").
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    private static PushManager sInstance;

    public static synchronized PushManager getInstance() {
        if (sInstance == null) {
            sInstance = new PushManager();
        }
        return sInstance;
    }

    /** Starts the push service: the receiver gets the client id. */
    public void initialize(Context context) {
        Intent intent = intent(context, PushConsts.GET_CLIENTID);
        intent.putExtra("clientid", getClientid(context));
        context.sendBroadcast(intent);
    }

    public String getClientid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("igexin", Context.MODE_PRIVATE);
        String id = sp.getString("clientid", null);
        if (id == null) {
            // Made on the device and never null here; the Getui SDK returns null until registered.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("clientid", id).apply();
        }
        return id;
    }

    /** A pass-through message arrives: the receiver gets its payload. */
    public void deliverPayload(Context context, byte[] payload) {
        Intent intent = intent(context, PushConsts.GET_MSG_DATA);
        intent.putExtra("payload", payload);
        context.sendBroadcast(intent);
    }

    private static Intent intent(Context context, int action) {
        Intent intent = new Intent("com.igexin.sdk.action." + context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra("action", action);
        return intent;
    }
}
