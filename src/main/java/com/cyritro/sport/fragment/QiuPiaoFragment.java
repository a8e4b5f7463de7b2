/*
 * Lists the user's ticket orders, first from the reply cached in SharedPreferences and then from a
 * new request made on every resume. A successful order-list reply is cached and parsed into the
 * shared json field, which item clicks and the delete dialog index by position. A long press asks
 * whether to delete the order, and a successful delete triggers a new list request. Tapping an
 * order with status 10 opens MyTicketsAct with its order id.
 */
package com.cyritro.sport.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.MineOrderAdapter;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.MineOrderBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.ui.MyTicketsAct;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.List;

public class QiuPiaoFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private ListView lv_mine_order;

    private static String TAG = "MineOrderActivity";
    private TextView tv_order_title;
    private TextView tv_time_display;
    private TextView tv_order_statue;
    private TextView tv_hint_msg;
    /**
     * Last successfully parsed list reply. It is replaced only after the list size has been read,
     * so a reply without data or without a list keeps the previous one.
     */
    BaseDataBean<MineOrderBean> json;
    /**
     * Item count from the last parse, lowered by one for each confirmed delete.
     */
    private int order_list_number;
    private ImageView btn_confirm_false;

    private int orderId;
    private RelativeLayout rl_post_info;
    private RelativeLayout faxian_title;
    public Context context;

    @Override
    public void initView() {
        // Views are looked up through the activity, so these ids must exist in the host activity's
        // view hierarchy when this runs.
        tv_order_statue = (TextView) getActivity().findViewById(
                R.id.tv_order_statue);
        tv_time_display = (TextView) getActivity().findViewById(
                R.id.tv_time_display);
        tv_order_title = (TextView) getActivity().findViewById(
                R.id.tv_order_title);
        lv_mine_order = (ListView) getActivity().findViewById(
                R.id.lv_mine_order);
        btn_confirm_false = (ImageView) getActivity().findViewById(
                R.id.btn_confirm_false);
        tv_hint_msg = (TextView) getActivity().findViewById(R.id.tv_hint_msg);

    }

    @Override
    public void processLogic() {
        // Shows the cached reply right away if one exists; onResume then asks for fresh data.
        String mysuccesspurses = SharedPreferencesUtil.getStringData(context,
                Constant.ME_ORDERLIST, null);
        if (!TextUtils.isEmpty(mysuccesspurses)) {
            parseData(mysuccesspurses);
        }
    }

    // 请求网络数据
    private void requestMineOrderData() {
        // The order-list constant serves as both the URL and the request tag, and the request
        // carries no parameters.
        HashMap<String, Object> params = new HashMap<String, Object>();

        if (!TextUtils.isEmpty(Constant.ME_ORDERLIST)) {
            postRequest(Constant.ME_ORDERLIST, params, Constant.ME_ORDERLIST);
        }
    }

    private void parseData(String result) {

        BaseDataBean<MineOrderBean> parsed = JsonUtil.parseDataObject(result, MineOrderBean.class);
        // Any exception while reading the list or filling the views is swallowed, and the views
        // keep whatever they showed before.
        try {
            MineOrderAdapter madapter = new MineOrderAdapter(getActivity());
            List<MineOrderBean.list> lists = parsed.data.list;
            order_list_number = lists.size();
            json = parsed;
            if (order_list_number > 0) {
                lv_mine_order.setVisibility(View.VISIBLE);
                tv_hint_msg.setVisibility(View.GONE);
                madapter.setData(lists);
                lv_mine_order.setAdapter(madapter);
                lv_mine_order.setOnItemClickListener(this);
                // A long press opens the delete dialog and returns true, so the press is not also
                // delivered as an item click.
                lv_mine_order
                        .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(AdapterView<?> parent,
                                                           View view, int position, long id) {
                                dialog(position);
                                return true;
                            }
                        });
            } else {
                lv_mine_order.setVisibility(View.GONE);
                tv_hint_msg.setText("亲，你还没有购买过球票哦~");
                tv_hint_msg.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            return;
        }
    }

    protected void dialog(final int position) {
        DialogInterface.OnClickListener dialogOnclicListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming lowers the count and posts ORDER_DELETE with the order id taken from
                // json at the captured position. The list is redrawn only when that request
                // succeeds.
                order_list_number--;// item总数减一
                MineOrderBean.list order = json.data.list.get(position);
                HashMap<String, Object> params = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(Constant.ORDER_DELETE)) {
                    params.put("orderId", order.orderId);
                    postRequest(Constant.ORDER_DELETE, params,
                            Constant.ORDER_DELETE);
                }

                // 总数小于零时，隐藏listview
                if (order_list_number < 0) {
                    // Runs only once the count has fallen below zero.
                    lv_mine_order.setVisibility(View.GONE);
                    tv_hint_msg.setText("亲，你还没有购买过球票哦~");
                    tv_hint_msg.setVisibility(View.VISIBLE);
                }
            }
        };

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle("亲")
                .setMessage("确定删除本条订单吗？")
                .setPositiveButton("是", dialogOnclicListener)
                .setNegativeButton("否", null);
        alertDialog.show();

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, String requestTag) {
        super.onSuccess(responseInfo, requestTag);
        // A list reply is cached under the same key before parsing, so the next processLogic can
        // show it; a delete reply triggers a new list request.
        if (requestTag.equals(Constant.ME_ORDERLIST)) {
            SharedPreferencesUtil.saveStringData(context,
                    Constant.ME_ORDERLIST, responseInfo.result);
            parseData(responseInfo.result);
        } else if (requestTag.equals(Constant.ORDER_DELETE)) {
            requestMineOrderData();// 重新请求数据
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_mine_orders1;
    }

    @Override
    public void onResume() {
        super.onResume();
        requestMineOrderData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 获取点击的订单
        MineOrderBean.list order = json.data.list.get(position);
        // 判断订单状态
        if (order.status == 10) {
            // Only status 10 opens the tickets screen, passing the order id; taps on other
            // statuses do nothing.
            Intent it = new Intent(getActivity(), MyTicketsAct.class);
            it.putExtra(MyTicketsAct.NOTPAYORDERTICKETTAG, order.orderId);
            startActivity(it);
        }
    }

}
