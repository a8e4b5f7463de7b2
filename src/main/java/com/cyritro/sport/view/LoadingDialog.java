/*
 * Shows a title-less dialog from dialog_loading with its message set once in the constructor.
 * Touches outside are ignored, but the default back-key cancel stays on.
 */
package com.cyritro.sport.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cyritro.sport.R;

/**
 * Loading spinner with a message under it.
 */
public class LoadingDialog extends Dialog {
    private final TextView tvMsg;

    public LoadingDialog(Context context, String msg) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        tvMsg = (TextView) findViewById(R.id.tv_loading_msg);
        tvMsg.setText(msg);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Hides the message so only the spinner shows; no method here shows it again.
     */
    public void setTv_msgGone() {
        tvMsg.setVisibility(View.GONE);
    }
}
