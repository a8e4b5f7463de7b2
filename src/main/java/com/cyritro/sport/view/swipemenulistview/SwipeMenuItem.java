/*
 * Holds the look of one swipe-menu button; the list's Row reads these package-level fields and
 * builds a centred TextView from them, taking width as the button's layout width in pixels.
 */
package com.cyritro.sport.view.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu.
 */
public class SwipeMenuItem {
    final Context context;
    String title;
    int titleSize = 16;
    int titleColor = Color.WHITE;
    /**
     * Stays 0 unless set, which gives the button a zero layout width.
     */
    int width;
    Drawable background;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }
}
