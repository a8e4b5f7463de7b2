package com.cyritro.sport.shop;

import android.app.Activity;
import android.content.Intent;

import com.cyritro.sport.R;
import com.cyritro.sport.ui.ShangChengShenqingTuihuo;
import com.cyritro.sport.ui.ShangChengShenqingTuikuan;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * Returns and refunds, as far as they are reachable: no order gets paid here, so the return and refund forms are
 * tried on an unpaid order and the server's answer for that order must come back.
 */
public class RefundTest extends ShopScreens {

    @Test
    public void returnAndRefundFormsAskForTheirOrder() throws Exception {
        String orderId = placedOrder(login());
        for (Class<? extends Activity> form : java.util.Arrays.asList(ShangChengShenqingTuihuo.class, ShangChengShenqingTuikuan.class)) {
            Activity screen = start(form, new Intent().putExtra("orderId", orderId));
            type(screen, R.id.et_post_content, "尺码不合适");
            type(screen, R.id.et_phone, "13800000001");
            ShadowToast.reset();
            click(screen, R.id.tv_tuihuo);
            waitFor("answer", () -> toast() != null);
            assertEquals(form.getSimpleName(), "订单当前状态不能进行此操作", toast());
        }
    }
}
