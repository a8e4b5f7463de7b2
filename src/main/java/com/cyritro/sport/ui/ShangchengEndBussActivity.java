/*
 * An order-detail screen for a finished order. initView looks up the address, fee, list, courier
 * and order-number views, and setListener gives two buttons their dialogs. The after-sale button
 * opens a three-choice list, and its second choice opens a further two-button dialog. The delete
 * button opens a confirm dialog.
 */
package com.cyritro.sport.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyritro.sport.R;

public class ShangchengEndBussActivity extends BaseActivity {
    private TextView tv_dingdan_name;
    private TextView tv_dingdan_phone;
    private TextView tv_dingdan_address1;
    private TextView tv_dingdan_address2;
    private TextView tv_dingdan_yunfei;
    private ListView lv_dingdan;
    private TextView tv_dingdan_jifen;
    private TextView tv_dingdan_dixian;
    private TextView tv_dingdan_count;
    private TextView tv_dingdan_kuaidi;
    private TextView tv_dingdan_bianhao;
    private TextView tv_dingdan_shanchu;
    private TextView tv_dingdan_bussend;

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
        tv_dingdan_kuaidi = (TextView) findViewById(R.id.tv_dingdan_kuaidi);
        tv_dingdan_bianhao = (TextView) findViewById(R.id.tv_dingdan_bianhao);
        tv_dingdan_shanchu = (TextView) findViewById(R.id.tv_dingdan_shanchu);
        tv_dingdan_bussend = (TextView) findViewById(R.id.tv_dingdan_bussend);

    }

    @Override
    public void setListener() {

        tv_dingdan_bussend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ShangchengEndBussActivity.this);
                // The id passed to onClick is the index of the picked item: 0 for 联系客服, 1 for
                // 申请退货, 2 for 取消.
                builder.setItems(new String[]{"联系客服", "申请退货", "取消"},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Picking an item already closes a list built with setItems, so
                                // each case runs after the list is gone.
                                switch (id) {
                                    //联系客服
                                    case 0:
                                        break;
                                    //申请退货
                                    case 1:
                                        // This builder is a local of the item listener's onClick,
                                        // separate from the outer one, and opens a second dialog
                                        // once the list has closed.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(ShangchengEndBussActivity.this);
                                        builder.setTitle("后台获取数据");
                                        // An AlertDialog closes itself when either button is
                                        // pressed, so these handlers need no dismiss call.
                                        builder.setPositiveButton("继续退货", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                                        builder.setNegativeButton("联系客服", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                                        builder.create().show();
                                        break;
                                    //取消
                                    case 2:
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        });
                builder.create().show();
            }
        });

        tv_dingdan_shanchu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Opens a confirm dialog before any deletion; 确定 and 取消 both close it.
                AlertDialog.Builder builder = new AlertDialog.Builder(ShangchengEndBussActivity.this);
                builder.setTitle("删除订单");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });

    }

    @Override
    public void processLogic() {

    }


    @Override
    public int setLayoutId() {
        return R.layout.activity_bussend;

    }

}
