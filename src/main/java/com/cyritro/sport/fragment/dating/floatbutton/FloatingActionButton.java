/*
 * A Button shown and hidden by animating its vertical translation instead of its visibility, so it
 * keeps its place in the layout. attachToListView wraps a ListView's scroll listener. Each
 * onScroll compares the first visible row and its top edge with the previous call to decide the
 * direction, then calls hide or show. toggle ignores a request for the state the button already
 * has.
 */
package com.cyritro.sport.fragment.dating.floatbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import java.lang.reflect.Field;

/**
 * Floating button that slides out of sight while the attached list scrolls down (towards later
 * rows) and comes back when it scrolls up.
 */
public class FloatingActionButton extends Button {
	/**
	 * Holds the state requested last, not the animation's progress. This stops repeated scroll
	 * events from restarting the animation.
	 */
	private boolean visible = true;

	public FloatingActionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void show() {
		toggle(true);
	}

	public void hide() {
		toggle(false);
	}

	private void toggle(boolean show) {
		if (visible == show) {
			return;
		}
		visible = show;
		// The button moves by its own height plus the gap below it, so it leaves the parent
		// completely. A 56 px button 16 px above the bottom moves 72 px.
		int distance = getHeight() + getBottomGap();
		animate().setDuration(200).translationY(show ? 0 : distance);
	}

	private int getBottomGap() {
		View parent = (View) getParent();
		// A button reaching past the parent's bottom gets a gap of 0, not a negative value.
		return parent == null ? 0 : Math.max(0, parent.getHeight() - getBottom());
	}

	/**
	 * Takes over the list's scroll listener: it follows the scroll direction, hides or shows the
	 * button, tells directionListener, and passes every scroll event on to the list's own listener
	 * (set before) and to onScrollListener.
	 */
	public void attachToListView(final ListView listView, final ScrollDirectionListener directionListener,
			final AbsListView.OnScrollListener onScrollListener) {
		// The list's existing listener is read before setOnScrollListener replaces it, so the
		// wrapper can keep calling it.
		final AbsListView.OnScrollListener listOwn = listListener(listView);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			private int lastFirst;
			private int lastTop;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (listOwn != null) {
					listOwn.onScrollStateChanged(view, scrollState);
				}
				if (onScrollListener != null) {
					onScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (listOwn != null) {
					listOwn.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
				if (onScrollListener != null) {
					onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
				View first = view.getChildAt(0);
				int top = first == null ? 0 : first.getTop();
				// Down means a later first row, or the same row moving up. For example, row 3 with
				// its top going from -10 to -30 counts as down. An unchanged position is neither
				// down nor up.
				boolean down = firstVisibleItem > lastFirst || (firstVisibleItem == lastFirst && top < lastTop);
				boolean up = firstVisibleItem < lastFirst || (firstVisibleItem == lastFirst && top > lastTop);
				lastFirst = firstVisibleItem;
				lastTop = top;
				if (down) {
					hide();
					if (directionListener != null) {
						directionListener.onScrollDown();
					}
				} else if (up) {
					show();
					if (directionListener != null) {
						directionListener.onScrollUp();
					}
				}
			}
		});
	}

	private static AbsListView.OnScrollListener listListener(AbsListView listView) {
		try {
			// Reads the framework's private field by reflection. Any failure returns null, and the
			// list's own listener is then not forwarded.
			Field field = AbsListView.class.getDeclaredField("mOnScrollListener");
			field.setAccessible(true);
			return (AbsListView.OnScrollListener) field.get(listView);
		} catch (Exception e) {
			return null;
		}
	}
}
