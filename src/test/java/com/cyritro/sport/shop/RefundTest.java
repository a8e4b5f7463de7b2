package com.cyritro.sport.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.cyritro.sport.R;
import com.cyritro.sport.bean.ShangChengGoodDetail;
import com.cyritro.sport.ui.ShangChengShenqingTuihuo;
import com.cyritro.sport.ui.ShangChengShenqingTuikuan;
import com.cyritro.sport.ui.ShangChengWaitForFahuo;
import com.cyritro.sport.ui.orderPerson.CommodityOrderListActivity;
import com.cyritro.sport.ui.orderPerson.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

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

    /** 申请退货 on a shipped order waits for the return pre-check: the server's refusal shows, and no return dialog. */
    @Test
    public void applyingForAReturnWaitsForThePreCheck() throws Exception {
        String orderId = placedOrder(login());
        start(OrderDetailActivity.class, new Intent().putExtra(CommodityOrderListActivity.ORDERID, Integer.parseInt(orderId)));
        Intent toDetail = next(ShangChengWaitForFahuo.class);
        ShangChengGoodDetail order = (ShangChengGoodDetail) toDetail.getSerializableExtra("gooddetail");
        order.orderStatus = 30; // shown as shipped; the server has it unpaid and refuses the pre-check
        ShangChengWaitForFahuo detail = start(ShangChengWaitForFahuo.class, toDetail.putExtra("gooddetail", order));
        click(detail, R.id.tv_shouhou);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        ShadowToast.reset();
        shadowOf(menu).clickOnItem(1);
        assertSame(menu, ShadowAlertDialog.getLatestAlertDialog()); // nothing to decide on before the answer
        waitFor("the pre-check's answer", () -> toast() != null);
        assertEquals("订单当前状态不能进行此操作", toast());
        assertSame(menu, ShadowAlertDialog.getLatestAlertDialog());
    }
}
