// Stand-in for mabeijianxi small-video-record's JianXiCamera: the camera setup (cache folder of
// the recordings). There is no camera device here; nothing is recorded.
package com.mabeijianxi.smallvideorecord2;

import java.io.File;

public class JianXiCamera {
    private static String videoCachePath;

    public static void setVideoCachePath(String path) {
        videoCachePath = path;
    }

    public static String getVideoCachePath() {
        return videoCachePath;
    }

    public static void initialize(boolean isDebug, String logPath) {
        if (videoCachePath != null) {
            new File(videoCachePath).mkdirs();
        }
    }
}
