/*
 * Keeps one process-wide instance that registers a MiPushMessageReceiver at runtime for three
 * MiPush actions (message received, message arrived, error) and later unregisters it. Callers get
 * it from newInstance, call registerMiReceiver, then unRisterMiReceiver with the Context that
 * registered.
 */
package com.cyritro.sport;

import android.content.Context;
import android.content.IntentFilter;

import com.cyritro.sport.mipush.MiPushMessageReceiver;

public class BroadCastManager {
    /**
     * volatile lets the unlocked null check in newInstance see a fully built object once another
     * thread has published it.
     */
    private static volatile BroadCastManager castManager;
    private MiPushMessageReceiver miPushReceiver;

    public static BroadCastManager newInstance() {
        if (castManager == null)
            synchronized (BroadCastManager.class) {
                if (castManager == null) {
                    castManager = new BroadCastManager();
                }
            }
        return castManager;
    }

    private BroadCastManager() {

    }

    public void registerMiReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.xiaomi.mipush.RECEIVE_MESSAGE");
        filter.addAction("com.xiaomi.mipush.MESSAGE_ARRIVED");
        filter.addAction("com.xiaomi.mipush.ERROR");
        miPushReceiver = new MiPushMessageReceiver();
        context.registerReceiver(miPushReceiver, filter);
    }

    public void unRisterMiReceiver(Context context) {
        if (miPushReceiver != null)
            context.unregisterReceiver(miPushReceiver);
    }
}
