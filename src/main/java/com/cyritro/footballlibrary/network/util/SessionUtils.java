package com.cyritro.footballlibrary.network.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The session cookies the servers set, kept in preferences as "name=value": one for the main
 * server and one for the shop. Logging out clears them.
 */
public class SessionUtils {
    public static final String SESSION = "session";
    public static final String MALL_SESSION = "mallSession";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("footballlibrary_session", Context.MODE_PRIVATE);
    }

    /** The main server's session id, or "" when there is none. */
    public static String getSessionId(Context context) {
        String cookie = getCookie(context, SESSION);
        return cookie == null ? "" : cookie.substring(cookie.indexOf('=') + 1);
    }

    public static void clearSessionId(Context context) {
        prefs(context).edit().remove(SESSION).apply();
    }

    public static void clearMallSessionId(Context context) {
        prefs(context).edit().remove(MALL_SESSION).apply();
    }

    public static String getCookie(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void saveCookie(Context context, String key, String cookie) {
        prefs(context).edit().putString(key, cookie).apply();
    }
}
