/*
 * Opens a title-bar web screen whose back button finishes it. It loads the page named by the
 * intent's "url" extra with JavaScript and DOM storage on. The web view is kept in a field so it
 * is destroyed along with the activity.
 */
package com.cyritro.sport.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cyritro.sport.R;

/**
 * Screen playing a match's live video page given by the "url" extra.
 */
public class PlayLiveVideoPager extends FragmentActivity {
    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywebview_layout);
        ((TextView) findViewById(R.id.txt_title)).setText("视频直播");
        findViewById(R.id.imgbtn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.mywebview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Lets page media start without a tap, so a live stream can begin on its own.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.setWebChromeClient(new WebChromeClient());
        // A plain WebViewClient keeps navigation inside this view instead of handing links to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy so the page and its playback are torn down with the
        // screen.
        webView.destroy();
        super.onDestroy();
    }
}
