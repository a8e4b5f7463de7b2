/*
 * Collects an average cost per team as free text and returns it to the starting activity. The
 * header's right-hand view, labelled "完成", is the only click target. Tapping it with an empty
 * field shows a toast and keeps the screen open; otherwise the text goes back under "cost" with
 * result code 2 and the activity finishes.
 */
package com.cyritro.sport.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyritro.sport.R;

public class DatYQcostActivity extends BaseActivity {
    private TextView tv_right;
    private EditText ed_teamcost;

    @Override
    public void initView() {
        ed_teamcost = (EditText) findViewById(R.id.ed_teamcost);
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        txt_title.setText("添加球队");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("完成");
    }

    @Override
    public void setListener() {
        // The activity itself is the listener, so taps arrive in onClick below.
        tv_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                // Only emptiness is checked; the text is passed on as typed, not parsed as a
                // number.
                if (TextUtils.isEmpty(ed_teamcost.getText().toString())) {
                    toast("请填写队均费用");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("cost", ed_teamcost.getText().toString());
                setResult(2, intent);
                finish();
                break;
        }
    }

    @Override
    public void processLogic() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.convention_yqcost;
    }
}
