/*
 * Bottom-anchored, full-width dialog holding a wheel with five visible rows. setDatas fills the
 * wheel through a CountryAdapter and resets it to the first entry. Confirming closes the dialog
 * and passes the wheel's current index to the listener.
 */
package com.cyritro.sport.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.cyritro.sport.R;
import com.cyritro.sport.ui.CountryAdapter;
import com.cyritro.sport.ui.OnWheelViewSelected;
import com.cyritro.sport.widget.WheelView;

import java.util.List;

/**
 * Bottom wheel for picking a ticket area; confirming reports the chosen index to the listener.
 */
public class SelecteTicket extends Dialog {
    private final WheelView wheel;
    private OnWheelViewSelected onSelected;

    public SelecteTicket(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_selecte_ticket);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Set after setContentView; matching the parent width makes the sheet span the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wheel = (WheelView) findViewById(R.id.wv_ticket);
        wheel.setVisibleItems(5);
        findViewById(R.id.bt_ticket_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onSelected != null) {
                    // The second argument is always 0 here, so only the first carries the choice.
                    onSelected.onSelected(wheel.getCurrentItem(), 0);
                }
            }
        });
    }

    public void setDatas(List<String> datas) {
        CountryAdapter adapter = new CountryAdapter(getContext());
        adapter.setDatas(datas);
        wheel.setViewAdapter(adapter);
        // Reset to 0 so a new list never keeps the index from the previous one.
        wheel.setCurrentItem(0);
    }

    public void setOnSelected(OnWheelViewSelected onSelected) {
        this.onSelected = onSelected;
    }
}
