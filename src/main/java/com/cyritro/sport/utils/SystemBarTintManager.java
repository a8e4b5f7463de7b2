/*
 * Adds two hidden strips to an activity's decor view when it is built: one at the top, as tall as
 * the system status bar, and one at the bottom, as tall as the navigation bar. Callers then switch
 * each strip on or off and recolour the status strip. setStatusBarDarkMode changes the window's
 * system UI flags instead and leaves the strips alone.
 */
package com.cyritro.sport.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Paints coloured strips behind a translucent status bar and navigation bar: each is a view of
 * the bar's height added to the top or bottom of the decor view, hidden until enabled.
 */
public class SystemBarTintManager {

    private final View statusBarView;
    private final View navigationBarView;

    public SystemBarTintManager(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        statusBarView = addBar(decor, dimen(activity, "status_bar_height"), Gravity.TOP);
        navigationBarView = addBar(decor, dimen(activity, "navigation_bar_height"), Gravity.BOTTOM);
    }

    /**
     * Looks up a dimension that the platform itself defines by name. When the name is unknown the
     * id is 0, and the bar gets a height of 0 instead of causing an exception.
     */
    private static int dimen(Activity activity, String name) {
        Resources res = activity.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    private static View addBar(ViewGroup decor, int height, int gravity) {
        View bar = new View(decor.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.gravity = gravity;
        bar.setLayoutParams(params);
        bar.setBackgroundColor(Color.BLACK);
        bar.setVisibility(View.GONE);
        // Added as the last child, so in the decor's frame layout it draws above the content that
        // is already there.
        decor.addView(bar);
        return bar;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        navigationBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintColor(int color) {
        statusBarView.setBackgroundColor(color);
    }

    /**
     * Dark mode means dark status bar icons, for a light bar colour.
     */
    public void setStatusBarDarkMode(boolean darkmode, Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Reads the current flags first, so only the light-status-bar bit changes and all other
        // flags on the decor stay as they were.
        int flags = decor.getSystemUiVisibility();
        if (darkmode) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
