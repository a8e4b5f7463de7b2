/*
 * Walks the ticket purchase and order screens against the test server. ticketIndex builds the
 * match-on-sale index, stores it in shared preferences under the home screen's cache key and
 * returns it for the intent; buyer posts a contact to the server. The first test drives the select
 * screen through its validation toasts, picks a buyer via the person screen and hands back its
 * result, chooses a seat, confirms the order and reaches payment. The second creates an order
 * directly through the API and checks that my-orders lists it and reopens its payment.
 */
package com.cyritro.sport.live;

import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.TicketIndexBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.ui.MineOrderActivity;
import com.cyritro.sport.ui.MyTicketsAct;
import com.cyritro.sport.ui.PayAllWayActivity1;
import com.cyritro.sport.ui.SelectPersonActivity;
import com.cyritro.sport.ui.SelectTicketActivity;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Buying match tickets through the old flow, then my ticket orders. */
public class TicketTest extends LiveBase {

    /**
     * Pops the next recorded activity start, or null when none is left; each call consumes the
     * intent it returns.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The ticket index of the match on sale as the home screen caches it (/ticket/index.json is not served). */
    private static BaseDataBean<TicketIndexBean> ticketIndex() {
        TicketIndexBean.TicketInfo info = new TicketIndexBean.TicketInfo();
        info.matchId = 303;
        info.canBuyNum = 2;
        info.homeTeamName = "蓝城FC";
        info.awayTeamName = "西山队";
        info.matchPlace = "蓝城体育场";
        BaseDataBean<TicketIndexBean> index = new BaseDataBean<>();
        index.code = 100;
        index.data = new TicketIndexBean();
        index.data.ticketInfo = info;
        // The same object goes into the intent and, serialized with fastjson, into shared
        // preferences, so both reads see one match, id 303, the id the second test orders on.
        SharedPreferencesUtil.saveStringData(RuntimeEnvironment.getApplication(), Constant.TICKETINDEX, JSON.toJSONString(index));
        return index;
    }

    private static void buyer(JSONObject user, String name, String cardno) throws Exception {
        // Each call creates a server-side contact for this user; the person screen and the
        // contacts list read these back.
        post("ticket/createConcacts.json", "access_token", user.getString("access_token"), "name", name,
                "cardtype", "身份证", "cardno", cardno, "phone", "13912345678");
    }

    @Test
    public void pickBuyerAndSeatConfirmAndPay() throws Exception {
        buyer(signedIn(), "张三", "410101199001011234");
        SelectTicketActivity select = start(SelectTicketActivity.class, new Intent().putExtra("TicketIndexBean", ticketIndex()));
        GridView seats = select.findViewById(R.id.gv_tickets);
        // The seat grid fills asynchronously from the server, so the test waits for all three
        // entries before tapping any.
        waitFor("seats", () -> seats.getAdapter().getCount() == 3);
        // The first tap without a code stops at the code prompt and the second, with a code, at
        // the buyer prompt, showing the checks run in that order.
        click(select, R.id.tv_createOrders);
        assertEquals("请输入验证码", toast());
        type(select, R.id.et_yanzhengma, "8k3d");
        click(select, R.id.tv_createOrders);
        assertEquals("请选择购票人", toast());

        while (started() != null) ;
        // The drain just before means the intent read next is the one this tap starts.
        click(select, R.id.rl_add);
        Intent pick = started();
        SelectPersonActivity person = start(SelectPersonActivity.class, pick);
        ListView people = person.findViewById(R.id.lv_person);
        // The list carries a header, so its adapter is a HeaderViewListAdapter; counting on the
        // wrapped contacts adapter leaves the header rows out.
        BaseAdapter contacts = (BaseAdapter) ((HeaderViewListAdapter) people.getAdapter()).getWrappedAdapter();
        waitFor("buyers", () -> contacts.getCount() == 1);
        contacts.getView(0, null, people).performClick();
        click(person, R.id.tv_sure);
        // The person screen's result intent is delivered back to the select screen by hand, with
        // request code 1.
        shadowOf(select).receiveResult(pick, 1, shadowOf(person).getResultIntent());

        // With a buyer and a seat chosen, the order button passes its checks and the select screen
        // finishes, which the wait below relies on before reading the started order screen.
        seats.performItemClick(seats.getAdapter().getView(0, null, seats), 0, 0);
        click(select, R.id.tv_createOrders);
        waitFor("order confirmed", select::isFinishing);
        MyTicketsAct order = start(MyTicketsAct.class, started());
        assertEquals("¥80.0", ((TextView) order.findViewById(R.id.tv_total_price)).getText().toString());
        click(order, R.id.bt_queding);
        waitFor("payment screen", () -> PayAllWayActivity1.class.getName().equals(nextScreen()));
    }

    @Test
    public void myOrdersShowTheUnpaidOrderAndReopenItsPayment() throws Exception {
        JSONObject user = signedIn();
        buyer(user, "李四", "410101199202022345");
        // The user has just this one contact, so entry 0 of the server's list is the one created
        // above.
        int concact = post("ticket/concactsList.json", "access_token", user.getString("access_token"))
                .getJSONObject("data").getJSONArray("contacts").getJSONObject(0).getIntValue("concactId");
        // Orders one ticket with indexed form fields and never pays, so my-orders shows it with a
        // remaining payment time.
        post("ticket/firmOrder.json", "access_token", user.getString("access_token"), "matchId", "303", "isCredits", "0",
                "orderTickets[0].ticketId", "3032", "orderTickets[0].concactId", "" + concact,
                "orderTickets[0].regionCode", "B", "orderTickets[0].regionNo", "2");
        MineOrderActivity orders = start(MineOrderActivity.class, new Intent());
        waitFor("orders", () -> text(orders, "剩余支付时间") != null);
        assertNotNull(text(orders, "李四"));

        ListView list = orders.findViewById(R.id.lv_mine_order);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Tapping the first row records a start whose intent opens the order screen for this
        // order.
        MyTicketsAct pay = start(MyTicketsAct.class, started());
        // The total is polled rather than read once, since the order details load after the screen
        // starts.
        waitFor("unpaid order", () -> "¥120.0".equals(((TextView) pay.findViewById(R.id.tv_total_price)).getText().toString()));
        click(pay, R.id.bt_queding);
        waitFor("payment screen", () -> PayAllWayActivity1.class.getName().equals(nextScreen()));
    }
}
