// Stand-in for MagicWindow's Session: screen-time statistics, accepted and not sent anywhere.
package cn.magicwindow;

import android.content.Context;

public class Session {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onKillProcess() {
    }
}
