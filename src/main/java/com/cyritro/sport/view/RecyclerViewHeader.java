/*
 * A plain RelativeLayout with only the XML constructor and no behavior of its own, so it is
 * created by inflating layouts.
 */
package com.cyritro.sport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Header area placed above a RecyclerView.
 */
public class RecyclerViewHeader extends RelativeLayout {

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
