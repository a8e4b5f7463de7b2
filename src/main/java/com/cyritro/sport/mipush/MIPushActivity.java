/*
 * Shows the static logList as text inside a scroll view, one entry per line. While the screen is
 * alive, sMIPushActivity points to it, so other code can call refreshLogInfo to redraw the text.
 */
package com.cyritro.sport.mipush;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Push log screen: shows the lines MiPushMessageReceiver adds to logList, newest first.
 */
public class MIPushActivity extends Activity {
    public static List<String> logList = new ArrayList<String>();
    /**
     * Set in onCreate and cleared in onDestroy, so callers must check for null before using it.
     */
    public static MIPushActivity sMIPushActivity = null;
    private TextView mLogView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLogView = new TextView(this);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(mLogView);
        setContentView(scrollView);
        sMIPushActivity = this;
        refreshLogInfo(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing it keeps a destroyed activity from being held or refreshed.
        sMIPushActivity = null;
    }

    public void refreshLogInfo(String info) {
        // Rebuilds the text from the whole list on each call. The info text is shown after the
        // list but not stored, so the next call drops it.
        mLogView.setText(TextUtils.join("\n", logList) + (info == null ? "" : "\n" + info));
    }
}
