package com.cyritro.sport.view.smallvideo;

import android.media.MediaPlayer;

import com.lormelio.videolist.widget.TextureVideoView;

/**
 * What a row with an inline video offers to its loader: the video view and the steps of loading
 * and playing.
 */
public interface ViewVideoLoadMvp {
    TextureVideoView getVideoView();

    void videoBeginning();

    void videoStopped();

    void videoPrepared(MediaPlayer mediaPlayer);

    void videoResourceReady(String path);
}
