/*
 * Follows a mall order through the shop server: buy now with an address added on the way, the
 * unpaid order in the order list, a payment through the channel screen, and cancelling from the
 * detail. Later tests start from placedOrder and take the intent OrderDetailActivity starts. They
 * change the ShangChengGoodDetail inside it and start ShangChengWaitForFahuo with it to show a
 * notice or ticket holders. The last test places 21 orders and checks that paging adds only a
 * footer. Each screen is started by the test, so results go back by hand with receiveResult.
 */
package com.cyritro.sport.shop;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.cyritro.sport.R;
import com.cyritro.sport.bean.ShangChengGoodDetail;
import com.cyritro.sport.ui.CommodityDetailAct;
import com.cyritro.sport.bean.o2o.ZhiFuJieGuoActivity;
import com.cyritro.sport.ui.PayAllWayActivity1;
import com.cyritro.sport.ui.ShangChengDingDan;
import com.cyritro.sport.ui.ShangChengWaitForFahuo;
import com.cyritro.sport.ui.orderPerson.OrderDetailActivity;
import com.cyritro.sport.ui.orderPerson.CommodityAddressListActivity;
import com.cyritro.sport.ui.orderPerson.CommodityOrderListActivity;
import com.cyritro.sport.ui.orderPerson.CommoditySettlementActivity;
import com.cyritro.sport.ui.orderPerson.ShangchengOrderAdressAct;

import com.pingplusplus.android.PaymentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buy now with a new address, find the order unpaid, pay it outside (still unpaid), cancel it. */
public class OrderTest extends ShopScreens {

