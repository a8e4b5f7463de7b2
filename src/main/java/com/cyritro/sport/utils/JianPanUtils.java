/*
 * Static soft-keyboard helpers that each fetch InputMethodManager from the given context; hideIme
 * needs an Activity for its window token.
 */
package com.cyritro.sport.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard (jianpan) helpers.
 */
public class JianPanUtils {

    public static void hideIme(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view the decor view still supplies the window's token, so hiding works
        // anyway.
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public static void showIme(Context context, View view) {
        // showSoftInput acts on the view that has focus, so focus is requested first.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static boolean isImeShow(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.isActive();
    }
}
