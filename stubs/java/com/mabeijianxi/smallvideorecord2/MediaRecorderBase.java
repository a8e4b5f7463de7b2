// Stand-in for mabeijianxi small-video-record's MediaRecorderBase: the recorded small video's frame size (a 3:2 frame).
package com.mabeijianxi.smallvideorecord2;

public class MediaRecorderBase {
    public static int SMALL_VIDEO_WIDTH = 480;
    public static int SMALL_VIDEO_HEIGHT = 320;
}