    @Test
    public void anOrderPlacedWithANewAddressWaitsForPayment() throws Exception {
        login();
        CommodityDetailAct goods = start(CommodityDetailAct.class, detail(502, "球迷围巾", 79f, 59f));
        click(goods, R.id.detail_buy_now);
        // The quantity label shows that the buy sheet is open; confirming follows without choosing
        // a spec.
        waitText(goods, "购买数量");
        click(goods, R.id.bt_bye);
        CommoditySettlementActivity settle = start(CommoditySettlementActivity.class, next(CommoditySettlementActivity.class));
        click(settle, R.id.bt_settle_submit);
        // Submitting without an address stops at this toast, before the pay screen opens.
        assertEquals("请填写您的订单地址", toast());
        click(settle, R.id.tv_settle_address);
        Intent toList = next(CommodityAddressListActivity.class);
        CommodityAddressListActivity list = start(CommodityAddressListActivity.class, toList);
        newAddress(list);
        // Tapping the first address row leaves a result on the list, which is passed to the
        // settlement screen below.
        views(list.getWindow().getDecorView(), R.id.iv_check).get(0).performClick();
        shadowOf(settle).receiveResult(toList, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertTrue(texts(settle), texts(settle).contains("张三  13800000001\n河南省郑州市金水区经八路街道经八路1号"));
        click(settle, R.id.bt_settle_submit);
        PayAllWayActivity1 pay = start(PayAllWayActivity1.class, next(PayAllWayActivity1.class));
        // 69.00 is the 59.00 scarf plus 10.00, the same total the order list shows below.
        assertTrue(texts(pay), texts(pay).contains("订单金额： ¥69.00") && texts(pay).contains("商品名称：球迷围巾"));
        CommodityOrderListActivity orders = start(CommodityOrderListActivity.class, new Intent());
        waitText(orders, "立即支付");
        // The row reads status, name, unit price, quantity and total, each in its own TextView.
        assertTrue(texts(orders), texts(orders).contains("等待支付|球迷围巾|¥59.00|1|¥69.00|"));
    }

    @Test
    public void payingThroughAnOutsideChannelLeavesTheOrderUnpaid() throws Exception {
        String orderId = placedOrder(login());
        CommodityOrderListActivity orders = start(CommodityOrderListActivity.class, new Intent());
        waitText(orders, "立即支付");
        clickable(find(orders.getWindow().getDecorView(), "立即支付")).performClick();
        PayAllWayActivity1 pay = start(PayAllWayActivity1.class, next(PayAllWayActivity1.class));
        click(pay, R.id.ll_ali_pay);
        click(pay, R.id.bt_zhifu);
        // The pay screen asks for an activity by class name. A copy of that intent keeps its
        // extras but is sent to the payment library's PaymentActivity, and the result of that
        // activity is fed back to the pay screen.
        Intent toChannel = next("com.cyritro.sport.wxapi.WXPayEntryActivity");
        PaymentActivity channel = start(PaymentActivity.class, new Intent(toChannel).setClass(pay, PaymentActivity.class));
        shadowOf(pay).receiveResult(toChannel, shadowOf(channel).getResultCode(), shadowOf(channel).getResultIntent());
        ZhiFuJieGuoActivity result = start(ZhiFuJieGuoActivity.class, next(ZhiFuJieGuoActivity.class));
        assertTrue(texts(result), texts(result).contains("取消") && texts(result).contains("商品名称：球迷围巾X1"));
        // After the channel returns, the server still has the order at status 10.
        assertEquals(10, order(orderId).getIntValue("orderStatus"));
    }

    @Test
    public void anUnpaidOrderIsCancelledFromItsDetail() throws Exception {
        String orderId = placedOrder(login());
        CommodityOrderListActivity orders = start(CommodityOrderListActivity.class, new Intent());
        waitText(orders, "立即支付");
        clickable(find(orders.getWindow().getDecorView(), "球迷围巾")).performClick();
        // The screen this starts is taken from the queue by next and used as the order's detail.
        start(OrderDetailActivity.class, next(OrderDetailActivity.class));
        ShangChengWaitForFahuo detail = start(ShangChengWaitForFahuo.class, next(ShangChengWaitForFahuo.class));
        assertTrue(texts(detail), texts(detail).contains("球迷围巾"));
        click(detail, R.id.tv_quxiaoorder);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("cancel answer", detail::isFinishing);
        assertEquals("订单已取消", toast());
        // The server then has status 0 for the order, and a fresh order list shows it closed.
        assertEquals(0, order(orderId).getIntValue("orderStatus"));
        CommodityOrderListActivity again = start(CommodityOrderListActivity.class, new Intent());
        waitText(again, "交易关闭");
    }

    /** A notice on the order's first good is shown in its container above the order. */
    @Test
    public void theNoticeOfTheFirstGoodIsShown() throws Exception {
        String orderId = placedOrder(login());
        start(OrderDetailActivity.class, new Intent().putExtra(CommodityOrderListActivity.ORDERID, Integer.parseInt(orderId)));
        Intent toDetail = next(ShangChengWaitForFahuo.class);
        // The order travels in the gooddetail extra, so the test can change it before the detail
        // screen reads it.
        ShangChengGoodDetail order = (ShangChengGoodDetail) toDetail.getSerializableExtra("gooddetail");
        ShangChengGoodDetail.Goods good = order.goods.get(0);
        // Notice is an inner class, so it is built through the good that will hold it.
        good.notice = good.new Notice();
        good.notice.title = "发货提醒";
        good.notice.content = "下单后三日内发货";
        ShangChengWaitForFahuo detail = start(ShangChengWaitForFahuo.class, toDetail.putExtra("gooddetail", order));
        // The ll_teti container is expected to be shown once the first good has a notice.
        assertTrue(detail.findViewById(R.id.ll_teti).isShown());
        assertTrue(texts(detail), texts(detail).contains("发货提醒|下单后三日内发货|"));
    }

    /** A ticket order lists its ticket holders, each with the seat of the ticket. */
    @Test
    public void aTicketOrderShowsItsHolders() throws Exception {
        String orderId = placedOrder(login());
        start(OrderDetailActivity.class, new Intent().putExtra(CommodityOrderListActivity.ORDERID, Integer.parseInt(orderId)));
        Intent toDetail = next(ShangChengWaitForFahuo.class);
        ShangChengGoodDetail order = (ShangChengGoodDetail) toDetail.getSerializableExtra("gooddetail");
        // The first good gets goodsType 2 and a seat; the holder grid is then expected to pair
        // each holder's name with that seat.
        order.goods.get(0).goodsType = 2;
        order.goods.get(0).seat = "东看台3排8座";
        ShangChengGoodDetail.BuyPerson holder = order.new BuyPerson();
        holder.name = "张三";
        // A single holder in a mutable list, so the grid has one cell.
        order.ticketholderInfo = new ArrayList<>(Collections.singletonList(holder));
        ShangChengWaitForFahuo detail = start(ShangChengWaitForFahuo.class, toDetail.putExtra("gooddetail", order));
        GridView holders = (GridView) detail.findViewById(R.id.gv_order_txt);
        // Builds the first cell straight from the adapter, so the check does not wait for the
        // grid's layout.
        assertEquals("张三\n东看台3排8座|", texts(holders.getAdapter().getView(0, null, holders)));
    }

    /** Scrolling to the end of the mall order list adds the next page: 21 orders, each shown once. */
    @Test
    public void theNextPageOfMallOrdersAddsTheRestOnce() throws Exception {
        String token = login();
        // All 21 unpaid orders are placed with the same token before the screen opens.
        for (int i = 0; i < 21; i++) placedOrder(token);
        ShangChengDingDan screen = start(ShangChengDingDan.class, new Intent());
        RecyclerView orders = (RecyclerView) screen.findViewById(R.id.lv_ss);
        // The first page is expected to hold all 21; scrolling to index 20, the last, then asks
        // for the next page.
        waitFor("the first page", () -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == 21);
        orders.smoothScrollToPosition(20);
        waitFor("the next page", () -> orders.getAdapter().getItemCount() > 21);
        assertEquals(22, orders.getAdapter().getItemCount()); // 21 orders and the footer
    }

    /** Adds an address through the form the list opens. */
    private static void newAddress(CommodityAddressListActivity list) {
        click(list, R.id.tv_add_address);
        Intent toForm = next(ShangchengOrderAdressAct.class);
        ShangchengOrderAdressAct form = filledAddressForm(toForm);
        click(form, R.id.button1);
        waitFor("address saved", form::isFinishing);
        // The form's result goes back to the list by hand, and the list is then expected to show
        // the new detail address.
        shadowOf(list).receiveResult(toForm, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        waitText(list, "经八路1号");
    }
}
