/*
 * Wraps the caller's adapter in MenuAdapter, which puts each content view in a Row with the menu
 * laid out just past its right edge. onInterceptTouchEvent records the row under ACTION_DOWN and
 * turns a mostly horizontal drag into a swipe, and onTouchEvent then scrolls that Row and, on
 * release, settles it open or shut through setOpen. The gesture fields are shared between the two
 * touch methods, and openRow keeps track of the one open row. Menus are built only when getView
 * creates a new Row, so the menu creator set at that moment is the one used.
 */
package com.cyritro.sport.view.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * List whose rows slide left to reveal a menu of buttons made by the SwipeMenuCreator. A row opens
 * when dragged past half its menu width; tapping a button reports the row and button index.
 */
public class SwipeMenuListView extends ListView {
    /**
     * Scaled for screen density; a horizontal move must exceed it before a swipe starts.
     */
    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private OnSwipeListener onSwipeListener;
    private OnMenuStateChangeListener onMenuStateChangeListener;
    private ListAdapter innerAdapter;
    private float downX, downY;
    /**
     * startScroll is the row's scrollX at ACTION_DOWN, so a drag on a row that is already open
     * continues from its open offset.
     */
    private int startScroll, touchPosition;
    /**
     * openRow is null when no row is open; ACTION_DOWN and setOpen make sure at most one row is
     * open.
     */
    private Row touchRow, openRow;
    /**
     * True from the move that starts a swipe until up or cancel; while true the list intercepts
     * the gesture.
     */
    private boolean swiping;

    public interface OnMenuItemClickListener {
        /**
         * Returning true keeps the menu open after the tap, and false closes the row.
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    public interface OnMenuStateChangeListener {
        void onMenuOpen(int position);

        void onMenuClose(int position);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        onSwipeListener = listener;
    }

    public void setOnMenuStateChangeListener(OnMenuStateChangeListener listener) {
        onMenuStateChangeListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old MenuAdapter forwards observer removal to innerAdapter, so the old adapter must
        // be dropped before innerAdapter is replaced, or the ListView observer would stay on the
        // old inner adapter.
        super.setAdapter(null);
        innerAdapter = adapter;
        super.setAdapter(adapter == null ? null : new MenuAdapter());
    }

    private boolean swipeEnabled(int position) {
        // Adapters that are not BaseSwipListAdapter allow a swipe on every row.
        return !(innerAdapter instanceof BaseSwipListAdapter) || ((BaseSwipListAdapter) innerAdapter).getSwipEnableByPosition(position);
    }

    private void setOpen(Row row, boolean open) {
        // Opening scrolls by the menu's measured width, bringing the menu flush with the right
        // edge.
        row.scrollTo(open ? row.menuWidth() : 0, 0);
        if (open) {
            openRow = row;
        } else if (openRow == row) {
            openRow = null;
        }
        // The listener is told on every call, even without a change; a swipe released under half
        // on a closed row still reports onMenuClose.
        if (onMenuStateChangeListener != null) {
            if (open) {
                onMenuStateChangeListener.onMenuOpen(row.position);
            } else {
                onMenuStateChangeListener.onMenuClose(row.position);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            touchPosition = pointToPosition((int) downX, (int) downY);
            // Off any row, pointToPosition gives -1, getChildAt returns null for that index, and
            // touchRow becomes null.
            View child = getChildAt(touchPosition - getFirstVisiblePosition());
            touchRow = child instanceof Row ? (Row) child : null;
            // A touch anywhere but the open row closes it; a touch on it keeps it open for a drag
            // or a button tap.
            if (openRow != null && openRow != touchRow) {
                setOpen(openRow, false);
            }
            startScroll = touchRow == null ? 0 : touchRow.getScrollX();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !swiping && touchRow != null && swipeEnabled(touchPosition)) {
            float dx = Math.abs(ev.getX() - downX);
            // With a slop of 16, a move of dx 20 and dy 5 starts a swipe, but dx 20 and dy 25 is
            // left to the list's vertical scrolling.
            if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                swiping = true;
                if (onSwipeListener != null) {
                    onSwipeListener.onSwipeStart(touchPosition);
                }
            }
        }
        // Once it is true, the list takes the gesture from the child row, and later events come to
        // onTouchEvent.
        return swiping || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swiping) {
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                // When no child took ACTION_DOWN, later moves skip onInterceptTouchEvent, so it is
                // called here to detect the swipe.
                onInterceptTouchEvent(ev);
            }
            return super.onTouchEvent(ev);
        }
        // Dragging left raises x: with startScroll 0, downX 500 and the finger at 380, x is 120,
        // clamped below to 0 and above to the menu width.
        int x = (int) (startScroll + downX - ev.getX());
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            touchRow.scrollTo(Math.max(0, Math.min(touchRow.menuWidth(), x)), 0);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            swiping = false;
            // With a 200-px menu, a release at 120 opens the row and one at 90 closes it.
            setOpen(touchRow, touchRow.getScrollX() > touchRow.menuWidth() / 2);
            if (onSwipeListener != null) {
                onSwipeListener.onSwipeEnd(touchPosition);
            }
        }
        return true;
    }

    /** A row: the adapter's view with the menu laid out to its right, revealed by scrolling. */
    private class Row extends ViewGroup {
        final View content;
        final LinearLayout menuView;
        /**
         * Set on every getView, so a recycled row reports its current adapter position.
         */
        int position;

