package com.cyritro.sport.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Full-height picture grid of detail pages.
 */
public class MyGridView_Detail extends MyGridView {

    public MyGridView_Detail(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
