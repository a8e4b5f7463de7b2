/*
 * Builds a bottom-anchored, full-width dialog from dialog_send_select. Only the cancel row is
 * handled here; the two getters hand the picture and video rows to the caller, which attaches its
 * own listeners.
 */
package com.cyritro.sport.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.cyritro.sport.R;

/**
 * Bottom sheet asking whether a new post carries pictures or a video; the caller wires the two rows.
 */
public class SendSelectDialog extends Dialog {

    public SendSelectDialog(Activity context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_send_select);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.tv_send_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Looks the row up in the content view set by the constructor on every call.
     */
    public View getLl_image() {
        return findViewById(R.id.ll_image);
    }

    public View getLl_video() {
        return findViewById(R.id.ll_video);
    }
}
