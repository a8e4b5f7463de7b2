package com.cyritro.sport.fragment.guansai.appdetail_optimization;

import android.view.View;
import android.widget.AdapterView;

/**
 * Tells the match page whether the list or page of the current tab is scrolled to its top, so
 * that a downward drag can open the collapsed header again.
 */
public class ScrollableHelper {

    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer container;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.container = container;
    }

    public boolean isTop() {
        View view = container == null ? null : container.getScrollableView();
        if (view == null) {
            return true;
        }
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            return list.getFirstVisiblePosition() == 0
                    && (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= list.getPaddingTop());
        }
        return view.getScrollY() <= 0;
    }
}
