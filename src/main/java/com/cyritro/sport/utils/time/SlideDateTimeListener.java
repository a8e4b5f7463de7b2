package com.cyritro.sport.utils.time;

import java.util.Date;

/**
 * Receives the date and time picked in a SlideDateTimePicker.
 */
public abstract class SlideDateTimeListener {

    public abstract void onDateTimeSet(Date date);

    /** Called when the picker is closed without a choice. */
    public void onDateTimeCancel() {
    }
}
