package com.cyritro.sport.ui.orderPerson.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap of docHigh pixels after each row (below it when vertical, right of it when
 * horizontal), through which the list background shows.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private int docHigh = 1;

    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
    }

    public void setDocHigh(int docHigh) {
        this.docHigh = docHigh;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, docHigh, 0);
        } else {
            outRect.set(0, 0, 0, docHigh);
        }
    }
}
