/*
 * Shows the tickets of a pending match-ticket order with its total and an optional credit
 * discount, then sends the order on to payment. processLogic picks one of two modes. If the intent
 * carries a serialized order bean and credit info, the ticket list is built locally and the order
 * is firmed on the server before paying. Otherwise the extra is read as an existing order id and
 * the unpaid order is loaded from the server. Replies come back through onSuccess keyed by request
 * tag, which chains firm order, pay request and payment screen, while the ll_jifen tag carries the
 * credit on/off state read by the price and firm-order code.
 */
package com.cyritro.sport.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.MyTicketsActAdapter;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.OrderTicketsBean;
import com.cyritro.sport.bean.TicketConcactsListBean;
import com.cyritro.sport.bean.TicketIndexBean;
import com.cyritro.sport.bean.TicketNotpayOrderTicketBean;
import com.cyritro.sport.bean.TicketPayBean;
import com.cyritro.sport.bean.UserCredit;
import com.cyritro.sport.bean.o2o.AppMallOrderResponsBeanO2o;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The confirm button is made unclickable before each request and made clickable again on failure,
 * on a reply code other than 100, on a parse error and in onResume, so repeated taps do not send
 * duplicate orders.
 */
public class MyTicketsAct extends BaseActivity {
    /**
     * Intent extra key for the UserCredit object used to show and apply the credit discount.
     */
    public static final String JIFEN = "JIFEN";
    /**
     * Intent extra key that holds either a serialized BaseDataBean<OrderTicketsBean> or an order
     * id as an int or a string; which one it holds decides the mode.
     */
    public static String NOTPAYORDERTICKETTAG = "notpayOrderTicketTag";
    private Button bt_queding;
    private ListViewForScrollView lv_orders;
    MyTicketsActAdapter    ticketsActAdapter;
    private ImageView      iv_jifen;
    private TextView       tv_total_price;
    private TextView       tv_jifen;
    private LinearLayout   ll_jifen;
    /**
     * Filled in ticketFirmOrder by reading the intent extra again; the bean read in processLogic
     * is a local variable of the same name.
     */
    BaseDataBean<OrderTicketsBean> orderTicketsBean;
    /**
     * Amount handed to the payment screen in orderPayNow, set by showTotalPayedMoney after any
     * credit deduction.
     */
    private float shouldPayMoney = 0;
    private int activityFromflag = 1;//0 -- 表示从订单列表进来的，1 -- 表示从填写票务信息进来的
    private int orderId;
    /**
     * Comma-joined order ids from a successful firm-order reply; once set, later confirm taps pay
     * with these ids instead of creating the order again.
     */
    private String firmOrderTicketIds;

    @Override
    public int setLayoutId() {
        return R.layout.myticketsact;
    }

    @Override
    public void initView() {
        findViewById(R.id.imgbtn_left).setVisibility(View.VISIBLE);
        lv_orders = (ListViewForScrollView) findViewById(R.id.lv_orders);
        bt_queding = (Button) findViewById(R.id.bt_queding);

        iv_jifen = (ImageView) findViewById(R.id.iv_jifen);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        tv_jifen = (TextView) findViewById(R.id.tv_jifen);
        ll_jifen = (LinearLayout) findViewById(R.id.ll_jifen);

        ticketsActAdapter = new MyTicketsActAdapter(MyTicketsAct.this);
        lv_orders.setAdapter(ticketsActAdapter);

        initTitle("购票订单");
        // An empty tag means credits are off; it must be a String because the tag is cast to
        // String and checked with TextUtils.isEmpty.
        ll_jifen.setTag("");
    }

