// Stand-in for mabeijianxi small-video-record's MediaRecorderActivity: the recorder screen. There is
// no camera device here, so nothing is recorded: it goes straight on to the given screen with the
// paths the recording and its screenshot would have in the cache folder (no files are written).
package com.mabeijianxi.smallvideorecord2;

import android.app.Activity;
import android.content.Intent;

import com.mabeijianxi.smallvideorecord2.model.MediaRecorderConfig;

public class MediaRecorderActivity {

    public static void goSmallVideoRecorder(Activity activity, String overGOActivityName, MediaRecorderConfig config) {
        String base = JianXiCamera.getVideoCachePath() + System.currentTimeMillis();
        Intent intent = new Intent();
        intent.setClassName(activity, overGOActivityName);
        intent.putExtra("video_uri", base + ".mp4");
        intent.putExtra("video_screenshot", base + ".jpg");
        activity.startActivity(intent);
    }
}
