/*
 * Gives the live screens one way to leave: a dialog showing the message, whose only button
 * dismisses it and finishes the activity.
 */
package com.obmedex.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the live screens: leaving the room with a message.
 */
public class TCBaseActivity extends FragmentActivity {

    /** The IM account was signed in elsewhere. */
    public void onReceiveExitMsg() {
        showQuitDialog("您的帐号已在其它地方登陆");
    }

    protected void showErrorAndQuit(String errorMsg) {
        showQuitDialog(errorMsg);
    }

    private void showQuitDialog(String msg) {
        // An activity that is already finishing shows no dialog, so a late error does not open a
        // window on a closing screen.
        if (isFinishing()) {
            return;
        }
        // The dialog cannot be cancelled, so back or a tap outside cannot keep the user on the
        // screen.
        new AlertDialog.Builder(this).setMessage(msg).setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).show();
    }
}
