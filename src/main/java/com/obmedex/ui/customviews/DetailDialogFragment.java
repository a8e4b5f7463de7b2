/*
 * Builds the end-of-broadcast message from three string arguments, each with a default when
 * missing, and finishes the host activity when its single button is pressed.
 */
package com.obmedex.ui.customviews;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * The summary shown when a broadcast ends: its length, likes and viewers; closing it leaves the
 * live screen.
 */
public class DetailDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without arguments an empty Bundle is used, so the message shows 00:00:00 and zeros
        // instead of failing.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        String detail = "直播时长：" + args.getString("time", "00:00:00")
                + "\n获赞：" + args.getString("heartCount", "0")
                + "\n观看人数：" + args.getString("totalMemberCount", "0");
        // The only button is positive, so this dialog offers no choice other than leaving.
        return new AlertDialog.Builder(getActivity()).setTitle("直播已结束").setMessage(detail)
                .setPositiveButton("返回", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getActivity().finish();
                    }
                }).create();
    }
}
