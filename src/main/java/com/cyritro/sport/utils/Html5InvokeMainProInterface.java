package com.cyritro.sport.utils;

import android.content.Context;
import android.content.Intent;

import com.cyritro.sport.data.Constant;
import com.cyritro.sport.ui.BindingPhoneActivity;
import com.cyritro.sport.ui.JYLoginActivity;

/**
 * A web page asks the app to log in or to bind a phone. The action code is kept in
 * Constant.HTML_REQUEST_ACTION so the page's activity can answer the page in onResume.
 */
public class Html5InvokeMainProInterface {

    public static void NeedLogin(int action, Context context) {
        Constant.HTML_REQUEST_ACTION = action;
        start(context, new Intent(context, JYLoginActivity.class));
    }

    public static void NeedBindPhone(int action, Context context) {
        Constant.HTML_REQUEST_ACTION = action;
        start(context, new Intent(context, BindingPhoneActivity.class));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