    @Override
    public void setListener() {
        bt_queding.setOnClickListener(this);
        ll_jifen.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_queding:
                if (activityFromflag == 0) {//0 -- 表示从订单列表进来的，1 -- 表示从填写票务信息进来的
                    try {
                        // Blocks repeat taps until onSuccess, onFailure or onResume makes the
                        // button clickable again.
                        bt_queding.setClickable(false);
                        HashMap<String, Object> params = new HashMap<String, Object>();
                        String orderTicketIds = "";
                        // Builds entries of the form orderId|ticketId|concactId, each with a
                        // leading comma; for example (12,5,7) and (12,6,8) give ",12|5|7,12|6|8".
                        for (TicketNotpayOrderTicketBean.NotpayOrderTicket order : notpayOrderTicketBean.data.notpayOrderTicketList) {
                            String tesoringStr = "," + order.orderId + "|" + order.ticketId + "|" + order.concactId;
                            orderTicketIds += tesoringStr;
                        }
                        // Removes only the first leading comma, giving "12|5|7,12|6|8"; an empty
                        // list leaves an empty string.
                        orderTicketIds = orderTicketIds.replaceFirst(",", "");

                        // Orders loaded from the order list are always paid without credits, since
                        // the credit row is hidden in that mode.
                        params.put("isCredits", 0);
                        params.put("orderTicketIds", orderTicketIds);
                        postRequest(Constant.TICKETPAY, params, Constant.TICKETPAY);
                    } catch (Exception e) {
                        bt_queding.setClickable(true);

                    }
                } else {
                    bt_queding.setClickable(false);
                    // Non-null only after a firm-order reply with code 100, so a retry after a
                    // failed pay request skips re-creating the order; the credit choice was
                    // already sent with the firm order.
                    if (firmOrderTicketIds != null) {
                        HashMap<String, Object> params = new HashMap<String, Object>();
                        params.put("orderTicketIds", firmOrderTicketIds);
                        postRequest(Constant.TICKETPAY, params, Constant.TICKETPAY);
                    } else {
                        ticketFirmOrder();
                    }
                }
                break;
            case R.id.ll_jifen:
                try {
                    // Credits can only be toggled when credit info exists; any exception here, for
                    // example when data is still null, is swallowed and the tap does nothing.
                    if (notpayOrderTicketBean.data.userCredits != null) {
                        if (TextUtils.isEmpty((String) ll_jifen.getTag())) {
                            ll_jifen.setTag("jifen");
                            iv_jifen.setBackgroundResource(R.drawable.selected_qiuyuan);
                        } else {
                            iv_jifen.setBackgroundResource(R.drawable.selected_qiuyuan_null);
                            ll_jifen.setTag("");
                        }
                    }
                    // Refreshes the button label and shouldPayMoney for the new toggle state.
                    showTotalPayedMoney();
                } catch (Exception e) {

                }
                break;

            default:
                break;
        }
    }

    private void ticketFirmOrder() {
        // Reads the order bean from the intent again because processLogic kept its copy only in a
        // local variable.
        orderTicketsBean = (BaseDataBean<OrderTicketsBean>) getIntent().getExtras().getSerializable(NOTPAYORDERTICKETTAG);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("matchId", orderTicketsBean.data.matchId);

        int index = 0;
        // Only contacts with type 1 are sent, and index grows only for them, so the indexed
        // parameters stay contiguous; types [1,0,1] give orderTickets[0] and orderTickets[1].
        for (TicketConcactsListBean.TicketConcactsList ordTicket : orderTicketsBean.data.selectedPersion) {
            if (ordTicket.type == 1) {
                params.put("orderTickets[" + index + "].ticketId", ordTicket.ticketId);
                params.put("orderTickets[" + index + "].concactId", ordTicket.concactId);
                params.put("orderTickets[" + index + "].regionCode", ordTicket.regionCode + "");
                params.put("orderTickets[" + index + "].regionNo", ordTicket.regionNo + "");
                index++;
            }
        }

        // Sends the credit toggle state so the server can apply the discount when creating the
        // order.
        if (!TextUtils.isEmpty((String) ll_jifen.getTag())) {
            params.put("isCredits", 1);
        } else {
            params.put("isCredits", 0);
        }
        postRequest(Constant.TICKETFIRMORDER, params, Constant.TICKETFIRMORDER);
    }

    /**
     * Sets the button label and shouldPayMoney from the current total and the credit toggle; the
     * credit deduction applies only when the data was built locally.
     */
    private void showTotalPayedMoney() {
        String jifenTag = (String) ll_jifen.getTag();
        float totalMoney = getTotalMoney();
        if (TextUtils.isEmpty(jifenTag)) {
            if (activityFromflag != 0) {
                bt_queding.setText("确认订单并支付(" + totalMoney + "元)");
            } else {
                bt_queding.setText("支付(" + totalMoney + "元)");
            }

            shouldPayMoney = totalMoney;
        } else {
            if (activityFromflag != 0) {
                // Discount is canUseCredits times perCreditmoney; with a total of 100, 2000
                // credits and 0.01 per credit, 100 − 20 = 80.
                float newTotal = totalMoney - notpayOrderTicketBean.data.userCredits.canUseCredits * notpayOrderTicketBean.data.userCredits.perCreditmoney;
                // The amount is clamped at zero when the credits are worth more than the total,
                // for example when they are worth 120 against a total of 100.
                if (newTotal < 0) {
                    shouldPayMoney = 0;
                    bt_queding.setText("确认订单并支付(" + 0 + "元)");
                } else {
                    shouldPayMoney = newTotal;
                    bt_queding.setText("确认订单并支付(" + newTotal + "元)");
                }
            } else {
                shouldPayMoney = totalMoney;
                bt_queding.setText("支付(" + totalMoney + "元)");
            }

        }
    }

    /**
     * Starts with null data; processLogic fills it for locally built orders and the
     * TICKETNOTPAYORDERTICKET reply replaces it for orders from the list.
     */
    BaseDataBean<TicketNotpayOrderTicketBean> notpayOrderTicketBean = new BaseDataBean<TicketNotpayOrderTicketBean>();

    @Override
    public void processLogic() {
        try {
            // When this extra is not an order bean, for example an int id, the cast or a later
            // dereference throws and the catch block switches to order-list mode.
            BaseDataBean<OrderTicketsBean> orderTicketsBean = (BaseDataBean<OrderTicketsBean>) getIntent().getExtras().getSerializable(NOTPAYORDERTICKETTAG);
            TicketNotpayOrderTicketBean notpayOrderTicket = new TicketNotpayOrderTicketBean();
            notpayOrderTicket.userCredits = (UserCredit) getIntent().getExtras().getSerializable(JIFEN);
            List<TicketNotpayOrderTicketBean.NotpayOrderTicket> notpayOrderTicketList = new ArrayList<TicketNotpayOrderTicketBean.NotpayOrderTicket>();

            // Match details such as teams, place, times and round come from the ticket index JSON
            // cached in SharedPreferences, while per-person fields come from each selected
            // contact.
            BaseDataBean<TicketIndexBean> baseDataBean = JsonUtil.parseDataObject(SharedPreferencesUtil.getStringData(MyTicketsAct.this, Constant.TICKETINDEX, ""), TicketIndexBean.class);
            for (TicketConcactsListBean.TicketConcactsList ordTicket : orderTicketsBean.data.selectedPersion) {
                TicketNotpayOrderTicketBean.NotpayOrderTicket noPayOrTi = new TicketNotpayOrderTicketBean.NotpayOrderTicket();
                noPayOrTi.awayTeamName = baseDataBean.data.ticketInfo.awayTeamName;
                noPayOrTi.cardno = ordTicket.cardno;
                noPayOrTi.concactId = ordTicket.concactId;
                noPayOrTi.concactName = ordTicket.name;
                noPayOrTi.homeTeamName = baseDataBean.data.ticketInfo.homeTeamName;
                noPayOrTi.matchPlace = baseDataBean.data.ticketInfo.matchPlace;
                noPayOrTi.matchTime = baseDataBean.data.ticketInfo.matchTime;
                noPayOrTi.matchType = baseDataBean.data.ticketInfo.matchType;
                noPayOrTi.price = ordTicket.price;
                noPayOrTi.regionCode = ordTicket.regionCode;
                noPayOrTi.regionNo = ordTicket.regionNo + "";
                noPayOrTi.roundId = baseDataBean.data.ticketInfo.roundId;
                noPayOrTi.roundName = baseDataBean.data.ticketInfo.roundName;
                noPayOrTi.seasonId = baseDataBean.data.ticketInfo.seasonId;
                noPayOrTi.ticketId = ordTicket.ticketId;
                noPayOrTi.fetchTicketPlace = baseDataBean.data.ticketInfo.fetchTicketPlace;
                noPayOrTi.fetchTicketTime = baseDataBean.data.ticketInfo.fetchTicketTime;
                notpayOrderTicketList.add(noPayOrTi);
            }
            notpayOrderTicket.notpayOrderTicketList = notpayOrderTicketList;
            notpayOrderTicketBean.data = notpayOrderTicket;
            // Sets the adapter's data to the built list; in this mode getTotalMoney sums each
            // ticket price, so 80 and 120 give 200.
            ticketsActAdapter.setData(notpayOrderTicketBean.data.notpayOrderTicketList);
            float totalMoney = getTotalMoney();
            tv_total_price.setText("¥" + totalMoney);
            UserCredit userCredit = notpayOrderTicketBean.data.userCredits;
            // A creditsToBeans value of 0 selects the credits wording, otherwise the other unit
            // label; both show canUseCredits times perCreditmoney as the cash value.
            if (userCredit.creditsToBeans == 0) {
                tv_jifen.setText("您现有" + userCredit.credits + "积分，本次可使用" + userCredit.canUseCredits + "积分，抵现" + userCredit.canUseCredits * userCredit.perCreditmoney + "元");
            } else {
                tv_jifen.setText("您现有" + userCredit.credits + "建业豆，本次可使用" + userCredit.canUseCredits + "建业豆，抵现" + userCredit.canUseCredits * userCredit.perCreditmoney + "元");
            }
            // Must be set before showTotalPayedMoney so the label uses the confirm-and-pay text
            // and the credit deduction.
            activityFromflag = 1;
            showTotalPayedMoney();
        } catch (Exception e) {
            //表示是从订单列表进来的
            activityFromflag = 0;
            Bundle extras = getIntent().getExtras();
            // getInt returns 0 when the key is missing or not an int, so a 0 result triggers the
            // string fallback below.
            int id = extras.getInt(NOTPAYORDERTICKETTAG);
            if (id == 0) {
                try {
                    // If the string is missing or not a number, the exception is ignored and the
                    // id stays 0.
                    id = Integer.parseInt(extras.getString(NOTPAYORDERTICKETTAG));
                } catch (Exception e1) {
                }
            }
            notpayOrderTicket(id);
            // Hides the credit row so the toggle stays off in this mode.
            findViewById(R.id.ll_jifen).setVisibility(View.GONE);
            bt_queding.setText("支付");
            // Stays disabled until the unpaid order has loaded, so paying cannot start with empty
            // data.
            bt_queding.setClickable(false);
        }

    }

    /**
     * Asks the server for the unpaid order's tickets; the reply is handled under the same tag in
     * onSuccess.
     */
    private void notpayOrderTicket(int orderId) {
        this.orderId = orderId;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("orderId", orderId);
        postRequest(Constant.TICKETNOTPAYORDERTICKET, params, Constant.TICKETNOTPAYORDERTICKET);
    }

    @Override
    public void onFailure(HttpException error, String msg, String tag) {
        super.onFailure(error, msg, tag);
        // Re-enables confirm after any failed request so the user can retry.
        bt_queding.setClickable(true);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
        super.onSuccess(responseInfo, tag);
        try {
            if (tag.equals(Constant.TICKETNOTPAYORDERTICKET)) {
                bt_queding.setClickable(true);
                // Replaces the whole bean, so data and its fields now come from the server reply,
                // including totalPrice.
                notpayOrderTicketBean = JsonUtil.parseDataObject(responseInfo.result, TicketNotpayOrderTicketBean.class);
                ticketsActAdapter.setData(notpayOrderTicketBean.data.notpayOrderTicketList);
                float totalMoney = getTotalMoney();
                tv_total_price.setText("¥" + totalMoney);
                // The used-credits line is shown only when the order already used some credits;
                // its cash value is usedCredits times perCreditmoney.
                if (notpayOrderTicketBean.data.usedCredits != 0) {
                    if (notpayOrderTicketBean.data.creditsToBeans == 0) {
                        tv_jifen.setText("本次使用" + notpayOrderTicketBean.data.usedCredits + "积分，抵现" + notpayOrderTicketBean.data.usedCredits * notpayOrderTicketBean.data.perCreditmoney + "元");
                    } else {
                        tv_jifen.setText("本次使用" + notpayOrderTicketBean.data.usedCredits + "建业豆，抵现" + notpayOrderTicketBean.data.usedCredits * notpayOrderTicketBean.data.perCreditmoney + "元");
                    }
                }
                showTotalPayedMoney();
            } else if (Constant.TICKETFIRMORDER.equals(tag)) {
            	BaseDataBean<OrderTicketsBean> orderTicketsBean = JsonUtil.parseDataObject(responseInfo.result, OrderTicketsBean.class);
            	toast(orderTicketsBean.msg);
                // Code 100 is treated as success for both the firm-order and pay replies.
                if (orderTicketsBean.code == 100) {
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    String orderTicketIds = "";
                    for (OrderTicketsBean.OrderTickets order : orderTicketsBean.data.orderTickets) {
                        String tesoringStr = "," + order.orderId + "|" + order.ticketId + "|" + order.concactId;
                        orderTicketIds += tesoringStr;
                    }
                    orderTicketIds = orderTicketIds.replaceFirst(",", "");
                    firmOrderTicketIds = orderTicketIds;
                    // When the server says no payment is needed, the user goes straight to the
                    // order list and this screen closes.
                    if (orderTicketsBean.data.isNeedPay) {
                        params.put("orderTicketIds", orderTicketIds);
                        postRequest(Constant.TICKETPAY, params, Constant.TICKETPAY);
                    } else {
                        startActivity(new Intent(MyTicketsAct.this, MineOrderActivity.class));
                        finish();
                    }
                } else {
                    bt_queding.setClickable(true);
                }
            } else if (tag.equals(Constant.TICKETPAY)) {
                BaseDataBean<TicketPayBean> bean = JsonUtil.parseDataObject(responseInfo.result, TicketPayBean.class);
                toast(bean.msg);
                if (bean.code == 100) {
                    // Opens the payment screen before finish, so the payment screen is what
                    // remains on top.
                    orderPayNow(bean);
                    finish();
                } else {
                    bt_queding.setClickable(true);
                }
            }
        } catch (Exception e) {
            bt_queding.setClickable(true);
            toast("数据加载失败");
        }
    }

    private void orderPayNow(BaseDataBean<TicketPayBean> o2ocreatewxpay) {
        AppMallOrderResponsBeanO2o dataBean = new AppMallOrderResponsBeanO2o();
        dataBean.orderNos = o2ocreatewxpay.data.noid;
        String goodsNames = "";
        // The adapter count picks the goods name: one ticket uses the subject, three give subject
        // followed by "等3件商品", and zero leaves it empty.
        int size = ticketsActAdapter.getCount();
        if (size == 1) {
            goodsNames = o2ocreatewxpay.data.subject;
        } else if (size > 1) {
            goodsNames = o2ocreatewxpay.data.subject + "等" + size + "件商品";
        }
        dataBean.goodsNames = goodsNames;
        // Uses the discounted amount rather than the list total, so the payment screen shows what
        // the button showed.
        dataBean.totalPrice = shouldPayMoney;
        PayAllWayActivity1.startPayAllWayActivityForresult(MyTicketsAct.this, Constant.COMMODITYORDERLISTACTIVITY_JUMP_PAYALLWAYACTIVITY, dataBean);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Makes confirm clickable again when the user returns from another screen.
        bt_queding.setClickable(true);
    }

    /**
     * Flag 1 sums the price of each locally built ticket; flag 0 uses the totalPrice sent by the
     * server for the existing order.
     */
    private float getTotalMoney() {
        float totalPrice = 0;
        if (activityFromflag == 1) {
            for (TicketNotpayOrderTicketBean.NotpayOrderTicket order : notpayOrderTicketBean.data.notpayOrderTicketList) {
                totalPrice += order.price;
            }
        } else {
            totalPrice = notpayOrderTicketBean.data.totalPrice;
        }
        return totalPrice;
    }

}
