/*
 * Holds permission name strings for the app, among them the one for receiving MiPush messages.
 */
package com.cyritro.sport;

public final class Manifest {
    public static final class permission {
        public static final String sport = "getui.permission.GetuiService.com.cyritro.sport";
        //小米推送
        public static final String MIPUSH_RECEIVE = "com.cyritro.sport.permission.MIPUSH_RECEIVE";
    }
}
