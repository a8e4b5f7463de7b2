/*
 * Shows a bottom-anchored dialog with two linked wheels, where the second wheel lists the
 * secondDatas entries keyed by the item selected on the first. The constructor builds the views,
 * and setDatas must be called before show so both wheels have adapters. Changes to the first wheel
 * rebuild the second wheel at once, or only once when a scroll ends, which the scrolling flag
 * tracks. The confirm button passes both selected indices to the OnWheelViewSelected set by
 * setOnSelected and then dismisses.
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
import java.util.Map;

/**
 * The context passed in must be an Activity, because createDialog casts it to read the display
 * width.
 */
public class SelectRoundDialog implements View.OnClickListener {
    private Dialog customDialog;
    /**
     * Scrolling flag
     */
    private boolean scrolling = false;
    /**
     * menu宽度
     */
    static int outsideMenuWidth;
    // Entries of the first wheel
    public List<String> firstDatas;
    // Entries of the second wheel, keyed by first wheel entry
    public Map<String, List<String>> secondDatas;
    private Context context;
    private WheelView country;
    private WheelView city;
    private OnWheelViewSelected wheelViewSelected;

    public SelectRoundDialog(Context context) {
        this.context = context;
        createDialog(context, R.style.custom_dialog);
    }

    public void setDatas(List<String> firstDatas, Map<String, List<String>> secondDatas) {
        this.firstDatas = firstDatas;
        this.secondDatas = secondDatas;
        CountryAdapter adapter = new CountryAdapter(context);
        adapter.setDatas(firstDatas);
        country.setViewAdapter(adapter);
        // Requires a non-empty firstDatas, because index 0 is used at once to fill the second
        // wheel.
        country.setCurrentItem(0);
        updateCities(city, secondDatas, 0);
    }

    public void setOnSelected(OnWheelViewSelected os) {
        wheelViewSelected = os;
    }

    private Dialog createDialog(Context function_context, int style) {
        LinearLayout dialogView = (LinearLayout) ((LayoutInflater) function_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R
                .layout.dialog, null);
        customDialog = new Dialog(function_context, style);
        WindowManager.LayoutParams wl = customDialog.getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM | Gravity.LEFT;
        // Moves the window right by outsideMenuWidth from the bottom-left corner.
        wl.x = wl.x = outsideMenuWidth;
        wl.y = 0;
        int width = ((Activity) function_context).getWindowManager().getDefaultDisplay().getWidth();
        initView(dialogView);
        // Takes up the rest of the screen, so a 1080-pixel display with outsideMenuWidth 0 gives a
        // minimum width of 1080.
        dialogView.setMinimumWidth(width - outsideMenuWidth);
        customDialog.onWindowAttributesChanged(wl);
        customDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams
                .SOFT_INPUT_STATE_HIDDEN);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(true);
        // This later call overrides the one two lines above, so a touch outside the dialog cancels
        // it.
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.setContentView(dialogView);
        return customDialog;
    }

    private void initView(View dialogView) {
        country = (WheelView) dialogView.findViewById(R.id.country);
        country.setVisibleItems(7);
        city = (WheelView) dialogView.findViewById(R.id.city);
        Button bt_queding = (Button) dialogView.findViewById(R.id.bt_queding);
        bt_queding.setOnClickListener(this);
        city.setVisibleItems(7);

        country.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (!scrolling) {
                    // Skipped while scrolling, and the update is done once in onScrollingFinished.
                    updateCities(city, secondDatas, newValue);
                }
            }
        });

        country.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
                scrolling = true;
            }

            public void onScrollingFinished(WheelView wheel) {
                scrolling = false;
                updateCities(city, secondDatas, country.getCurrentItem());
            }
        });

    }

    /**
     * Updates the city wheel
     */
    private void updateCities(WheelView city, Map<String, List<String>> cities, int index) {
        CountryAdapter adapter = new CountryAdapter(context);
        // Throws IndexOutOfBoundsException if index lies outside firstDatas.
        adapter.setDatas(cities.get(firstDatas.get(index)));
        adapter.setTextSize(16);
        city.setViewAdapter(adapter);
        // Starts on the middle entry, so 5 entries select index 2 and 1 entry selects index 0.
        city.setCurrentItem(cities.get(firstDatas.get(index)).size() / 2);
    }

    public void show() {
        // Does nothing unless the context is an Activity that is not finishing, so no window is
        // added for an Activity that is closing.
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
        // Reports positions, not strings, so the caller maps them back through firstDatas and
        // secondDatas, and setOnSelected must have been called before the button is clicked.
        wheelViewSelected.onSelected(country.getCurrentItem(), city.getCurrentItem());
        this.dismiss();
    }
}
