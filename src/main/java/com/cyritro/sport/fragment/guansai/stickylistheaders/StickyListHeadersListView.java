/*
 * Wraps a StickyListHeadersAdapter in an inner adapter that stacks each row under its header and
 * shows the header only on a group's first row, so list positions match the wrapped adapter one to
 * one. While drawing, dispatchDraw asks that adapter for the header of the top visible row and
 * lays it out at full width. It then draws the rows and paints the header over them, pushing it
 * upward when the next visible row begins another group. Both paths rely on startsGroup, which
 * compares neighbouring header ids.
 */
package com.cyritro.sport.fragment.guansai.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that shows the header of a StickyListHeadersAdapter above the first row of each
 * group, and keeps the header of the top group drawn at the top of the list while it scrolls.
 * Positions are the adapter's own, so setSelection and scroll callbacks see the same rows.
 */
public class StickyListHeadersListView extends ListView {
    private StickyListHeadersAdapter headersAdapter;
    /**
     * When false, dispatchDraw draws only the rows, and the headers inside the rows are then the
     * only group markers.
     */
    private boolean areHeadersSticky = true;
    /**
     * When false, rows are clipped out of the band the sticky header covers instead of showing
     * beneath it.
     */
    private boolean drawingListUnderStickyHeader = true;
    /**
     * Distance in pixels from the list's top where the sticky header rests while no next header
     * pushes it.
     */
    private int stickyHeaderTopOffset;
    /**
     * Header view handed back to getHeaderView as its convert view on each frame.
     */
    private View stickyHeader;

    public StickyListHeadersListView(Context context) {
        super(context);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAreHeadersSticky(boolean areHeadersSticky) {
        this.areHeadersSticky = areHeadersSticky;
        invalidate();
    }

    public void setDrawingListUnderStickyHeader(boolean drawingListUnderStickyHeader) {
        this.drawingListUnderStickyHeader = drawingListUnderStickyHeader;
        invalidate();
    }

    public void setStickyHeaderTopOffset(int stickyHeaderTopOffset) {
        this.stickyHeaderTopOffset = stickyHeaderTopOffset;
        invalidate();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The held header came from the previous adapter, so it is dropped rather than reused as a
        // convert view.
        stickyHeader = null;
        if (adapter instanceof StickyListHeadersAdapter) {
            headersAdapter = (StickyListHeadersAdapter) adapter;
            super.setAdapter(new HeaderRowAdapter(headersAdapter));
        } else {
            headersAdapter = null;
            // Other adapters show plain rows with no headers, and dispatchDraw then skips the
            // sticky header.
            super.setAdapter(adapter);
        }
    }

    private boolean startsGroup(int position) {
        // Header ids 1, 1, 2 give true, false, true for positions 0, 1 and 2.
        return position == 0 || headersAdapter.getHeaderId(position) != headersAdapter.getHeaderId(position - 1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // ListView header views come before the adapter's rows, so subtracting their count gives
        // an adapter position; the result is negative while such a header view is at the top.
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (!areHeadersSticky || headersAdapter == null || getChildCount() == 0
                || first < 0 || first >= headersAdapter.getCount()) {
            super.dispatchDraw(canvas);
            return;
        }
        stickyHeader = headersAdapter.getHeaderView(first, stickyHeader, this);
        // The width is exactly the list's width and the height is left free, so the header takes
        // its natural height.
        stickyHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = stickyHeader.getMeasuredHeight();
        stickyHeader.layout(0, 0, getWidth(), height);
        int top = stickyHeaderTopOffset;
        // the next group's header pushes the sticky one up as it arrives
        if (getChildCount() > 1 && first + 1 < headersAdapter.getCount() && startsGroup(first + 1)) {
            // Child 1 is the row at first + 1; with a header height of 40, an offset of 0 and that
            // row's top at 30, top becomes -10 and the header sits 10 pixels above the list's
            // edge.
            top = Math.min(top, getChildAt(1).getTop() - height);
        }
        if (drawingListUnderStickyHeader) {
            super.dispatchDraw(canvas);
        } else {
            canvas.save();
            // Rows are painted only below the header's bottom edge, top + height.
            canvas.clipRect(0, top + height, getWidth(), getHeight());
            super.dispatchDraw(canvas);
            canvas.restore();
        }
        canvas.save();
        // The header is drawn after the rows, so it covers whatever row lies under it.
        canvas.translate(0, top);
        stickyHeader.draw(canvas);
        canvas.restore();
    }

    /** Puts each row of the wrapped adapter below its group header when it starts a group. */
    private class HeaderRowAdapter extends BaseAdapter {
        private final StickyListHeadersAdapter adapter;

        HeaderRowAdapter(StickyListHeadersAdapter adapter) {
            this.adapter = adapter;
            // The ListView observes only this wrapper, so the wrapped adapter's change notices are
            // forwarded to make the list refresh when the data changes.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row;
            View header = null;
            View item = null;
            // A reused row gives back its header and item as convert views. They are removed so
            // that the views the adapter returns, which may be new ones, can be added again in
            // order.
            if (convertView instanceof HeaderRow) {
                row = (LinearLayout) convertView;
                header = row.getChildAt(0);
                item = row.getChildAt(1);
                row.removeAllViews();
            } else {
                row = new HeaderRow(parent.getContext());
            }
            header = adapter.getHeaderView(position, header, row);
            // GONE rather than INVISIBLE, so rows after the first in a group take no header space.
            header.setVisibility(startsGroup(position) ? View.VISIBLE : View.GONE);
            row.addView(header);
            row.addView(adapter.getView(position, item, row));
            return row;
        }
    }

    /**
     * Having its own type lets getView tell its rows apart from other convert views; the vertical
     * orientation puts the header above the item.
     */
    private static class HeaderRow extends LinearLayout {
        HeaderRow(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }
    }
}
