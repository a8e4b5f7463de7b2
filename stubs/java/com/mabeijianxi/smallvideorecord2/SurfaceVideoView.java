// Stand-in for mabeijianxi small-video-record's SurfaceVideoView: a plain view playing a video path that decodes nothing; it reports prepared and play-state changes to its listeners.
package com.mabeijianxi.smallvideorecord2;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

public class SurfaceVideoView extends View {
    public interface OnPlayStateListener {
        void onStateChanged(boolean isPlaying);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnErrorListener errorListener;
    private MediaPlayer.OnInfoListener infoListener;
    private MediaPlayer.OnCompletionListener completionListener;
    private OnPlayStateListener playStateListener;
    private String path;
    private boolean playing;
    private boolean released = true;
    private int volume;

    public SurfaceVideoView(Context context) {
        super(context);
    }

    public SurfaceVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static int getSystemVolumn(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return am.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void setVideoPath(String path) {
        this.path = path;
        reOpen();
    }

    /** Opens the path again; the prepared (or, without a path, error) report follows on the main thread. */
    public void reOpen() {
        released = false;
        // Both listeners get null where a real player passes its MediaPlayer, so a callback must
        // not use that argument.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (StringUtils.isEmpty(path)) {
                    if (errorListener != null) {
                        errorListener.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                    }
                } else if (preparedListener != null) {
                    preparedListener.onPrepared(null);
                }
            }
        });
    }

    public void start() {
        if (!released) {
            setPlaying(true);
        }
    }

    public void pause() {
        setPlaying(false);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        released = true;
        setPlaying(false);
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isRelease() {
        return released;
    }

    /**
     * The volume is only kept; nothing plays, so unlike the real player it changes no sound.
     */
    public void setVolume(int volume) {
        this.volume = volume;
    }

    /** Volume keys make the player follow the system volume. */
    public void dispatchKeyEvent(Context context, KeyEvent event) {
        int code = event.getKeyCode();
        if (code == KeyEvent.KEYCODE_VOLUME_UP || code == KeyEvent.KEYCODE_VOLUME_DOWN) {
            setVolume(getSystemVolumn(context));
        }
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        preparedListener = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        errorListener = l;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        infoListener = l;
    }

    /**
     * Info and completion listeners are stored but never called, since no video ever plays to its
     * end here.
     */
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        completionListener = l;
    }

    public void setOnPlayStateListener(OnPlayStateListener l) {
        playStateListener = l;
    }

    private void setPlaying(boolean now) {
        if (playing != now) {
            playing = now;
            if (playStateListener != null) {
                playStateListener.onStateChanged(now);
            }
        }
    }
}
