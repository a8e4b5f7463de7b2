// Stand-in for mabeijianxi small-video-record's StringUtils: empty-string checks.
package com.mabeijianxi.smallvideorecord2;

public class StringUtils {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
