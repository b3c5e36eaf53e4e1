/*
 * Stand-in for Getui's push SDK (com.igexin.sdk.PushManager), which is not served: initialize gives
 * the install a client id once and keeps it; no push server is reached.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> userPushService) {
        SharedPreferences store = store(context);
        if (!store.contains("clientid")) {
            store.edit().putString("clientid", UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    public String getClientid(Context context) {
        return store(context).getString("clientid", null);
    }

    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences("igexin_push", Context.MODE_PRIVATE);
    }
}
