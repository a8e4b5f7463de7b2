package com.cyritro.sport.utils;

import android.app.Activity;

import com.cyritro.sport.MyApplication;
import com.cyritro.sport.ui.SendSmallVideoActivity;
import com.mabeijianxi.smallvideorecord2.JianXiCamera;
import com.mabeijianxi.smallvideorecord2.MediaRecorderActivity;
import com.mabeijianxi.smallvideorecord2.model.MediaRecorderConfig;

/**
 * Small-video posting: the recorder writes into externalCacheDir/smallvideo/ and, when done,
 * opens SendSmallVideoActivity with the "video_uri" and "video_screenshot" extras.
 */
public class OpenVedioUtils {

    /** Set by callers once initSmallVideo has run in this process. */
    public static boolean isInitVedio;

    public static void initSmallVideo() {
        JianXiCamera.setVideoCachePath(MyApplication.getInstance().getExternalCacheDir().getPath() + "/smallvideo/");
        JianXiCamera.initialize(false, null);
    }

    public static void startVideo(Activity activity) {
        MediaRecorderConfig config = new MediaRecorderConfig.Buidler().build();
        MediaRecorderActivity.goSmallVideoRecorder(activity, SendSmallVideoActivity.class.getName(), config);
    }
}
