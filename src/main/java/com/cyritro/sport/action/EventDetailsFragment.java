/*
 * Reuses the sign-up layout and writes a fixed text into its count field; it sends no request, and
 * its listener and logic hooks only call the base class.
 */
package com.cyritro.sport.action;

import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.interfacedefine.ActivityEnventBase;

public class EventDetailsFragment extends ActivityEnventBase {
    @Override
    public int acSetLayoutId() {
        return R.layout.fragment_eventapply;
    }

    @Override
    public void acInitView() {
        super.acInitView();
        TextView tv_person = (TextView) view.findViewById(R.id.tv_person);
        tv_person.setText("12333");
    }

    @Override
    public void acSetListener() {
        super.acSetListener();
    }

    @Override
    public void acProcessLogic() {
        super.acProcessLogic();
    }
}
