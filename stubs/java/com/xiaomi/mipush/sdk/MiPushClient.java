// Stand-in for MiPush's MiPushClient: no push service is reachable here, so no registration id is ever granted.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
        if (Logger.logger != null) Logger.logger.log("registerPush: no push service reachable");
    }

    public static String getRegId(Context context) {
        return null;
    }

    public static void subscribe(Context context, String topic, String category) {
    }

    public static void unsubscribe(Context context, String topic, String category) {
    }
}
