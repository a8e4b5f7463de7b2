/*
 * Stands between Glide and a VideoLoadTarget: request and lifecycle calls pass straight through,
 * while load start, failure, success and clearing also drive a progress bar and the cover. The URL
 * set by setModel is registered with the loader so its byte counts arrive in onProgress; done
 * unregisters it when the load ends.
 */
package com.cyritro.sport.view.smallvideo;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.io.File;

/**
 * Wraps a VideoLoadTarget and shows the download progress of the video set by setModel in a
 * round bar over the cover.
 */
public class VideoProgressTarget implements Target<File>, VideoListGlideModle.ProgressListener {
    private final VideoLoadTarget target;
    private final CircularProgressBar progressBar;
    private final SmallVideoImage cover;
    private String model;

    public VideoProgressTarget(VideoLoadTarget target, CircularProgressBar progressBar, SmallVideoImage cover) {
        this.target = target;
        this.progressBar = progressBar;
        this.cover = cover;
    }

    /**
     * Call before the load for this URL starts, since the fetcher looks its listener up once when
     * loading begins; the previous URL is dropped first.
     */
    public void setModel(String url) {
        VideoListGlideModle.forget(model);
        model = url;
        VideoListGlideModle.expect(url, this);
    }

    @Override
    public void onProgress(final long read, final long total) {
        // Progress arrives on the fetch thread, so the update is posted to the bar's UI thread.
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.VISIBLE);
                // 500 of 2000 gives 25; an unknown length (-1) or zero shows 0.
                progressBar.setProgress(total > 0 ? read * 100f / total : 0);
            }
        });
    }

    /**
     * Unregisters the URL so the static map no longer holds this target.
     */
    private void done() {
        VideoListGlideModle.forget(model);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        // Resets and shows the bar and puts the cover up while the video downloads.
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
        cover.setVisibility(View.VISIBLE);
        target.onLoadStarted(placeholder);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        done();
        target.onLoadFailed(e, errorDrawable);
    }

    @Override
    public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
        done();
        target.onResourceReady(resource, glideAnimation);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        done();
        target.onLoadCleared(placeholder);
    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        target.getSize(cb);
    }

    @Override
    public void setRequest(Request request) {
        target.setRequest(request);
    }

    @Override
    public Request getRequest() {
        return target.getRequest();
    }

    @Override
    public void onStart() {
        target.onStart();
    }

    @Override
    public void onStop() {
        target.onStop();
    }

    @Override
    public void onDestroy() {
        target.onDestroy();
    }
}
