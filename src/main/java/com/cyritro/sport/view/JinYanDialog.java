/*
 * Builds a title-less dialog from dialog_jinyan and routes every button to one click handler. That
 * handler closes the dialog and turns the tapped button's position into the flag passed to the
 * listener.
 */
package com.cyritro.sport.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.cyritro.sport.R;

/**
 * Ban choices for a circle manager; the listener gets the flag the server expects:
 * "1" one day, "2" one week, "3" for ever, "4" lift the ban.
 */
public class JinYanDialog extends Dialog implements View.OnClickListener {
    /**
     * The flag is this array's index plus one, so reordering the IDs changes what each button
     * sends.
     */
    private static final int[] IDS = {R.id.tv_jinyan_day, R.id.tv_jinyan_week, R.id.tv_jinyan_forever, R.id.tv_jinyan_cancel_ban};
    private JinYanOnClickListener listener;

    public interface JinYanOnClickListener {
        void onClick(String flag);
    }

    public JinYanDialog(Activity context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_jinyan);
        for (int id : IDS) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.tv_jinyan_close).setOnClickListener(this);
    }

    public void setJinYanOnClickListener(JinYanOnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Every click closes the dialog first. This includes tv_jinyan_close, which matches no
        // entry in IDS and so reaches no listener.
        dismiss();
        for (int i = 0; i < IDS.length; i++) {
            if (IDS[i] == v.getId() && listener != null) {
                listener.onClick(String.valueOf(i + 1));
            }
        }
    }
}
