/*
 * Keeps the views passed to the four-argument constructor and tracks one full-screen video view at
 * a time with its callback. onShowCustomView refuses the video when there is no videoLayout or one
 * is already showing. Otherwise it swaps the layouts and reports true to the fullscreen callback.
 * onHideCustomView undoes the swap and reports false.
 */
package com.cyritro.sport.view;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * Chrome client that plays HTML5 video full screen: the page's video view moves into videoLayout
 * while nonVideoLayout is hidden, and back when the page leaves full screen.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {
    private View nonVideoLayout;
    private ViewGroup videoLayout;
    private View loadingView;
    private View videoView;
    private CustomViewCallback videoCallback;
    private ToggledFullscreenCallback toggledFullscreenCallback;

    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    /**
     * All layouts stay null, so every onShowCustomView call from this instance releases the view
     * at once.
     */
    public VideoEnabledWebChromeClient(VideoEnabledWebView webView) {
    }

    public VideoEnabledWebChromeClient(View nonVideoLayout, ViewGroup videoLayout, View loadingView, VideoEnabledWebView webView) {
        this.nonVideoLayout = nonVideoLayout;
        this.videoLayout = videoLayout;
        this.loadingView = loadingView;
    }

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        toggledFullscreenCallback = callback;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Calling onCustomViewHidden tells WebView the request was not taken, so the page leaves
        // full screen.
        if (videoLayout == null || videoView != null) {
            callback.onCustomViewHidden();
            return;
        }
        videoView = view;
        videoCallback = callback;
        // INVISIBLE rather than GONE keeps the page's layout size while the video covers it.
        nonVideoLayout.setVisibility(View.INVISIBLE);
        videoLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoLayout.setVisibility(View.VISIBLE);
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(true);
        }
    }

    @Override
    public void onHideCustomView() {
        if (videoView == null) {
            return;
        }
        videoLayout.removeView(videoView);
        videoLayout.setVisibility(View.INVISIBLE);
        nonVideoLayout.setVisibility(View.VISIBLE);
        videoView = null;
        // Released after the views are restored, so the page resumes in its normal frame.
        videoCallback.onCustomViewHidden();
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(false);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        // A caller-supplied view is shown while the video buffers; without one the platform
        // default is used.
        return loadingView != null ? loadingView : super.getVideoLoadingProgressView();
    }
}
