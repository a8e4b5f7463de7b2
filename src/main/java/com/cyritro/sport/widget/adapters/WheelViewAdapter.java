package com.cyritro.sport.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter
 */
public interface WheelViewAdapter {
    /**
     * EmptyItemView that is used as space item in case of wrapped wheel
     *
     * @param convertView the old view to reuse if possible
     * @param parent      the parent that this view will eventually be attached to
     * @return EmptyItemView
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Gets a View that displays an item from the given <code>index</code>.
     * @param index the item index
     * @param convertView the old view to reuse if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the item view
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Gets count of items.
     * @return the count of wheel items 
     */
    int getItemsCount();
    
    /**
     * No other method here receives a current position. Any adapter behaviour that depends on the
     * selected item must get it through this call.
     */
    void setCurrentItem(int ci);
    
    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     *
     * @param observer the observer to be registered.
     */
    void registerDataSetObserver(DataSetObserver observer);
    
    /**
     * Unregister an observer that has previously been registered with this adapter via
     * {@link #registerDataSetObserver}.
     *
     * @param observer the observer to be unregistered.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
