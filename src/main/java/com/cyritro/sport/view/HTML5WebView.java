/*
 * Wraps the web view in a frame layout that callers put on screen in place of the view itself. The
 * frame holds the web view with a second, hidden frame stacked over it. When the page asks for
 * full-screen content, the chrome client moves that view into the second frame and hides the web
 * view. It reverses both steps when full screen ends. customView and customCallback hold the
 * single full-screen view and the callback that releases it.
 */
package com.cyritro.sport.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

/**
 * Web view for H5 games: JavaScript and storage on, and HTML5 full-screen video shown over the page
 * inside the frame returned by getLayout().
 */
public class HTML5WebView extends android.webkit.WebView {
    private final FrameLayout layout;
    private final FrameLayout customContainer;
    private View customView;
    private WebChromeClient.CustomViewCallback customCallback;

    @SuppressLint("SetJavaScriptEnabled")
    public HTML5WebView(Context context) {
        super(context);
        layout = new FrameLayout(context);
        customContainer = new FrameLayout(context);
        customContainer.setVisibility(GONE);
        // The web view gets its parent here, so callers must add getLayout() to their hierarchy,
        // never this view directly.
        layout.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(customContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Only one full-screen view at a time: a second request is handed straight back
                // through its callback.
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                customView = view;
                customCallback = callback;
                customContainer.addView(view);
                customContainer.setVisibility(VISIBLE);
                HTML5WebView.this.setVisibility(GONE);
            }

            @Override
            public void onHideCustomView() {
                if (customView == null) {
                    return;
                }
                customContainer.removeView(customView);
                customContainer.setVisibility(GONE);
                HTML5WebView.this.setVisibility(VISIBLE);
                customView = null;
                // The callback runs after the views are restored, telling WebView that full screen
                // has ended.
                customCallback.onCustomViewHidden();
            }
        });
    }

    public FrameLayout getLayout() {
        return layout;
    }
}
