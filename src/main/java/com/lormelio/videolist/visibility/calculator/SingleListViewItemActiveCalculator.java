/*
 * Picks which single list item is active from how much of each shown row lies inside the list's
 * height. onScrolled only deactivates the current item once under half of it is visible.
 * onScrollStateIdle and onVideoNotifty run calculate, which picks the most visible row showing at
 * least 50 percent, deactivates the old item and activates the new one. The state kept is the
 * active item, its view and its adapter position, which is -1 when there is none.
 */
package com.lormelio.videolist.visibility.calculator;

import android.view.View;

import com.lormelio.videolist.visibility.items.ListItem;
import com.lormelio.videolist.visibility.scroll.ItemsProvider;
import com.lormelio.videolist.visibility.scroll.RecyclerViewItemPositionGetter;

/**
 * Keeps at most one list item active: the most visible row once scrolling stops. The active row
 * is deactivated as soon as less than half of it stays visible.
 */
public class SingleListViewItemActiveCalculator {
    private static final int MIN_VISIBLE_PERCENT = 50;
    private final ItemsProvider itemsProvider;
    private final RecyclerViewItemPositionGetter positionGetter;
    private ListItem activeItem;
    private View activeView;
    private int activePosition = -1;

    public SingleListViewItemActiveCalculator(ItemsProvider itemsProvider, RecyclerViewItemPositionGetter positionGetter) {
        this.itemsProvider = itemsProvider;
        this.positionGetter = positionGetter;
    }

    public void onScrolled(int scrollState) {
        if (activeItem != null && visiblePercent(activeView) < MIN_VISIBLE_PERCENT) {
            deactivate();
        }
    }

    public void onScrollStateIdle() {
        calculate(false);
    }

    public void onVideoNotifty() {
        calculate(true);
    }

    private void calculate(boolean restart) {
        if (itemsProvider.listItemSize() == 0) {
            return;
        }
        View best = null;
        // Starting at 49 means a row needs at least 50 percent to win; since only a strictly
        // larger percent replaces the best, a tie keeps the row nearer the top.
        int bestPercent = MIN_VISIBLE_PERCENT - 1;
        for (int i = 0; i < positionGetter.getChildCount(); i++) {
            View child = positionGetter.getChildAt(i);
            int percent = visiblePercent(child);
            if (percent > bestPercent) {
                bestPercent = percent;
                best = child;
            }
        }
        // With no row at 50 percent, position and item end up -1 and null, so any active item is
        // deactivated and nothing is activated.
        int position = best == null ? -1 : positionGetter.getPosition(best);
        ListItem item = position < 0 ? null : itemsProvider.getListItem(position);
        // For the same row nothing happens unless restart is true; onVideoNotifty passes true, so
        // the same item is deactivated and activated again.
        if (position == activePosition && item == activeItem && !restart) {
            return;
        }
        deactivate();
        if (item != null) {
            activeItem = item;
            activeView = best;
            activePosition = position;
            item.setActive(best, position, false);
        }
    }

    private void deactivate() {
        if (activeItem != null) {
            activeItem.deactivate(activeView, activePosition);
        }
        activeItem = null;
        activeView = null;
        activePosition = -1;
    }

    private int visiblePercent(View view) {
        if (view == null || view.getHeight() == 0) {
            return 0;
        }
        // The row is clipped to the range from 0 to the list height: a 200px row with top -50 and
        // bottom 150 in a 1000px list shows 150 - 0 = 150px, which is 75 percent. A row fully off
        // screen gives a negative value, clamped to 0.
        int visible = Math.min(view.getBottom(), positionGetter.getListHeight()) - Math.max(view.getTop(), 0);
        return Math.max(0, visible) * 100 / view.getHeight();
    }
}
