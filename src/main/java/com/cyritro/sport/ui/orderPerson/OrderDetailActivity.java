/*
 * Fetches one order's detail by the int id in the intent and passes it on to
 * ShangChengWaitForFahuo, showing only a progress bar meanwhile. processLogic posts the request.
 * onSuccess opens the detail screen with FLAG_ACTIVITY_FORWARD_RESULT and finishes, and onFailure
 * only finishes, so this screen lasts just as long as the request.
 */
package com.cyritro.sport.ui.orderPerson;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.ShangChengGoodDetail;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.ui.ShangChengWaitForFahuo;
import com.cyritro.sport.utils.JsonUtil;

import java.util.HashMap;

/**
 * 订单详情: loads the order given under CommodityOrderListActivity.ORDERID and shows it on the
 * order detail page, whose result goes back to the caller.
 */
public class OrderDetailActivity extends BaseActivity {
    public static final int ORDERDETAILACTIVITY_JUMP_GOODSRETRUNACTIVITY = 22345;

    @Override
    public int setLayoutId() {
        return 0;
    }

    /**
     * With no layout id, this progress bar is the whole content while the request runs.
     */
    @Override
    public View setLayoutView() {
        return new ProgressBar(this);
    }

    @Override
    public void initView() {
    }

    @Override
    public void setListener() {
    }

    @Override
    public void processLogic() {
        HashMap<String, Object> params = new HashMap<>();
        // A missing id falls back to 0, which is still sent.
        params.put("orderId", getIntent().getIntExtra(CommodityOrderListActivity.ORDERID, 0));
        postRequest(Constant.OrderUrl.COMMODITY_ORDER_DETAIL, params, Constant.OrderUrl.COMMODITY_ORDER_DETAIL);
    }

    @Override
    public void onSuccess(ResponseInfo<String> info, String tag) {
        super.onSuccess(info, tag);
        if (Constant.OrderUrl.COMMODITY_ORDER_DETAIL.equals(tag)) {
            BaseDataBean<ShangChengGoodDetail> bean = JsonUtil.parseDataObject(info.result, ShangChengGoodDetail.class);
            if (bean.code == 100 && bean.data != null) {
                Intent intent = new Intent(this, ShangChengWaitForFahuo.class);
                intent.putExtra("gooddetail", bean.data);
                // FORWARD_RESULT makes the detail screen's result go to whoever started this
                // screen, which finishes right after.
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(intent);
            } else {
                toast(bean.msg);
            }
            // Finishes on every reply, good or not, so a failed load leaves only the toast.
            finish();
        }
    }

    @Override
    public void onFailure(HttpException e, String msg, String tag) {
        super.onFailure(e, msg, tag);
        // A network failure also closes the screen, after the base class has handled it.
        finish();
    }
}
