/*
 * Shows a bottom-anchored dialog with one wheel of score strings, built the same way as the
 * two-wheel round dialog. The constructor inflates the scores_dialog layout and wires the confirm
 * button. setDatas fills the wheel and must run before show. The confirm click passes the selected
 * index and a fixed second value of 0 to OnWheelViewSelected, then dismisses the dialog.
 */
package com.cyritro.sport.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cyritro.sport.R;
import com.cyritro.sport.widget.OnWheelChangedListener;
import com.cyritro.sport.widget.OnWheelScrollListener;
import com.cyritro.sport.widget.WheelView;

import java.util.List;

/**
 * The context passed in must be an Activity, because createDialog casts it to read the display
 * width.
 */
public class SelectScoresDialog implements View.OnClickListener {
    private Dialog customDialog;
    /**
     * Scrolling flag
     */
    private boolean scrolling = false;
    /**
     * menu宽度
     */
    static int outsideMenuWidth;
    // Entries of the score wheel
    public List<String> firstDatas;
    private Context context;
    private WheelView score;
    private OnWheelViewSelected wheelViewSelected;

    public SelectScoresDialog(Context context) {
        this.context = context;
        createDialog(context, R.style.custom_dialog);
    }

    public void setDatas(List<String> firstDatas) {
        this.firstDatas = firstDatas;
        CountryAdapter adapter = new CountryAdapter(context);
        adapter.setDatas(firstDatas);
        score.setViewAdapter(adapter);
        // Starts on the second entry (index 1), not the first.
        score.setCurrentItem(1);
    }

    public void setOnSelected(OnWheelViewSelected os) {
        wheelViewSelected = os;
    }

    private Dialog createDialog(Context function_context, int style) {
        LinearLayout dialogView = (LinearLayout) ((LayoutInflater) function_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R
                .layout.scores_dialog, null);
        customDialog = new Dialog(function_context, style);
        WindowManager.LayoutParams wl = customDialog.getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM | Gravity.LEFT;
        // Offsets the window right by outsideMenuWidth from the bottom-left corner.
        wl.x = wl.x = outsideMenuWidth;
        wl.y = 0;
        int width = ((Activity) function_context).getWindowManager().getDefaultDisplay().getWidth();
        initView(dialogView);
        // Minimum width is the display width minus outsideMenuWidth, so 720 pixels with an offset
        // of 0 gives 720.
        dialogView.setMinimumWidth(width - outsideMenuWidth);
        customDialog.onWindowAttributesChanged(wl);
        customDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams
                .SOFT_INPUT_STATE_HIDDEN);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(true);
        // Overrides the false set two lines above, so a touch outside cancels the dialog.
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.setContentView(dialogView);
        return customDialog;
    }

    private void initView(View dialogView) {
        // The layout reuses the country id for its single wheel.
        score = (WheelView) dialogView.findViewById(R.id.country);
        score.setVisibleItems(7);
        Button bt_queding = (Button) dialogView.findViewById(R.id.bt_queding);
        bt_queding.setOnClickListener(this);
        score.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (!scrolling) {
                }
            }
        });

        score.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
                scrolling = true;
            }

            public void onScrollingFinished(WheelView wheel) {
                scrolling = false;
            }
        });

    }

    /**
     * Only shows when the context is an Activity that is not finishing.
     */
    public void show() {
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                customDialog.show();
            }
        }
    }

    public void dismiss() {
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                customDialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View arg0) {
        // The second argument is always 0 because there is only one wheel, and setOnSelected must
        // have been called before the button is clicked.
        wheelViewSelected.onSelected(score.getCurrentItem(), 0);
        this.dismiss();
    }
}
