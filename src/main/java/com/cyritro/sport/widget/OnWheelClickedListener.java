package com.cyritro.sport.widget;

/**
 * Wheel item clicked listener interface.
 * <p>The onItemClicked() method is called when item of wheel is clicked.
 * <p>To fire event on selected item click:
 * <li> Single click (without scrolling wheel)
 * <li> Second click on selected item (with fooling wheel)
 * <li> Click fired when wheel stops
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when item clicked.
     * <p><b>index</b> is an absolute number of wheel item. But <b>index-1</b> means
     * a first visible part of item (which can be invisible),
     * <b>index</b> means a center visible part and
     * <b>index+1</b> means previous part of item (which also can be invisible)
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
