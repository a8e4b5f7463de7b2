package com.cyritro.sport.utils.alertutils;

/**
 * position is -1 for the cancel button, otherwise the index among destructive then other buttons.
 */
public interface OnItemClickListener {

    void onItemClick(Object o, int position);
}
