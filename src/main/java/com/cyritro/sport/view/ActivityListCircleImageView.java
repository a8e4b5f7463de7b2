package com.cyritro.sport.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round avatar used in comment and member lists.
 */
public class ActivityListCircleImageView extends CircularImage {

    public ActivityListCircleImageView(Context context) {
        super(context);
    }

    public ActivityListCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
