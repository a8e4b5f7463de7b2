/*
 * Registers itself on the ViewPager and stores the pager's events in currentPage, positionOffset
 * and scrollState. onDraw turns these into the mark's position. Touches run the other way, mapping
 * an x position back to a page index. Every pager event updates this state first and then goes on
 * to the optional listener. setViewPager must come before setCurrentItem, which uses the pager
 * without a check.
 */
package com.cyritro.footballlibrary.view.underlineindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a line (or, with withTriangle, an upward triangle) along the bottom edge under the
 * ViewPager's current page, following the pager while it scrolls. The view is split into one slot
 * per page; the mark is 1/rate of a slot wide, centred, underLineHeight pixels high, in paintColor
 * when set, otherwise in the selected color. Tapping a slot shows its page. A selected page is
 * reported to the PagerInterface and to the listener set with setOnPageChangeListener.
 */
public class UnderlinePageIndicator extends View implements ViewPager.OnPageChangeListener {
    /**
     * Height of the line, or of the triangle's apex above the base, in pixels.
     */
    public int underLineHeight = 4;
    /**
     * Parsed with Color.parseColor on every draw, e.g. "#FF0000"; when non-null it overrides
     * selectedColor.
     */
    public String paintColor;
    /**
     * Divides the slot width, e.g. 2 draws the mark half a slot wide, centred; 1 fills the slot.
     */
    public float rate = 1;
    public boolean withTriangle;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Opaque colour used while paintColor is null.
     */
    private int selectedColor = 0xFFEA2226;
    // When true the mark shows only while the pager is being scrolled.
    private boolean fades;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private PagerInterface pageSelected;
    private int currentPage;
    /**
     * Fraction from 0 toward 1 of the way from currentPage to the next page, as reported by
     * onPageScrolled.
     */
    private float positionOffset;
    /**
     * Last scroll state from the pager. It hides a fading mark when idle and decides whether
     * onPageSelected snaps the mark.
     */
    private int scrollState;

    public UnderlinePageIndicator(Context context) {
        this(context, null);
    }

    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageSelected(PagerInterface pageSelected) {
        this.pageSelected = pageSelected;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        invalidate();
    }

    public void setFades(boolean fades) {
        this.fades = fades;
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Detaches from the previous pager so its events stop arriving. pager must be non-null.
     */
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        currentPage = pager.getCurrentItem();
        invalidate();
    }

    /**
     * currentPage is set at once, so the mark moves even before the pager reports scrolling;
     * throws if no pager has been set.
     */
    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        currentPage = item;
        invalidate();
    }

    /**
     * No pager or no adapter counts as zero pages, which stops both drawing and touch handling.
     */
    private int pageCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count == 0 || (fades && scrollState == ViewPager.SCROLL_STATE_IDLE)) {
            return;
        }
        // Example: inner width 400 and 4 pages give slot 100. With rate 2, width is 50. With
        // currentPage 1 and offset 0.5, left is 150 + 25 = 175, so the mark spans 175 to 225.
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float width = slot / rate;
        float left = getPaddingLeft() + slot * (currentPage + positionOffset) + (slot - width) / 2;
        float bottom = getHeight() - getPaddingBottom();
        paint.setColor(paintColor != null ? Color.parseColor(paintColor) : selectedColor);
        // The triangle's base lies on the bottom edge and its apex sits underLineHeight pixels
        // above the base's middle.
        if (withTriangle) {
            path.reset();
            path.moveTo(left, bottom);
            path.lineTo(left + width / 2, bottom - underLineHeight);
            path.lineTo(left + width, bottom);
            path.close();
            canvas.drawPath(path, paint);
        } else {
            canvas.drawRect(left, bottom - underLineHeight, left + width, bottom, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = pageCount();
        if (count == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
            // Example: slot 100 and x 250 give page 2. A tap in the left padding gives a small
            // negative value, which the clamp below turns into page 0. A tap past the last slot
            // becomes count - 1.
            int page = (int) ((event.getX() - getPaddingLeft()) / slot);
            viewPager.setCurrentItem(Math.max(0, Math.min(count - 1, page)));
        }
        // Every event is consumed while there are pages, so the ACTION_UP that follows a down
        // arrives here.
        return true;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        // position is the leftmost visible page and offset the fraction toward the next, so
        // currentPage + positionOffset moves smoothly during a swipe.
        currentPage = position;
        positionOffset = offset;
        invalidate();
        if (listener != null) {
            listener.onPageScrolled(position, offset, offsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // While scrolling, onPageScrolled already moves the mark; only a selection that arrives
        // while idle snaps it straight to the page.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentPage = position;
            positionOffset = 0;
            invalidate();
        }
        if (pageSelected != null) {
            pageSelected.onSelected(position);
        }
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Redraws so a fading mark appears when scrolling starts and disappears once the state
        // returns to idle.
        scrollState = state;
        invalidate();
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
