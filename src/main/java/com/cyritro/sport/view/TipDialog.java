/*
 * Reuses the dialog_custom layout with its title and button row hidden, leaving only the tip text
 * in a title-less window. With nothing left to tap, closing it depends on the caller.
 */
package com.cyritro.sport.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cyritro.sport.R;

/**
 * Non-cancelable notice without buttons; the caller dismisses it.
 */
public class TipDialog extends Dialog {

    public TipDialog(Context context, String tip) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom);
        findViewById(R.id.tv_custom_title).setVisibility(View.GONE);
        findViewById(R.id.ll_custom_buttons).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_custom_message)).setText(tip);
        setCancelable(false);
    }
}
