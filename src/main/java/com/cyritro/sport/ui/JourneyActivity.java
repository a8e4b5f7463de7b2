/*
 * Shows a fixed screen from the guansai_journey layout with a title and a back button that closes
 * it; initView finds the header views, processLogic sets their visibility and title, and onClick
 * handles only the back button.
 */
package com.cyritro.sport.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyritro.sport.R;

public class JourneyActivity extends BaseActivity {

    ImageButton imgbtn_left, imgbtn_right;
    TextView txt_title;

    @Override
    public void initView() {
        imgbtn_left = (ImageButton) findViewById(R.id.imgbtn_left);
        imgbtn_right = (ImageButton) findViewById(R.id.imgbtn_right);
        txt_title = (TextView) findViewById(R.id.txt_title);
    }

    @Override
    public void setListener() {
        // Only the back button is registered, so it is the only id onClick receives.
        imgbtn_left.setOnClickListener(this);
    }

    @Override
    public void processLogic() {
        imgbtn_left.setVisibility(View.VISIBLE);
        imgbtn_right.setVisibility(View.GONE);
        txt_title.setText("征程");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtn_left://后退
                finish();
                break;
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.guansai_journey;
    }
}
