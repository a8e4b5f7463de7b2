/*
 * Shows the outcome of a mall payment: status text, an icon, the order number, the price and a
 * goods label. The order bean and the outcome code arrive through the static setData, which must
 * be called before the activity starts, because initView immediately calls ShowIf, which reads
 * both. The result button opens ShangChengDingDan whatever the outcome.
 */
package com.cyritro.sport.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyritro.sport.R;
import com.cyritro.sport.bean.AppMallOrderResponsBean;

public class ZhiFuJieGuoActivity extends BaseActivity {
    private ImageView      iv_zhifu;//支付标志
    private TextView       tv_success;//成功失败 标志
    private TextView       tv_number;//订单编号
    private TextView       tv_name;//商品名称
    private TextView       tv_price;//价格
    private Button         bt_button;//按钮
    /**
     * 1 means paid, 0 means failed, and any other value is shown as cancelled.
     */
    private static int           ifsuccess;//判断支付成功或取消
    /**
     * Static, so it persists across instances until setData replaces it; it must be non-null and
     * hold at least one goods entry when ShowIf runs.
     */
    private static AppMallOrderResponsBean   mall;//订单信息实体

    /**
     * Stores the values that the next ShowIf call displays.
     */
    public static void setData(AppMallOrderResponsBean mall1, int ifsuccess1) {
        mall = mall1;
        ifsuccess = ifsuccess1;
    }

    @Override
    public int setLayoutId() {
        return R.layout.pay_result;
    }

    @Override
    public void initView(){
        iv_zhifu=(ImageView)findViewById(R.id.iv_zhifu);
        tv_success=(TextView)findViewById(R.id.tv_success);
        tv_number=(TextView)findViewById(R.id.tv_number);
        tv_name=(TextView)findViewById(R.id.tv_name);
        tv_price=(TextView)findViewById(R.id.tv_price);
        bt_button=(Button)findViewById(R.id.bt_button);
        // Every outcome opens the same screen; only the button's background changes with the
        // outcome.
        bt_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ZhiFuJieGuoActivity.this, ShangChengDingDan.class));

            }
        });
        ShowIf();
    }
    public void ShowIf() {
        // The total price is shown in every case, before the switch on the outcome.
        tv_price.setText(String.valueOf(mall.totalPrice ));
        switch (ifsuccess) {
            case 1:
                tv_success.setText("支付成功");
                tv_number.setText("订单号：" + mall.orderNo);
                // The label rule is repeated in each branch. Several entries give the first name
                // plus the entry count, so [A, B] becomes "商品名称：A等2件商品". A single entry with
                // quantity 3 becomes "商品名称：A等3件商品", and a single entry with quantity 1 shows just
                // its name.
                if (mall.goods.size() > 1) {
                            tv_name.setText("商品名称：" + mall.goods.get(0).goodsName + "等" + mall.goods.size() + "件商品");
                } else if (mall.goods.get(0).goodsNum > 1) {
                            tv_name.setText("商品名称：" + mall.goods.get(0).goodsName + "等" + mall.goods.get(0).goodsNum + "件商品");
                } else
                    tv_name.setText("商品名称：" + mall.goods.get(0).goodsName);
                iv_zhifu.setImageResource(R.drawable.lvcha);
                bt_button.setBackgroundResource(R.drawable.chakandingdan);
                break;

            // Failure and cancel share the red icon and the pay-again button background; they
            // differ only in the status text.
            case 0:
                tv_success.setText("支付失败");
                tv_number.setText("订单号：" + mall.orderNo);
                if (mall.goods.size() > 1) {
                    tv_name.setText("商品名称：" + mall.goods.get(0).goodsName + "等" + mall.goods.size() + "件商品");
                } else if (mall.goods.get(0).goodsNum > 1) {
                    tv_name.setText("商品名称：" + mall.goods.get(0).goodsName + "等" + mall.goods.get(0).goodsNum + "件商品");
                } else
                    tv_name.setText("商品名称：" + mall.goods.get(0).goodsName);
                iv_zhifu.setImageResource(R.drawable.hongcha);
                bt_button.setBackgroundResource(R.drawable.chongxinzhifu);
                break;

            // Any code other than 0 or 1 is treated as cancelled.
            default:
                tv_success.setText("取消");
                if (mall.goods.size() > 1) {
                    tv_name.setText("商品名称：" + mall.goods.get(0).goodsName + "等" + mall.goods.size() + "件商品");
                } else if (mall.goods.get(0).goodsNum > 1) {
                    tv_name.setText("商品名称：" + mall.goods.get(0).goodsName + "等" + mall.goods.get(0).goodsNum + "件商品");
                } else
                    tv_name.setText("商品名称：" + mall.goods.get(0).goodsName);
                tv_number.setText("订单号：" + mall.orderNo);
                iv_zhifu.setImageResource(R.drawable.hongcha);
                bt_button.setBackgroundResource(R.drawable.chongxinzhifu);
                break;
        }
    }
}
