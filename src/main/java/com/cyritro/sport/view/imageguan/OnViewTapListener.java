package com.cyritro.sport.view.imageguan;

import android.view.View;

/**
 * Single tap on a PhotoDraweeView, with the tap position in view coordinates.
 */
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
