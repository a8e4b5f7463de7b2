package com.cyritro.sport.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical layout manager of the news detail comment list.
 */
public class MyLinearLayoutManagerTwo extends LinearLayoutManager {

    public MyLinearLayoutManagerTwo(Context context) {
        super(context);
    }
}