        Row(Context context, View content, final SwipeMenu menu) {
            super(context);
            this.content = content;
            menuView = new LinearLayout(getContext());
            for (int i = 0; i < menu.items.size(); i++) {
                final int index = i;
                SwipeMenuItem item = menu.items.get(i);
                TextView button = new TextView(getContext());
                button.setText(item.title);
                button.setTextSize(item.titleSize);
                button.setTextColor(item.titleColor);
                button.setGravity(Gravity.CENTER);
                button.setBackground(item.background);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onMenuItemClickListener == null || !onMenuItemClickListener.onMenuItemClick(position, menu, index)) {
                            setOpen(Row.this, false);
                        }
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
            }
            addView(content);
            addView(menuView);
        }

        int menuWidth() {
            // Gives 0 before the first measure pass.
            return menuView.getMeasuredWidth();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The content gets exactly the row's width, and its own height becomes the row height.
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            int height = content.getMeasuredHeight();
            // The menu takes its natural width, the sum of the button widths, at the content's
            // height.
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            content.layout(0, 0, r - l, b - t);
            // The menu lies just beyond the right edge and stays hidden until the row scrolls.
            menuView.layout(r - l, 0, r - l + menuView.getMeasuredWidth(), b - t);
        }
    }

    private class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return innerAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return innerAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return innerAdapter.getItemId(position);
        }

        @Override
        public int getViewTypeCount() {
            // Same view types as the inner adapter, so the list hands back Rows whose content has
            // the right type.
            return innerAdapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return innerAdapter.getItemViewType(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return innerAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go straight to the inner adapter, so its change notices reach the
            // ListView.
            innerAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            innerAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : null;
            View content = innerAdapter.getView(position, row == null ? null : row.content, parent);
            // A new Row is made when nothing was recycled or when the inner adapter returned a
            // view other than the recycled content.
            if (row == null || row.content != content) {
                SwipeMenu menu = new SwipeMenu();
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                // The content may still belong to an old Row, and addView throws for a view that
                // already has a parent.
                if (content.getParent() instanceof ViewGroup) {
                    ((ViewGroup) content.getParent()).removeView(content);
                }
                row = new Row(getContext(), content, menu);
            }
            // A reused row is shown closed, and if it was the open row the reference is dropped
            // without notifying the listener.
            if (openRow == row) {
                openRow = null;
            }
            row.scrollTo(0, 0);
            row.position = position;
            return row;
        }
    }
}
