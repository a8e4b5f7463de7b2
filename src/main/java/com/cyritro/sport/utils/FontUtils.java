/*
 * setFont walks the view tree depth-first, giving one shared light Typeface to each TextView it
 * meets and recursing into nested groups; other views are left alone.
 */
package com.cyritro.sport.utils;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FontUtils {

    /**
     * Gives every TextView (buttons included) under root the light sans-serif face.
     */
    public static void setFont(ViewGroup root) {
        Typeface light = Typeface.create("sans-serif-light", Typeface.NORMAL);
        setFont(root, light);
    }

    private static void setFont(ViewGroup group, Typeface typeface) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Buttons and EditTexts extend TextView, so they take this branch.
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            } else if (child instanceof ViewGroup) {
                setFont((ViewGroup) child, typeface);
            }
        }
    }
}
