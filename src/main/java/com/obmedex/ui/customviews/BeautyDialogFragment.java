/*
 * Builds a dialog of two labelled 0 to 100 seek bars in code. Each progress change is stored and
 * forwarded, tagged with its mode number, to the host activity when it implements SeekBarCallback.
 * mLevels keeps the last value per mode, so a dialog rebuilt by this fragment starts from the
 * values last chosen.
 */
package com.obmedex.ui.customviews;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Two sliders, beauty (mode 0) and whitening (mode 1), reported to the screen as they move.
 */
public class BeautyDialogFragment extends DialogFragment {

    public interface SeekBarCallback {
        void onProgressChanged(int progress, int mode);
    }

    /**
     * Starting levels, indexed by mode: beauty at 100 and whitening at 0.
     */
    private final int[] mLevels = {100, 0};

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 16, 32, 16);
        addSlider(root, "美颜", 0);
        addSlider(root, "美白", 1);
        return new AlertDialog.Builder(context).setView(root).create();
    }

    private void addSlider(LinearLayout root, String label, final int mode) {
        TextView title = new TextView(root.getContext());
        title.setText(label);
        SeekBar bar = new SeekBar(root.getContext());
        bar.setMax(100);
        // mode is also the index into mLevels, so it must be 0 or 1.
        bar.setProgress(mLevels[mode]);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The level is stored before the callback so it is kept even when the activity
                // does not listen. Changes made in code are reported too, since fromUser is not
                // checked.
                mLevels[mode] = progress;
                if (getActivity() instanceof SeekBarCallback) {
                    ((SeekBarCallback) getActivity()).onProgressChanged(progress, mode);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        root.addView(title);
        root.addView(bar);
    }
}
