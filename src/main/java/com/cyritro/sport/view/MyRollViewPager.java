package com.cyritro.sport.view;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Auto-rolling picture carousel without titles or click handling.
 */
public class MyRollViewPager extends RollViewPager {

    public MyRollViewPager(Context context, List<View> dots) {
        super(context, dots, null);
    }
}
