/*
 * Builds one child per tab in an inner horizontal LinearLayout and keeps it in step with a
 * ViewPager through a listener registered in setViewPager. Page scroll events write current and
 * offset. onDraw reads them to paint thin dividers between tabs and an underline that glides from
 * the current tab towards the next while the pager is dragged. Tabs are built only inside
 * setViewPager, so setCustomTabViewTowTitle must be called before it. Callers hear page events
 * through setOnPageChangeListener, because the pager's own listener slot is taken by this view.
 */
package com.cyritro.sport.fragment.dating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab row of the pickup-game day pager. Each day tab is inflated from the custom layout and shows
 * the page title (date) over the second title (weekday). Pages past the day list are the
 * adapter's end views (the "pick a date" tab): they are shown as they are and a tap on one goes to
 * the end listener instead of selecting a page. The current tab is selected and underlined.
 */
public class SlidingTabLayoutConvention extends HorizontalScrollView {
	/**
	 * The scroll view's only child. Day tabs come first, so a day tab's child index equals its
	 * page index, and the end views follow them.
	 */
	private final LinearLayout strip;
	private final Paint indicatorPaint = new Paint();
	private final Paint dividerPaint = new Paint();
	/**
	 * A tabLayoutId of 0 makes each tab a plain TextView showing only the page title.
	 */
	private int tabLayoutId, title1Id, title2Id;
	private int indicatorThickness;
	private ViewPager viewPager;
	/**
	 * Set by the caller; every pager event is forwarded to it.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener;
	/**
	 * The listener this view registers. It is kept so it can be removed from the old pager when
	 * setViewPager is called again.
	 */
	private ViewPager.OnPageChangeListener pagerListener;
	private EndViewOnClickListener endListener;
	private int current;
	/**
	 * The fraction, from 0 to 1, of the drag from page current towards current + 1.
	 */
	private float offset;

	public SlidingTabLayoutConvention(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fill-viewport stretches the strip to full width when the tabs are narrower than the
		// view, so the gravity from setTabModle can take effect.
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		// A ViewGroup skips onDraw by default; clearing this flag lets the dividers and the
		// underline be painted.
		setWillNotDraw(false);
		strip = new LinearLayout(context);
		addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicatorPaint.setColor(Color.RED);
		dividerPaint.setColor(Color.LTGRAY);
		indicatorThickness = dp(2);
	}

	private int dp(int value) {
		// Rounds to the nearest pixel: 2 dp at density 2.75 gives 5.5 + 0.5 = 6.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	public void setCustomTabViewTowTitle(int layoutResId, int titleId1, int titleId2) {
		tabLayoutId = layoutResId;
		title1Id = titleId1;
		title2Id = titleId2;
	}

	public void setIndicatorThickness(int thicknessDp) {
		indicatorThickness = dp(thicknessDp);
		invalidate();
	}

	public void setTabModle(int gravity) {
		strip.setGravity(gravity);
	}

	public void setDividerColors(int color) {
		dividerPaint.setColor(color);
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	public void addEndOnClickListener(EndViewOnClickListener listener) {
		endListener = listener;
	}

	public void setViewPager(ViewPager pager) {
		// Unhooking the previous pager keeps its page events from moving this strip.
		if (viewPager != null && pagerListener != null) {
			viewPager.removeOnPageChangeListener(pagerListener);
		}
		viewPager = pager;
		strip.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		int days = adapter.getCount();
		ConventionFragmentAdapter conventionAdapter = null;
		if (adapter instanceof ConventionFragmentAdapter) {
			conventionAdapter = (ConventionFragmentAdapter) adapter;
			// Only the day list becomes selectable tabs. With 7 days and one end view, the strip
			// holds 8 children, and only taps on children 0 to 6 select a page.
			days = conventionAdapter.getData().size();
		}
		for (int i = 0; i < days; i++) {
			// A final copy is captured by the click listener below.
			final int position = i;
			View tab = tabLayoutId != 0 ? LayoutInflater.from(getContext()).inflate(tabLayoutId, strip, false)
					: new TextView(getContext());
			TextView title1 = (TextView) (tabLayoutId != 0 ? tab.findViewById(title1Id) : tab);
			title1.setText(adapter.getPageTitle(i));
			// The second line (weekday) is filled only with a custom layout and a
			// ConventionFragmentAdapter.
			if (tabLayoutId != 0 && conventionAdapter != null) {
				((TextView) tab.findViewById(title2Id)).setText(conventionAdapter.getPageTitle2(i));
			}
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(position);
				}
			});
			strip.addView(tab);
		}
		if (conventionAdapter != null) {
			for (View end : conventionAdapter.getEndViews()) {
				// End views are reused across setViewPager calls. A view can have only one parent,
				// so it is detached first; otherwise addView throws IllegalStateException.
				if (end.getParent() != null) {
					((ViewGroup) end.getParent()).removeView(end);
				}
				end.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tapping an end view never changes the page.
						if (endListener != null) {
							endListener.onClick(v);
						}
					}
				});
				strip.addView(end);
			}
		}
		pagerListener = new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// These values feed onDraw and are redrawn on every scroll step.
				current = position;
				offset = positionOffset;
				invalidate();
				if (pageChangeListener != null) {
					pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}
			}

			@Override
			public void onPageSelected(int position) {
				select(position);
				if (pageChangeListener != null) {
					pageChangeListener.onPageSelected(position);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (pageChangeListener != null) {
					pageChangeListener.onPageScrollStateChanged(state);
				}
			}
		};
		pager.addOnPageChangeListener(pagerListener);
		// Marks the tab of the pager's current page without waiting for a page event.
		select(pager.getCurrentItem());
	}

	private void select(int position) {
		current = position;
		offset = 0;
		for (int i = 0; i < strip.getChildCount(); i++) {
			// setSelected lets state-list backgrounds and text colours in the tab layout show the
			// current tab.
			strip.getChildAt(i).setSelected(i == position);
		}
		View tab = strip.getChildAt(position);
		if (tab != null) {
			// Centres the tab. For a tab at left 500 with width 100 in a 400 px view, the view
			// scrolls to 350, so the tab spans 150 to 250 on screen. The scroll view clamps values
			// past either end.
			smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		// Starting at 1 draws a divider at the left edge of every tab except the first, spanning
		// the middle half of the height.
		for (int i = 1; i < strip.getChildCount(); i++) {
			float x = strip.getChildAt(i).getLeft();
			canvas.drawRect(x, height / 4, x + 1, height * 3 / 4, dividerPaint);
		}
		View tab = strip.getChildAt(current);
		// current can point past the children, for example before any tab has been added.
		if (tab == null) {
			return;
		}
		float left = tab.getLeft(), right = tab.getRight();
		View next = strip.getChildAt(current + 1);
		if (next != null && offset > 0) {
			// Interpolation example: current tab spans 0 to 100, next spans 100 to 250, offset
			// 0.5, so the underline spans 50 to 175.
			left += (next.getLeft() - left) * offset;
			right += (next.getRight() - right) * offset;
		}
		canvas.drawRect(left, height - indicatorThickness, right, height, indicatorPaint);
	}
}
