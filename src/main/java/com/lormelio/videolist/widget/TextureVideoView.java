/*
 * Plays one video path on a TextureView, looping, for use inside list rows. start only records the
 * wish to play: the MediaPlayer is created once both a path and the view's surface exist, is
 * prepared asynchronously and is started from onPrepared, so start may be called before the
 * surface appears. stop or a changed path releases the player; an error or a failing open releases
 * it and reports onVideoStopped. Losing the surface releases both the player and the surface, and
 * detaching from the window is passed on to the detached listener.
 */
package com.lormelio.videolist.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * Video view for list rows: plays a file or URL on a TextureView, looping, and can be muted.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    private MediaPlayer player;
    private Surface surface;
    private String path;
    /**
     * prepared is true only between onPrepared and the next release. wantPlay outlives releases,
     * so a new surface can reopen the player, and muted is applied to every player opened later.
     */
    private boolean prepared, wantPlay, muted;
    private ViedoViewDetachedListener detachedListener;
    private MediaPlayerCallback callback;

    public interface ViedoViewDetachedListener {
        void onViedoViewDetachedFromWindow();
    }

    /** Playback steps, reported to the loader of the row. */
    public interface MediaPlayerCallback {
        void onPrepared(MediaPlayer mp);

        void onVideoBegin();

        void onVideoStopped();
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setmViedoViewDetachedListener(ViedoViewDetachedListener listener) {
        detachedListener = listener;
    }

    public void setMediaPlayerCallback(MediaPlayerCallback callback) {
        this.callback = callback;
    }

    public void setVideoPath(String path) {
        // Setting the same path again keeps the running player. A null path keeps the player but
        // clears the path, so a later open does nothing.
        if (path != null && !path.equals(this.path)) {
            release();
        }
        this.path = path;
    }

    public void start() {
        wantPlay = true;
        // There are three cases: a prepared player restarts directly, a missing player is opened,
        // and a player still preparing starts itself in onPrepared because wantPlay is now true.
        if (player != null && prepared) {
            player.start();
        } else if (player == null) {
            open();
        }
    }

    public void stop() {
        wantPlay = false;
        release();
    }

    public boolean isPlaying() {
        // prepared is checked first, so a player that is still preparing reports false without
        // being asked.
        return player != null && prepared && player.isPlaying();
    }

    public void mute() {
        muted = true;
        if (player != null) {
            player.setVolume(0, 0);
        }
    }

    private void open() {
        if (path == null || surface == null) {
            return;
        }
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            player.setSurface(surface);
            player.setLooping(true);
            if (muted) {
                player.setVolume(0, 0);
            }
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    if (callback != null) {
                        callback.onPrepared(mp);
                    }
                    if (wantPlay) {
                        mp.start();
                        // onVideoBegin is reported only here; restarting a prepared player through
                        // start reports nothing.
                        if (callback != null) {
                            callback.onVideoBegin();
                        }
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    release();
                    if (callback != null) {
                        callback.onVideoStopped();
                    }
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call a completion listener.
                    return true;
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            release();
            if (callback != null) {
                callback.onVideoStopped();
            }
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (wantPlay) {
            open();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        release();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true tells the TextureView that the SurfaceTexture may be released now, as
        // nothing renders into it any more.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (detachedListener != null) {
            detachedListener.onViedoViewDetachedFromWindow();
        }
    }
}
