/*
 * Builds a VideoView in code, attaches a MediaController for the playback controls, and starts
 * streaming from the static url straight away.
 */
package com.cyritro.sport.video;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

/**
 * Full-screen player of videoUrl (callers set it before starting this screen). Closes when the
 * video ends or cannot be played.
 */
public class VideoActivity extends Activity {
    /**
     * Static, so the value stays set after the screen closes, and the next launch plays it again
     * unless a caller changes it.
     */
    public static String videoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null or empty url closes the screen before any view is set.
        if (TextUtils.isEmpty(videoUrl)) {
            finish();
            return;
        }
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Toast.makeText(VideoActivity.this, "视频无法播放", Toast.LENGTH_SHORT).show();
                finish();
                // Returning true marks the error as handled, so the completion listener is not
                // called as well.
                return true;
            }
        });
        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.start();
    }
}
