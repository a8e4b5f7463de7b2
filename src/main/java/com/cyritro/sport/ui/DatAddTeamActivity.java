/*
 * Shows the add-team layout with its title set and the header's right-hand text view made visible.
 * No click handler is attached here, and setListener and processLogic only run the BaseActivity
 * versions.
 */
package com.cyritro.sport.ui;

import android.view.View;
import android.widget.TextView;

import com.cyritro.sport.R;

public class DatAddTeamActivity extends BaseActivity {
    private TextView tv_right;

    @Override
    public void initView() {
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
         tv_right = (TextView) findViewById(R.id.tv_right);
        txt_title.setText("添加球队");
        tv_right.setVisibility(View.VISIBLE);
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    public void processLogic() {
        super.processLogic();
    }

    @Override
    public int setLayoutId() {
        return R.layout.convention_addteam;
    }
}
