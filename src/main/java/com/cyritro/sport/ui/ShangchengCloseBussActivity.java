/*
 * An order-detail screen that looks up its address, fee, list and total views and runs a
 * countdown. When the countdown finishes, the close-order button stops taking clicks. setListener
 * uses the countdown and the button found in initView, so the views must be looked up first.
 */
package com.cyritro.sport.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.view.CountDownView;

public class ShangchengCloseBussActivity extends BaseActivity {
    private TextView tv_dingdan_name;
    private TextView tv_dingdan_phone;
    private TextView tv_dingdan_address1;
    private TextView tv_dingdan_address2;
    private TextView tv_dingdan_yunfei;
    private ListView lv_dingdan;
    private TextView tv_dingdan_jifen;
    private TextView tv_dingdan_dixian;
    private TextView tv_dingdan_count;
    private TextView tv_delectbuss;
    private CountDownView dingdan_countdown;
    private TextView tv_dingdan_closebuss;
    private ImageView iv_closebuss;

    @Override
    public void initView() {
        // The title text is set through BaseActivity's initTitle.
        this.initTitle("订单支付");
        tv_dingdan_name = (TextView) findViewById(R.id.tv_dingdan_name);
        tv_dingdan_phone = (TextView) findViewById(R.id.tv_dingdan_phone);
        tv_dingdan_address1 = (TextView) findViewById(R.id.tv_dingdan_address1);
        tv_dingdan_address2 = (TextView) findViewById(R.id.tv_dingdan_address2);
        tv_dingdan_yunfei = (TextView) findViewById(R.id.tv_dingdan_yunfei);
        lv_dingdan = (ListView) findViewById(R.id.lv_dingdan);
        tv_dingdan_jifen = (TextView) findViewById(R.id.tv_dingdan_jifen);
        tv_dingdan_dixian = (TextView) findViewById(R.id.tv_dingdan_dixian);
        tv_dingdan_count = (TextView) findViewById(R.id.tv_dingdan_count);
        tv_delectbuss = (TextView) findViewById(R.id.tv_delectbuss);
        dingdan_countdown = (CountDownView) findViewById(R.id.dingdan_countdown);
        tv_dingdan_closebuss = (TextView) findViewById(R.id.tv_dingdan_closebuss);

    }

    @Override
    public void setListener() {

        // The finish listener is attached before the countdown value is set.
        dingdan_countdown.setOnFinishedListener(new CountDownView.OnFinishedListener() {
            @Override
            public void onFinished() {
                // Only clickability changes; the button's look and visibility are left as they
                // are.
                tv_dingdan_closebuss.setClickable(false);
            }
        });

        // The countdown starts from 7263200; at 1000 per second that is 7263.2 seconds, just over
        // two hours and one minute.
        dingdan_countdown.setMills(7263200L);


        tv_delectbuss.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void processLogic() {

    }


    @Override
    public int setLayoutId() {
        return R.layout.activity_closebuss;

    }

}
