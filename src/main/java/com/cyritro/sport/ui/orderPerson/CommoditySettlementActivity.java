/*
 * Turns the settlement saved in shared preferences under "app_commdity_goods_cart_submmit" into a
 * confirm-order screen and places the order. processLogic parses and renders it, and showAddress
 * stores the address the order will go to. onClick either opens the address list or posts the
 * order with the settlement's params. onActivityResult replaces the address with the one picked in
 * CommodityAddressListActivity. onSuccess opens payment and closes this screen, so submitting
 * relies on processLogic having set settlement first.
 */
package com.cyritro.sport.ui.orderPerson;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.o2o.CommonUtils;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.ui.orderPerson.bean.AppConsigneeInfor;
import com.cyritro.sport.ui.orderPerson.bean.AppMallOrderResponsBean;
import com.cyritro.sport.ui.orderPerson.bean.CommodityOrderBean;
import com.cyritro.sport.ui.orderPerson.bean.CommoditySettlementAllBeans;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import java.util.HashMap;

/**
 * 确认订单: shows the settlement stored by the goods page (buy now) or the cart, lets the user pick
 * the delivery address and places the order, then opens payment.
 */
public class CommoditySettlementActivity extends BaseActivity {
    /**
     * Request code that onActivityResult checks to know a result comes from the address list.
     */
    private static final int REQUEST_ADDRESS = 1;
    private CommoditySettlementAllBeans settlement;
    /**
     * The address the order goes to: it starts as the settlement's and is replaced by the list's
     * pick, and while it is null or has addressId -1 submitting is refused.
     */
    private AppConsigneeInfor.Address address;
    private TextView tv_settle_address;
    private EditText et_settle_msg;

    @Override
    public int setLayoutId() {
        return R.layout.activity_commodity_settlement;
    }

    @Override
    public void initView() {
        tv_settle_address = (TextView) findViewById(R.id.tv_settle_address);
        et_settle_msg = (EditText) findViewById(R.id.et_settle_msg);
    }

    @Override
    public void setListener() {
        tv_settle_address.setOnClickListener(this);
        findViewById(R.id.bt_settle_submit).setOnClickListener(this);
    }

    @Override
    public void processLogic() {
        // An empty string is the fallback when nothing was stored; the parsed wrapper's data field
        // is the settlement.
        BaseDataBean<CommoditySettlementAllBeans> bean = JsonUtil.parseDataObject(
                SharedPreferencesUtil.getStringData(this, "app_commdity_goods_cart_submmit", ""), CommoditySettlementAllBeans.class);
        settlement = bean.data;
        // With no settlement there is nothing to show or submit, so the screen closes at once.
        if (settlement == null) {
            toast("订单信息有误");
            finish();
            return;
        }
        StringBuilder goods = new StringBuilder();
        // Builds one line per goods item: the name, each spec as " param:value", the price with
        // two decimals and the count. For example "Shirt 尺码:L  ¥99.00 x2". A final line holds the
        // shipping fee.
        for (CommodityOrderBean.OderGoods good : settlement.goods) {
            goods.append(good.goodsName);
            for (CommodityOrderBean.OderGoods.GoodsSpec spec : good.goodsSpecList) {
                goods.append(" ").append(spec.param).append(":").append(spec.paramValue);
            }
            goods.append("  ¥").append(CommonUtils.floatToTowDecima(good.goodsPrice)).append(" x").append(good.goodsNum).append("\n");
        }
        goods.append("运费 ¥").append(CommonUtils.floatToTowDecima(settlement.transfee));
        ((TextView) findViewById(R.id.tv_settle_goods)).setText(goods);
        ((TextView) findViewById(R.id.tv_settle_total)).setText("实付款：¥" + CommonUtils.floatToTowDecima(settlement.totalPrice));
        // The deduction rule is optional; without it the rule view keeps its layout text.
        if (settlement.deductionRule != null) {
            ((TextView) findViewById(R.id.tv_settle_rule)).setText(settlement.deductionRule.title + "\n" + settlement.deductionRule.content);
        }
        showAddress(settlement.address);
    }

    private void showAddress(AppConsigneeInfor.Address address) {
        this.address = address;
        // this.address is set even when nothing is shown, so a null or unsaved address still
        // blocks submitting in onClick.
        if (address != null && address.addressId != -1) {
            tv_settle_address.setText(address.receiverName + "  " + address.mobile + "\n" + address.provinceName + address.cityName
                    + address.countyName + address.streetName + address.detailAddress);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_settle_address) {
            Intent intent = new Intent(this, CommodityAddressListActivity.class);
            // Sends the current addressId, or -1 when none is chosen.
            intent.putExtra("address_key", address == null ? -1 : address.addressId);
            startActivityForResult(intent, REQUEST_ADDRESS);
        } else if (v.getId() == R.id.bt_settle_submit) {
            // Same test as showAddress: an order needs a saved address.
            if (address == null || address.addressId == -1) {
                toast("请填写您的订单地址");
                return;
            }
            HashMap<String, Object> params = new HashMap<>();
            // params goes back as the settlement gave it, and useJycoin is always sent as 0 from
            // here.
            params.put("params", settlement.params);
            params.put("addressId", address.addressId);
            params.put("msg", et_settle_msg.getText().toString());
            params.put("useJycoin", 0);
            // The URL doubles as the tag, so onSuccess can tell this reply from others.
            postRequest(Constant.MallUrl.COMMODITY_CART_SETTLEMENT_SUBMMIT, params, Constant.MallUrl.COMMODITY_CART_SETTLEMENT_SUBMMIT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that carries data replaces the address; a cancelled list leaves
        // the current one.
        if (requestCode == REQUEST_ADDRESS && resultCode == RESULT_OK && data != null) {
            showAddress((AppConsigneeInfor.Address) data.getSerializableExtra(CommodityAddressListActivity.KEY_RESULT_ADDRESS));
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> info, String tag) {
        super.onSuccess(info, tag);
        if (Constant.MallUrl.COMMODITY_CART_SETTLEMENT_SUBMMIT.equals(tag)) {
            BaseDataBean<AppMallOrderResponsBean> bean = JsonUtil.parseDataObject(info.result, AppMallOrderResponsBean.class);
            // Code 100 with data means the order was created. Payment opens for a result and this
            // screen finishes, taking it off the back stack.
            if (bean.code == 100 && bean.data != null) {
                PayAllWayActivity.startPayAllWayActivityForresult(this, Constant.COMMODITYORDERLISTACTIVITY_JUMP_PAYALLWAYACTIVITY, bean.data);
                finish();
            } else {
                // Any other reply shows the server's message and leaves the screen open so the
                // user can submit again.
                toast(bean.msg);
            }
        }
    }
}
