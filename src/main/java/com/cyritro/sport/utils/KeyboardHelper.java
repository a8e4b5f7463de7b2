package com.cyritro.sport.utils;

import android.graphics.Rect;
import android.view.View;

/**
 * Watches a root view after each layout: when the visible part of its window shrinks by more
 * than a quarter of the root's height the soft keyboard is taken as shown, and as hidden when it
 * grows back. The listener hears only changes.
 */
public class KeyboardHelper {

    private final View root;
    private OnKeyboardStateChangeListener listener;
    private boolean keyboardShown;

    public KeyboardHelper(View root) {
        this.root = root;
    }

    public void setOnKeyboardStateListener(OnKeyboardStateChangeListener listener) {
        this.listener = listener;
    }

    public void init() {
        int rootHeight = root.getRootView().getHeight();
        if (rootHeight == 0) {
            return;
        }
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int keyboardHeight = rootHeight - visible.bottom;
        boolean shown = keyboardHeight > rootHeight / 4;
        if (shown == keyboardShown) {
            return;
        }
        keyboardShown = shown;
        if (listener != null) {
            if (shown) {
                listener.onKeyBoardShow(keyboardHeight);
            } else {
                listener.onKeyBoardHide();
            }
        }
    }
}
