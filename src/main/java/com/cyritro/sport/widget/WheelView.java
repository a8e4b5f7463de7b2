/*
 * Draws a vertical wheel: the adapter's views for the items around currentItem sit in an
 * off-screen LinearLayout, and onDraw shifts the canvas so currentItem lands in the centre band,
 * displaced by scrollOffset. A drag adds to scrollOffset in scrollBy, and each half item crossed
 * steps currentItem through setCurrentItem, which rebuilds the stacked views and notifies the
 * change listeners. On release the offset is dropped, so the wheel snaps onto the current item.
 * Adapter change notices rebuild the items through dataObserver.
 */
package com.cyritro.sport.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.cyritro.sport.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: the adapter's item views are stacked around the current item, a drag
 * moves through the items and the wheel settles on the item in the centre band.
 */
public class WheelView extends View {
    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = 5;
    /**
     * Cached after the first measurement and 0 until then.
     */
    private int itemHeight;
    /**
     * Adapter index of the first stacked slot; it can be negative.
     */
    private int firstShown;
    /**
     * scrollOffset is drag distance in pixels not yet turned into an item step, kept within half
     * an item by scrollBy.
     */
    private float scrollOffset, lastY;
    private boolean scrolling;
    /**
     * Never added as a child view; it is measured, laid out and drawn by hand.
     */
    private final LinearLayout itemsLayout;
    private final Paint linePaint = new Paint();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildItems();
            invalidate();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        linePaint.setColor(Color.LTGRAY);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuildItems();
        requestLayout();
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // An empty adapter gives max(0, min(currentItem, -1)), which is 0.
        currentItem = Math.max(0, Math.min(currentItem, itemCount() - 1));
        rebuildItems();
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (itemCount() == 0) {
            return;
        }
        // With 12 items, 15 becomes 11 and -3 becomes 0.
        index = Math.max(0, Math.min(index, itemCount() - 1));
        int old = currentItem;
        currentItem = index;
        scrollOffset = 0;
        viewAdapter.setCurrentItem(index);
        rebuildItems();
        invalidate();
        if (old != index) {
            // Iterating over a copy lets a listener add listeners while it is being notified.
            for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
    }

    private int itemCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void rebuildItems() {
        itemsLayout.removeAllViews();
        // With visibleItems 5, half is 3, and currentItem 7 fills slots 4 to 10, which leaves
        // spare rows at both ends for partly shown items.
        int half = visibleItems / 2 + 1;
        firstShown = currentItem - half;
        for (int i = firstShown; i <= currentItem + half; i++) {
            // Slots outside the adapter's range get a blank View, so the slot positions stay
            // fixed.
            View item = i >= 0 && i < itemCount() ? viewAdapter.getItem(i, null, itemsLayout) : null;
            itemsLayout.addView(item != null ? item : new View(getContext()),
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight()));
        }
        // getWidth is 0 before the first layout; onMeasure lays the items out again at the real
        // width.
        layoutItems(getWidth());
    }

    private int itemHeight() {
        // The first item is measured only once without limits, and 40dp is used when there are no
        // items or the measured height is 0.
        if (itemHeight == 0 && itemCount() > 0) {
            View probe = viewAdapter.getItem(0, null, itemsLayout);
            probe.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = probe.getMeasuredHeight();
        }
        return itemHeight > 0 ? itemHeight : (int) (40 * getResources().getDisplayMetrics().density);
    }

    private void layoutItems(int width) {
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : itemHeight() * visibleItems;
        setMeasuredDimension(width, height);
        layoutItems(width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = itemHeight();
        float centerTop = (getHeight() - h) / 2f;
        canvas.save();
        canvas.clipRect(0, 0, getWidth(), getHeight());
        // With height 200 and h 40, centerTop is 80; currentItem 7 with firstShown 4 sits 120 down
        // the layout, so a shift of -40 plus the offset puts it at 80.
        canvas.translate(0, centerTop + scrollOffset - (currentItem - firstShown) * h);
        itemsLayout.draw(canvas);
        canvas.restore();
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + h, getWidth(), centerTop + h, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (itemCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps parent views such as scroll containers from taking the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                // A finger moving down gives a positive dy, which moves toward earlier items.
                scrollBy(event.getY() - lastY);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dropping the remainder snaps onto currentItem without animation.
                scrollOffset = 0;
                invalidate();
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                break;
        }
        return true;
    }

    private void scrollBy(float dy) {
        int h = itemHeight();
        scrollOffset += dy;
        int target = currentItem;
        // With h 40, an offset of 25 is past 20, so the target steps back one and the offset
        // becomes -15; at item 0 the loop stops and the clamp holds the offset at 20.
        while (scrollOffset > h / 2f && target > 0) {
            target--;
            scrollOffset -= h;
        }
        while (scrollOffset < -h / 2f && target < itemCount() - 1) {
            target++;
            scrollOffset += h;
        }
        scrollOffset = Math.max(-h / 2f, Math.min(h / 2f, scrollOffset));
        if (target != currentItem) {
            // setCurrentItem zeroes the offset, and restoring it keeps the drag continuous.
            float keep = scrollOffset;
            setCurrentItem(target);
            scrollOffset = keep;
        }
        invalidate();
    }
}
