/*
 * Takes the file Glide downloads and the player events of the row's video view and passes each to
 * the row's ViewVideoLoadMvp, sending the file as its absolute path.
 */
package com.cyritro.sport.view.smallvideo;

import android.media.MediaPlayer;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.lormelio.videolist.widget.TextureVideoView;

import java.io.File;

/**
 * Receives the downloaded video file and relays the player's steps to the row.
 */
public class VideoLoadTarget extends BaseTarget<File> implements TextureVideoView.MediaPlayerCallback {
    private final ViewVideoLoadMvp mvp;

    public VideoLoadTarget(ViewVideoLoadMvp mvp) {
        this.mvp = mvp;
        // Registers as the player callback so onPrepared, onVideoBegin and onVideoStopped reach
        // the row.
        mvp.getVideoView().setMediaPlayerCallback(this);
    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        // A file is not resized, so the original size is requested.
        cb.onSizeReady(SIZE_ORIGINAL, SIZE_ORIGINAL);
    }

    @Override
    public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
        mvp.videoResourceReady(resource.getAbsolutePath());
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mvp.videoPrepared(mp);
    }

    @Override
    public void onVideoBegin() {
        mvp.videoBeginning();
    }

    @Override
    public void onVideoStopped() {
        mvp.videoStopped();
    }
}
