package com.cyritro.sport.ui.orderPerson;

import android.app.Activity;
import android.content.Intent;

import com.cyritro.sport.ui.ShangChengShenqingTuihuo;
import com.cyritro.sport.ui.ShangChengShenqingTuikuan;
import com.cyritro.sport.ui.orderPerson.bean.CommodityOrderBean;

/**
 * Opens the return request for an order: 0 returns the goods (ShangChengShenqingTuihuo), 1 asks
 * for the money back only (ShangChengShenqingTuikuan).
 */
public class GoodsRetrunActivity {
    public static void startGoodsRetrunActivityForresult(Activity activity, CommodityOrderBean bean, int index, int requestCode) {
        Intent intent = new Intent(activity, index == 0 ? ShangChengShenqingTuihuo.class : ShangChengShenqingTuikuan.class);
        intent.putExtra("orderId", String.valueOf(bean.orderId));
        activity.startActivityForResult(intent, requestCode);
    }
}
