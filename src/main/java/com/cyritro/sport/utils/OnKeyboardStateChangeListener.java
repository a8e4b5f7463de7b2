/*
 * KeyboardHelper's callbacks; height is root height minus the visible frame's bottom.
 */
package com.cyritro.sport.utils;

public interface OnKeyboardStateChangeListener {

    void onKeyBoardShow(int height);

    void onKeyBoardHide();
}
