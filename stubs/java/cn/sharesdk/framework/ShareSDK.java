// Stand-in for ShareSDK's entry point: keeps the application context and one Platform per name.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {
    static Context context;
    private static final HashMap<String, Platform> platforms = new HashMap<>();

    public static void initSDK(Context c) {
        context = c.getApplicationContext();
    }

    public static synchronized Platform getPlatform(String name) {
        Platform p = platforms.get(name);
        if (p == null) {
            p = new Platform(name);
            platforms.put(name, p);
        }
        return p;
    }

    public static void removeCookieOnAuthorize(boolean remove) {
    }
}
