/*
 * Sends error messages to Log under the OkHttp tag, but only while debug is true.
 */
package com.cyritro.sport.okhttp.utils;

import android.util.Log;

public class L {

    public static void e(String msg) {
        if (debug) {
            Log.e("OkHttp", msg);
        }
    }

    private static boolean debug = false;

}
