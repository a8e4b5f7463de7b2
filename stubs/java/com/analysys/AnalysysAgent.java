// Stand-in for Analysys' AnalysysAgent: events are accepted and not sent anywhere; keeps the identified id.
package com.analysys;

import android.content.Context;

import java.util.Map;

public class AnalysysAgent {
    private static String distinctId;

    public static void init(Context context, AnalysysConfig config) {
    }

    public static void setDebugMode(Context context, int debugMode) {
    }

    public static void setAutoHeatMap(boolean autoHeatMap) {
    }

    public static void setAutomaticCollection(Context context, boolean isAuto) {
    }

    public static void setIntervalTime(Context context, int time) {
    }

    public static void setMaxEventSize(Context context, int size) {
    }

    public static void setMaxCacheSize(Context context, int size) {
    }

    public static void setUploadURL(Context context, String url) {
    }

    public static void setVisitorDebugURL(Context context, String url) {
    }

    public static void setVisitorConfigURL(Context context, String url) {
    }

    public static void identify(Context context, String id) {
        distinctId = id;
    }

    public static String getDistinctId(Context context) {
        return distinctId;
    }

    public static void alias(Context context, String aliasId, String originalId) {
    }

    public static void setPushID(Context context, String provider, String pushId) {
    }

    public static void trackCampaign(Context context, String campaign, boolean isClick) {
    }

    public static void pageView(Context context, String pageName, Map<String, Object> properties) {
    }

    public static void track(Context context, String eventName, Map<String, Object> properties) {
    }

    public static void flush(Context context) {
    }
}
