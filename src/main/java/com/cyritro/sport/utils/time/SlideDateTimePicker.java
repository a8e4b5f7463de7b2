/*
 * The Builder writes its settings straight into one SlideDateTimePicker. show() turns those
 * settings into a new SlideDateTimeDialogFragment, added under a fixed tag. The time is shown, in
 * 24-hour form, unless the builder turns either off.
 */
package com.cyritro.sport.utils.time;

import android.support.v4.app.FragmentManager;

import java.util.Date;

/**
 * Date and time picker dialog, built with its Builder and shown with show().
 */
public class SlideDateTimePicker {

    private static final String TAG = "tagSlideDateTimeDialogFragment";

    private final FragmentManager fragmentManager;
    private SlideDateTimeListener listener;
    private Date initialDate;
    private boolean is24HourTime = true;
    private boolean showSelectTime = true;

    private SlideDateTimePicker(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Each call creates a new fragment, so calling show twice adds two dialogs.
     */
    public void show() {
        SlideDateTimeDialogFragment.newInstance(listener, initialDate, is24HourTime, showSelectTime)
                .show(fragmentManager, TAG);
    }

    public static class Builder {

        private final SlideDateTimePicker picker;

        public Builder(FragmentManager fragmentManager) {
            picker = new SlideDateTimePicker(fragmentManager);
        }

        public Builder setListener(SlideDateTimeListener listener) {
            picker.listener = listener;
            return this;
        }

        public Builder setInitialDate(Date initialDate) {
            picker.initialDate = initialDate;
            return this;
        }

        public Builder setIs24HourTime(boolean is24HourTime) {
            picker.is24HourTime = is24HourTime;
            return this;
        }

        /** false shows the date only. */
        public Builder setIsShowSelectTime(boolean show) {
            picker.showSelectTime = show;
            return this;
        }

        /**
         * Returns the same instance the setters filled, so calls to setters after build still
         * change it.
         */
        public SlideDateTimePicker build() {
            return picker;
        }
    }
}
