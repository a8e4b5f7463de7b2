/*
 * Shows a web page full-screen in an FTWebview, placed in a FrameLayout built in code with a top
 * margin equal to the status bar height. The static jump method starts the activity from the
 * application context and passes the URL as an intent extra. onCreate sets up the layout first and
 * then calls ImmersiveMode, which makes the status bar translucent and lays a bar-sized coloured
 * strip over it. Only after that does onCreate read the URL, finishing at once if the URL is
 * missing and loading it otherwise.
 */
package com.cyritro.sport.web;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.finalteam.toolsfinal.DeviceUtils;

import com.cyritro.sport.MyApplication;

public class FTWebViewActivity extends FragmentActivity {

    private static final String WEBVIEWURL = "WEBVIEWURL";
    private String mUrl = "";

    public static void jump(String url) {
        Intent intent = new Intent();
        intent.setClass(MyApplication.getInstance(), FTWebViewActivity.class);
        // The application context is not an activity, so this flag is needed or startActivity
        // throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(WEBVIEWURL, url);
        MyApplication.getInstance().startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that it applies to the views built below.
        setTheme(android.R.style.Theme_Light_NoTitleBar);
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        FTWebview webview = new FTWebview(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        int statusBarHeight = DeviceUtils.getStatusBarHeight(this);
        // The top margin keeps the page below the strip that ImmersiveMode draws, because a
        // translucent status bar lets the window draw underneath it.
        layoutParams.topMargin = statusBarHeight;
        webview.setLayoutParams(layoutParams);
        frameLayout.addView(webview);
        setContentView(frameLayout);
        // isWindowsBarShow returns false in this class, so mode 1 (the red strip) is chosen unless
        // a subclass overrides it.
        if (!isWindowsBarShow()) {
            ImmersiveMode(1);
        } else {
            ImmersiveMode(0);
        }
        mUrl = getIntent().getStringExtra(WEBVIEWURL);
        // A null or empty extra closes the activity without loading anything.
        if (TextUtils.isEmpty(mUrl)) {
            finish();
        } else {
            webview.loadUrl(mUrl);
        }

    }

    /**
     * 设置沉浸式模式
     *
     * @param mode ,0表示透明,1表示设置自己的颜色
     */
    protected void ImmersiveMode(int mode) {
        //只能运行于4.4以上手机
        if (Build.VERSION.SDK_INT >= 19) {
            Window win = getWindow();
            ViewGroup decorView = (ViewGroup) win.getDecorView();//得到decorView,其实就是FrameLayout
            //设置透明
            win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //生成一个与状态栏大小相同的矩形条view
            View statusView = new View(win.getContext());
            // The strip uses the same height as the webview's top margin in onCreate, so the two
            // line up exactly.
            int statusBarHeight = DeviceUtils.getStatusBarHeight(win.getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
            //设置Gravity
            params.gravity = Gravity.TOP;
            statusView.setLayoutParams(params);
            // Every mode other than 1 gives a fully transparent strip.
            if (mode == 1) {
                statusView.setBackgroundColor(Color.parseColor("#ea2226"));
            } else {
                statusView.setBackgroundColor(Color.parseColor("#00000000"));
            }
            //添加statusView到decorView
            decorView.addView(statusView);

        }
    }


    /**
     * Returning true here selects the transparent strip instead.
     */
    protected boolean isWindowsBarShow() {
        return false;
    }

}
