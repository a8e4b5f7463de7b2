package com.cyritro.sport.ui;

import android.app.Dialog;
import android.view.Window;
import android.widget.Button;

import com.cyritro.sport.R;

/**
 * Red packet result dialog: share the joy, complete the holder's info. The screen that makes it
 * wires both buttons to its own click handling.
 */
public class ShareXiyueDialog extends Dialog {
    public Button bt_sharexiyue;
    public Button bt_wanshaninfo;

    public ShareXiyueDialog(RedPacketAct context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share_xiyue);
        bt_sharexiyue = (Button) findViewById(R.id.bt_sharexiyue);
        bt_wanshaninfo = (Button) findViewById(R.id.bt_wanshaninfo);
    }
}
