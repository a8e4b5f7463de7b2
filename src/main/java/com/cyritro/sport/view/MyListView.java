package com.cyritro.sport.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Full-height list for rows nested in another scrolling list.
 */
public class MyListView extends ListViewForScrollView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
