/*
 * onCreateDialog seeds a Calendar with the start date, or the current time when none is set, and
 * builds the pickers from it. The OK handler copies both pickers back into that same Calendar and
 * passes the result to the listener. onDismiss reports a cancel only if OK was not pressed;
 * answered keeps the two callbacks from both firing.
 */
package com.cyritro.sport.utils.time;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * The picker's dialog: a calendar and, unless turned off, a clock, with OK and cancel.
 * mInitialDate, when a screen has set it, wins over the builder's initial date, so a form can
 * reopen the picker on the date chosen last.
 */
public class SlideDateTimeDialogFragment extends DialogFragment {

    /**
     * Static, so every instance of this fragment shares one value, and it stays set until a caller
     * clears it.
     */
    public static Date mInitialDate;

    private SlideDateTimeListener listener;
    private Date initialDate;
    private boolean is24HourTime;
    private boolean showSelectTime;
    private boolean answered;

    static SlideDateTimeDialogFragment newInstance(SlideDateTimeListener listener, Date initialDate,
                                                  boolean is24HourTime, boolean showSelectTime) {
        SlideDateTimeDialogFragment fragment = new SlideDateTimeDialogFragment();
        fragment.listener = listener;
        fragment.initialDate = initialDate;
        fragment.is24HourTime = is24HourTime;
        fragment.showSelectTime = showSelectTime;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar calendar = Calendar.getInstance();
        Date start = mInitialDate != null ? mInitialDate : initialDate;
        if (start != null) {
            calendar.setTime(start);
        }
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(getActivity());
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        layout.addView(datePicker);
        // The time picker is created and seeded even when hidden, because the OK handler always
        // reads the hour and minute from it. With the time hidden, the result keeps the start
        // time's hour and minute.
        final TimePicker timePicker = new TimePicker(getActivity());
        timePicker.setIs24HourView(is24HourTime);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        if (showSelectTime) {
            layout.addView(timePicker);
        }
        ScrollView scroll = new ScrollView(getActivity());
        scroll.addView(layout);
        return new AlertDialog.Builder(getActivity())
                .setView(scroll)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Set before the listener runs, so the dismissal that follows an OK click
                        // does not also report a cancel.
                        answered = true;
                        // Seconds and milliseconds are zeroed, so picking 5 March at 14:30 yields
                        // exactly 14:30:00.000 on that day.
                        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        if (listener != null) {
                            listener.onDateTimeSet(calendar.getTime());
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reached after the cancel button, the back key, an outside touch and also after OK. The
        // flag makes the cancel callback fire at most once, and never after a choice was made.
        if (!answered) {
            answered = true;
            if (listener != null) {
                listener.onDateTimeCancel();
            }
        }
    }
}
