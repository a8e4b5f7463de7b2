/*
 * Plays a recorded short video at full screen width in a loop and closes when the user taps it.
 * setLayoutId keeps the screen on and reads the file path from the "path" extra. initView sizes
 * the SurfaceVideoView to the recording's aspect ratio and registers this activity as every player
 * listener, and onPrepared starts playback once the player is ready. Lifecycle methods pause and
 * resume playback, completion reopens the file, and errors close the screen.
 */
package com.cyritro.sport.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.cyritro.sport.R;
import com.mabeijianxi.smallvideorecord2.DeviceUtils;
import com.mabeijianxi.smallvideorecord2.MediaRecorderBase;
import com.mabeijianxi.smallvideorecord2.StringUtils;
import com.mabeijianxi.smallvideorecord2.SurfaceVideoView;

/**
 * 视频预览
 */
 public   class VideoPlayerActivity extends BaseActivity implements SurfaceVideoView.OnPlayStateListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, View.OnClickListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener {
   private   String mPath;
    private SurfaceVideoView mVideoView;
     private View mPlayerStatus;
      private View mLoading;
    //用于记录Activity onpause时是否正在播放视频
    private boolean mNeedResume;

    @Override
    public int setLayoutId() {
        // Keeps the display awake while the preview is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mPath = getIntent().getStringExtra("path");
        // Without a path there is nothing to play, so the activity finishes and returns 0 in place
        // of a layout id.
        if (StringUtils.isEmpty(mPath)) {
            finish();
            return 0;
        }
        return R.layout.activity_video_player;
    }
    public int getScreenWidth(Activity aty) {
        DisplayMetrics dm = new DisplayMetrics();
        aty.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;// 屏幕宽度（像素）
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only when onPause stopped an active playback; a released player must be reopened
        // rather than started.
        if (null != mVideoView && mNeedResume) {
            mNeedResume = false;
            if (mVideoView.isRelease()) {
                mVideoView.reOpen();
            } else {
                mVideoView.start();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mVideoView && mVideoView.isPlaying()) {
            // Remembers that playback was running so onResume restarts it.
            mNeedResume = true;
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        if (null != mVideoView) {
            // Releasing and nulling the view makes the null checks in onResume and onPause skip it
            // afterwards.
            mVideoView.release();
            mVideoView = null;
        }
        super.onDestroy();
    }


    @Override
    public void onPrepared(MediaPlayer mp) {
        // Applies the current system volume before starting, then hides the loading indicator.
        mVideoView.setVolume(SurfaceVideoView.getSystemVolumn(this));
        mVideoView.start();
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        final int keyCode = event.getKeyCode();
        // Volume keys are also forwarded to the video view; the event still reaches the default
        // handling below.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            mVideoView.dispatchKeyEvent(this, event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onStateChanged(boolean isPlaying) {
        // The play-status overlay shows only while playback is stopped.
        mPlayerStatus.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Any player error closes the preview; returning false reports the error as not handled.
        finish();
        return false;
    }

    @Override
    public void initView() {
        mVideoView = (SurfaceVideoView) findViewById(R.id.videoview);
        int mVideoWidth = getScreenWidth(this);
        float video_width = MediaRecorderBase.SMALL_VIDEO_WIDTH;
        float video_height = MediaRecorderBase.SMALL_VIDEO_HEIGHT;
        // The view height is the screen width divided by the recording's width-to-height ratio;
        // for example, a 1080-pixel-wide screen and a 4:3 ratio give 810 pixels.
        float radio = video_width / video_height;
        int mVideoHeight = (int) (mVideoWidth / radio);
        mVideoView.getLayoutParams().height = mVideoHeight;
        mVideoView.requestLayout();
        mPlayerStatus = findViewById(R.id.play_status);
        mLoading = findViewById(R.id.loading);
        mVideoView.setVideoPath(mPath);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnPlayStateListener(this);
        mVideoView.setOnErrorListener(this);
        mVideoView.setOnClickListener(this);
        mVideoView.setOnInfoListener(this);
        mVideoView.setOnCompletionListener(this);
        findViewById(R.id.root).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on either the video or the root layout closes the preview.
            case R.id.videoview:
            case R.id.root:
                finish();
                break;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        //循环
        if (!VideoPlayerActivity.this.isFinishing()) {
            // Reopening the same path on completion makes playback loop; the isFinishing check
            // keeps a closing activity from restarting it.
            mVideoView.reOpen();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            // Playback is paused while the player buffers and started again when buffering ends.
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (!VideoPlayerActivity.this.isFinishing()) {
                    mVideoView.pause();
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (!VideoPlayerActivity.this.isFinishing()) {
                    mVideoView.start();
                }
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                // Clears the view's background once the first frame renders, using the call that
                // suits the device's API level.
                if (DeviceUtils.hasJellyBean()) {
                    mVideoView.setBackground(null);
                } else {
                    mVideoView.setBackgroundDrawable(null);
                }
                break;

        }
        // Returning false marks the info event as not consumed.
        return false;
    }
}
