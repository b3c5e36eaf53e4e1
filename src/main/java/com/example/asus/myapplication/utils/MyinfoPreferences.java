package com.example.asus.myapplication.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The app's own settings; "id" is this device's id, made on the first start of the wish list.
 */
public class MyinfoPreferences {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("myinfo", Context.MODE_PRIVATE);
        if (preferences.getString("id", null) == null) {
            preferences.edit().putString("id", UUID.randomUUID().toString()).apply();
        }
    }

    public static SharedPreferences get() {
        return preferences;
    }
}
