// Stand-in for Baidu Map SDK's initializer: nothing to set up on this host.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
