package com.cyritro.sport.ui.orderPerson;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyritro.sport.ui.PayAllWayActivity1;
import com.cyritro.sport.ui.orderPerson.bean.AppMallOrderResponsBean;

/**
 * Opens the payment screen (PayAllWayActivity1) for an order of the shop, an H5 page or a
 * recharge. The screen is the same whatever kind of order it is, so the kind and its extra text
 * are not passed on.
 */
public class PayAllWayActivity {
    public static void startPayAllWayActivityForresult(Context context, int requestCode, AppMallOrderResponsBean mall) {
        startPayAllWayActivityForresult(context, requestCode, mall, 0, null);
    }

    public static void startPayAllWayActivityForresult(Context context, int requestCode, AppMallOrderResponsBean mall,
                                                       int kind, String extra) {
        Intent intent = new Intent(context, PayAllWayActivity1.class).putExtra(PayAllWayActivity1.PAYRESULT_KEY, mall);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
