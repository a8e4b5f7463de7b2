/*
 * Holds the mall order endpoint and submits a cart settlement through BaseActivity.postRequest,
 * passing the endpoint URL both as the address and as the request tag.
 */
package com.cyritro.sport.utils;

import android.util.Log;

import com.cyritro.sport.ui.BaseActivity;

import java.util.HashMap;

public class CommodityDateHelper {
    public static final String TEST_MALL_URL = "http://203.0.113.10:8081/mall/";

    //购物车提交
    public static final String COMMODITY_CART_SETTLEMENT_SUBMMIT = TEST_MALL_URL+"/app/order/submits.json";
    //购物车提交
    public static void settlementSubmmit(BaseActivity activity, String params, float useJycoin, String payPwd) {
        Log.e("AAA", "params====" + params + "---useJycoin--" + useJycoin);
        HashMap<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("params", params);
        requestMap.put("useJycoin", useJycoin);
        // payPwd is sent only when some coins are used; with zero coins the request carries just
        // params and useJycoin.
        if (useJycoin > 0) {
            requestMap.put("payPwd", payPwd);
        }
        activity.postRequest(COMMODITY_CART_SETTLEMENT_SUBMMIT, requestMap, COMMODITY_CART_SETTLEMENT_SUBMMIT);
    }
}
