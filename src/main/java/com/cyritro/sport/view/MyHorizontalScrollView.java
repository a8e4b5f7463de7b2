/*
 * Rebuilds the strip from an adapter on each initDatas call. It reuses a LinearLayout first child
 * or replaces all children with a new one, then clears that row and adds one view per item.
 */
package com.cyritro.sport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.cyritro.sport.adapter.HorizontalScrollViewAdapter;

/**
 * Horizontal strip filled with one view per adapter item.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initDatas(HorizontalScrollViewAdapter adapter) {
        LinearLayout container;
        // A HorizontalScrollView accepts a single direct child, so items go into this row rather
        // than into the scroll view.
        if (getChildCount() > 0 && getChildAt(0) instanceof LinearLayout) {
            container = (LinearLayout) getChildAt(0);
        } else {
            removeAllViews();
            container = new LinearLayout(getContext());
            addView(container);
        }
        container.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView asks the adapter for a fresh view per item each time.
            container.addView(adapter.getView(i, null, container));
        }
    }
}
