// Stand-in for the Alivc live player: a media device that decodes nothing; it reports prepared, seek and stopped events to the listeners set.
package com.alivc.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceView;

public class AliVcMediaPlayer implements MediaPlayer {
    /** Error code the player gives for a missing stream address. */
    private static final int ERROR_NO_INPUT_FILE = 502;
    private static AccessKeyCallback accessKeyCallback;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayerPreparedListener preparedListener;
    private MediaPlayerErrorListener errorListener;
    private MediaPlayerInfoListener infoListener;
    private MediaPlayerSeekCompleteListener seekCompleteListener;
    /**
     * completedListener, infoListener, videoSizeChangeListener and bufferingUpdateListener are
     * kept but never called in this stub, so playback never ends, buffers or changes size the way
     * the player's does.
     */
    private MediaPlayerCompletedListener completedListener;
    private MediaPlayerVideoSizeChangeListener videoSizeChangeListener;
    private MediaPlayerBufferingUpdateListener bufferingUpdateListener;
    private MediaPlayerStopedListener stopedListener;
    private Surface surface;
    private VideoScalingMode scalingMode = VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT;
    private int decoder;
    private int volume;
    private boolean mute;
    private boolean playing;
    private int position;
    private int errorCode;

    public AliVcMediaPlayer(Context context, SurfaceView view) {
        surface = view.getHolder().getSurface();
    }

    public static void init(Context context, String businessId, AccessKeyCallback callback) {
        accessKeyCallback = callback;
    }

    /**
     * Only a null or empty address fails here. Any other string, even one that names no stream,
     * counts as prepared and playing, while the player fails on a stream it cannot open.
     */
    public void prepareAndPlay(final String url) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(url)) {
                    errorCode = ERROR_NO_INPUT_FILE;
                    if (errorListener != null) {
                        errorListener.onError(ERROR_NO_INPUT_FILE, 0);
                    }
                    return;
                }
                playing = true;
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });
    }

    public void play() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        playing = false;
        if (stopedListener != null) {
            stopedListener.onStopped();
        }
    }

    public void reset() {
        handler.removeCallbacksAndMessages(null);
        playing = false;
        position = 0;
        errorCode = 0;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        playing = false;
        preparedListener = null;
        errorListener = null;
        infoListener = null;
        seekCompleteListener = null;
        completedListener = null;
        videoSizeChangeListener = null;
        bufferingUpdateListener = null;
        stopedListener = null;
    }

    /**
     * The position changes only here and in reset. It does not advance during play, so
     * getCurrentPosition stays at the last seek.
     */
    public void seekTo(int msec) {
        position = msec;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekCompleted();
                }
            }
        });
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getCurrentPosition() {
        return position;
    }

    /** Nothing is decoded, so no duration is known. */
    public int getDuration() {
        return 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Every key gives the default in this stub.
     */
    public double getPropertyDouble(int key, double defaultValue) {
        return defaultValue;
    }

    public void setVideoSurface(Surface surface) {
        this.surface = surface;
    }

    public void releaseVideoSurface() {
        surface = null;
    }

    public void setSurfaceChanged() {
    }

    public void setVideoScalingMode(VideoScalingMode mode) {
        scalingMode = mode;
    }

    public void setDefaultDecoder(int decoder) {
        this.decoder = decoder;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setMuteMode(boolean mute) {
        this.mute = mute;
    }

    public void enableNativeLog() {
    }

    public void setPreparedListener(MediaPlayerPreparedListener l) {
        preparedListener = l;
    }

    public void setErrorListener(MediaPlayerErrorListener l) {
        errorListener = l;
    }

    public void setInfoListener(MediaPlayerInfoListener l) {
        infoListener = l;
    }

    public void setSeekCompleteListener(MediaPlayerSeekCompleteListener l) {
        seekCompleteListener = l;
    }

    public void setCompletedListener(MediaPlayerCompletedListener l) {
        completedListener = l;
    }

    public void setVideoSizeChangeListener(MediaPlayerVideoSizeChangeListener l) {
        videoSizeChangeListener = l;
    }

    public void setBufferingUpdateListener(MediaPlayerBufferingUpdateListener l) {
        bufferingUpdateListener = l;
    }

    public void setStopedListener(MediaPlayerStopedListener l) {
        stopedListener = l;
    }
}
