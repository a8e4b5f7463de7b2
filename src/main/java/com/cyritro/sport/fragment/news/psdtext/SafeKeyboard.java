/*
 * Shows a three-column digit pad in a popup at the bottom of the target field's window. Digit keys
 * append to the field, and 删除 removes the last character. 完成 closes the popup, clears the shared
 * pop reference and then calls the field's onInputDone.
 */
package com.cyritro.sport.fragment.news.psdtext;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.PopupWindow;

/**
 * Digit pad shown at the bottom of the screen for a password field; "完成" closes it and ends the
 * input. Only one is open at a time, held in pop.
 */
public class SafeKeyboard {
    /**
     * Because this field is static, a pad opened for any field is dismissed when any keyboard's
     * show is called.
     */
    public static PopupWindow pop;
    private final GridPasswordView target;

    public SafeKeyboard(GridPasswordView target) {
        this.target = target;
    }

    public void show() {
        if (pop != null) {
            pop.dismiss();
        }
        GridLayout keys = new GridLayout(target.getContext());
        keys.setColumnCount(3);
        // Laid out three per row, these labels give 1-2-3, 4-5-6, 7-8-9 and then 完成, 0, 删除.
        String[] labels = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "完成", "0", "删除"};
        for (final String label : labels) {
            Button key = new Button(target.getContext());
            key.setText(label);
            key.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("删除".equals(label)) {
                        deleteChar1();
                    } else if ("完成".equals(label)) {
                        pop.dismiss();
                        // It is cleared before onInputDone, so a show started from that callback
                        // finds no popup left to dismiss.
                        pop = null;
                        target.onInputDone();
                    } else {
                        target.append(label);
                    }
                }
            });
            keys.addView(key);
        }
        pop = new PopupWindow(keys, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.showAtLocation(target.getRootView(), Gravity.BOTTOM, 0, 0);
    }

    /** Removes the last digit typed. */
    public void deleteChar1() {
        int length = target.getText().length();
        // An empty field is left as it is; "1234" becomes "123".
        if (length > 0) {
            target.getText().delete(length - 1, length);
        }
    }
}
