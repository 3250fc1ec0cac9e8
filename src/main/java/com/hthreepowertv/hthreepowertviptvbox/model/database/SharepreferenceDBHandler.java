/*
 * Static readers for the saved login in the "loginPrefs" preferences. A missing login type reads
 * as an empty string and a missing user id reads as -1.
 */
package com.hthreepowertv.hthreepowertviptvbox.model.database;

import android.content.Context;
import android.content.SharedPreferences;

/* The saved login: its type ("m3u" or another) and the user id. */
public class SharepreferenceDBHandler {
    public static final String PREFS_NAME = "loginPrefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getLoginType(Context context) {
        return prefs(context).getString("login_type", "");
    }

    public static int getUserId(Context context) {
        return prefs(context).getInt("user_id", -1);
    }
}
