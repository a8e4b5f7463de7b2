/*
 * Holds app-wide mutable state as public static fields: the signed-in user, two integer-keyed
 * string maps and several string slots that start empty.
 */
package com.cyritro.sport.data;

import com.cyritro.sport.bean.UserBaseInfo;

import java.util.HashMap;
import java.util.Map;

public class AppData {
    /**
     * Null until assigned, so readers must check for null.
     */
    public static UserBaseInfo LOGIN_USER_INFO = null;

    /**
     * These are plain HashMaps, not synchronized, so writes from several threads need outside
     * locking.
     */
    public static Map<Integer, String> rfome = new HashMap<Integer, String>();
    public static Map<Integer, String> rfome2 = new HashMap<Integer, String>();

    public static String VIDEO_LIST_URL_APP = "";
    public static String USER_ID_APP = "";
    public static String USER_MINE_INFO_APP = "";
    public static String IMAGE_SET_APP = "";
    public static String IMAGE_SET_APP1 = "";
    public static String DISCOVER_FORUM_HOT_APP = "";
    public static String DISCOVER_FORUM_NEWEST_APP = "";
    public static String FIND_FRAGMENT_APP = "";

    public static String REQUEST_FANS_CIRCLE_CATEGORY = "";//粉丝圈分类
}
