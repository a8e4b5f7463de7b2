/*
 * Wraps one platform AlertDialog, built in the constructor. The destructive and other labels are
 * merged into one list: its first two entries become the positive and neutral buttons, and cancel
 * becomes the negative button. Each button reports a fixed position to the item listener, and a
 * dismissal is forwarded to whichever OnDismissListener is set at that moment.
 */
package com.cyritro.sport.utils.alertutils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A centred alert with a title, a message, a cancel button and up to two more buttons (the
 * destructive ones first, then the others). Clicks go to the OnItemClickListener with the
 * AlertView itself as the object.
 */
public class AlertView {

    public enum Style {
        Alert
    }

    private static final int CANCELPOSITION = -1;

    private final AlertDialog dialog;
    private OnDismissListener onDismissListener;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, final OnItemClickListener onItemClickListener) {
        // Labels after the second stay in the list but never get a button. With destructive
        // {"Delete"} and others {"Edit", "Share"}, Delete is position 0, Edit is position 1, and
        // Share is not shown.
        List<String> buttons = new ArrayList<>();
        if (destructive != null) {
            buttons.addAll(Arrays.asList(destructive));
        }
        if (others != null) {
            buttons.addAll(Arrays.asList(others));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg);
        if (cancel != null) {
            builder.setNegativeButton(cancel, clicks(onItemClickListener, CANCELPOSITION));
        }
        if (buttons.size() > 0) {
            builder.setPositiveButton(buttons.get(0), clicks(onItemClickListener, 0));
        }
        if (buttons.size() > 1) {
            builder.setNeutralButton(buttons.get(1), clicks(onItemClickListener, 1));
        }
        dialog = builder.create();
        // The field is read when the dialog is dismissed, so a listener set after construction is
        // still called.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(AlertView.this);
                }
            }
        });
    }

    /**
     * The position is captured when each button is set up, so the platform's which argument is
     * ignored.
     */
    private DialogInterface.OnClickListener clicks(final OnItemClickListener listener, final int position) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (listener != null) {
                    listener.onItemClick(AlertView.this, position);
                }
            }
        };
    }

    /**
     * Covers both the back key and a touch outside the dialog.
     */
    public AlertView setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public AlertView setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
