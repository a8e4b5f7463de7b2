/*
 * Touch listener that opens a date-and-time picker dialog for an EditText and writes the chosen
 * value back into it. On each touch-down it inflates the datetime_dialog layout. It prefills the
 * DatePicker and TimePicker from the field's current text when that text parses. Confirm formats
 * the pickers into the field; cancel closes the dialog and leaves the text unchanged.
 */
package com.galraria.csdn.shimiso.eim.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.cyritro.sport.R;

public class AlertDateTimeDialogOnEditText implements View.OnTouchListener {
    private Context mContext;
    private EditText etDate;
    private String title;

    /**
     * The EditText is read for the initial value and written on confirm; title becomes the dialog
     * title.
     */
    public AlertDateTimeDialogOnEditText(Context mContext, EditText etDate,
                                         String title) {
        this.mContext = mContext;
        this.etDate = etDate;
        this.title = title;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN opens the dialog, so a tap opens one dialog rather than one per move or
        // up event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            final LinearLayout layout = (LinearLayout) LayoutInflater.from(
                    mContext).inflate(R.layout.datetime_dialog, null);
            final DatePicker datePicker = (DatePicker) layout
                    .findViewById(R.id.date);
            final TimePicker timePicker = (TimePicker) layout
                    .findViewById(R.id.time);
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(title);
            builder.setView(layout);
            String oldDateStrDataAndTime = etDate.getText().toString().trim();
            if (oldDateStrDataAndTime != null
                    && !oldDateStrDataAndTime.equals("")) {
                // The text must be a date and a time separated by one space, with parts split by
                // "-" and ":". Parsing stops at the first part that does not match, and the
                // pickers not yet set keep their defaults.
                try {
                String oldDateStrData = oldDateStrDataAndTime.split(" ")[0];
                String[] oldData = oldDateStrData.split("-");
                // DatePicker months are zero-based, so a text month of 3 becomes index 2 here and
                // is shifted back by one when the value is written.
                datePicker.init(Integer.parseInt(oldData[0]),
                        Integer.parseInt(oldData[1]) - 1,
                        Integer.parseInt(oldData[2]), null);
                String oldDateStrTime = oldDateStrDataAndTime.split(" ")[1];
                String[] oldTime = oldDateStrTime.split(":");
                timePicker.setCurrentHour(Integer.parseInt(oldTime[0]));
                timePicker.setCurrentMinute(Integer.parseInt(oldTime[1]));
                } catch (RuntimeException e) {
                    // Text is not in the expected form; open the dialog without prefilling.
                }
            }
            builder.setPositiveButton(R.string.confirm,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Fields are not zero-padded: picker month index 2, hour 9 and minute
                            // 7 give month 3 and time 9:7, a form the prefill code parses back.
                            StringBuilder date = new StringBuilder();
                            date.append(datePicker.getYear() + "-")
                                    .append((datePicker.getMonth() + 1) + "-")
                                    .append(datePicker.getDayOfMonth());
                            date.append(" " + timePicker.getCurrentHour() + ":"
                                    + timePicker.getCurrentMinute());
                            etDate.setText(date);
                        }
                    });
            builder.setNegativeButton(R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
            builder.create().show();

        }
        // Returning false leaves the event unconsumed, so the EditText still handles the touch
        // itself.
        return false;
    }

}
