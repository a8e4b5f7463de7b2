/*
 * Shows the agreement dialog, which is created only through newInstance. show(listener) attaches
 * both button handlers before showing; the inherited no-argument show() would leave them unset.
 * The activity is kept so that declining can close it.
 */
package com.cyritro.sport.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.cyritro.sport.R;
import com.cyritro.sport.utils.SharedPreferencesUtil;

/**
 * First-run dialog of the user agreement and privacy policy. Agreeing stores
 * ISAGREESTRATEGYPROTOCAL and runs the caller's listener; declining closes the screen.
 */
public class ProtocalStrategyDialog extends Dialog {
    private final Activity activity;

    private ProtocalStrategyDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_protocal_strategy);
        // Back key and outside taps do nothing, so one of the two buttons must be tapped.
        setCancelable(false);
    }

    public static ProtocalStrategyDialog newInstance(Activity activity) {
        return new ProtocalStrategyDialog(activity);
    }

    public void show(final View.OnClickListener onAgree) {
        findViewById(R.id.tv_protocal_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved before the dialog closes and the caller runs, so the caller already sees
                // the flag as true.
                SharedPreferencesUtil.saveBoolean("ISAGREESTRATEGYPROTOCAL", true);
                dismiss();
                onAgree.onClick(v);
            }
        });
        findViewById(R.id.tv_protocal_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Declining closes the owning activity as well as the dialog.
                activity.finish();
            }
        });
        show();
    }
}
