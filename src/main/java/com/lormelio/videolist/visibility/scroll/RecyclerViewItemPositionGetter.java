/*
 * Connects the calculator to a RecyclerView. The child count and the children come from the
 * LinearLayoutManager, so only rows currently laid out are visited, while positions and the list
 * height come from the RecyclerView.
 */
package com.lormelio.videolist.visibility.scroll;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Reads the shown rows of a RecyclerView and their adapter positions.
 */
public class RecyclerViewItemPositionGetter {
    private final LinearLayoutManager layoutManager;
    private final RecyclerView recyclerView;

    public RecyclerViewItemPositionGetter(LinearLayoutManager layoutManager, RecyclerView recyclerView) {
        this.layoutManager = layoutManager;
        this.recyclerView = recyclerView;
    }

    public int getChildCount() {
        return layoutManager.getChildCount();
    }

    public View getChildAt(int index) {
        return layoutManager.getChildAt(index);
    }

    public int getPosition(View child) {
        // Returns RecyclerView.NO_POSITION (-1) for a view without an adapter position, which the
        // calculator treats as no item.
        return recyclerView.getChildAdapterPosition(child);
    }

    public int getListHeight() {
        return recyclerView.getHeight();
    }
}
