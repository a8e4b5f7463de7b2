package com.cyritro.sport.ui;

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
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Ticket order list. The cached list is shown in processLogic and a fresh one is requested in
 * onResume. A long press offers deletion, and tapping a status 10 order opens its tickets.
 */
public class MineOrderActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private static String TAG = "MineOrderActivity";
	private RelativeLayout rl_post_info;
	private ListView lv_mine_order;
	private ImageView iv_fangdajing;
	private TextView tv_time_display;
	private TextView tv_hint_msg;
	private ImageView btn_confirm_false;
	private ImageView image_back;
	public Context context;
	private int order_list_number;
	private TextView tv_order_statue;
	private TextView tv_order_title;
	private int orderId;
	private TextView tv_title;
	BaseDataBean<MineOrderBean> json;
	@Override
	public int setLayoutId() {
		return R.layout.activity_mine_orders;

	}

	@Override
	public void initView() {

		tv_order_statue = (TextView) findViewById(R.id.tv_order_statue);
		tv_time_display = (TextView) findViewById(R.id.tv_time_display);
		tv_order_title = (TextView) findViewById(R.id.tv_order_title);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("球票订单");

		lv_mine_order = (ListView) findViewById(R.id.lv_mine_order);

		btn_confirm_false = (ImageView) findViewById(R.id.btn_confirm_false);
		iv_fangdajing = (ImageView) findViewById(R.id.iv_fangdajing);
		iv_fangdajing.setVisibility(View.GONE);
		image_back = (ImageView) findViewById(R.id.image_back);
		tv_hint_msg = (TextView) findViewById(R.id.tv_hint_msg);

	}

	@Override
	public void setListener() {
		lv_mine_order.setOnItemClickListener(this);
		if (btn_confirm_false != null) {
			btn_confirm_false
					.setOnClickListener(new android.view.View.OnClickListener() {

						@Override
						public void onClick(View v) {
							finish();
						}
					});
		}
		if (image_back != null) {
			image_back
					.setOnClickListener(new android.view.View.OnClickListener() {

						@Override
						public void onClick(View v) {
							finish();
						}
					});
		}
	}

	@Override
	public void processLogic() {
		// Shows the last saved order list until the request from onResume returns.
		context = this;
		String orderList = SharedPreferencesUtil.getStringData(context,
				Constant.ME_ORDERLIST, null);
		if (!TextUtils.isEmpty(orderList)) {
			parseData(orderList);
		}

	}

	private void requestMineOrderData() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		if (!TextUtils.isEmpty(Constant.ME_ORDERLIST)) {
			postRequest(Constant.ME_ORDERLIST, map, Constant.ME_ORDERLIST);
		}
	}
	

	/**
	 * The parsed reply is kept in json because the delete dialog and onItemClick index
	 * json.data.list by row position. Exceptions are ignored, leaving the screen as it was.
	 */
	private void parseData(String orderList) {
		BaseDataBean<MineOrderBean> parsed = JsonUtil.parseDataObject(orderList,
				MineOrderBean.class);
		try {
			MineOrderAdapter adapter = new MineOrderAdapter(this);
			List<MineOrderBean.list> list = parsed.data.list;
			order_list_number = list.size();
			json = parsed;
			// An empty list hides the ListView and shows the hint text instead.
			if (order_list_number > 0) {
				lv_mine_order.setVisibility(View.VISIBLE);
				tv_hint_msg.setVisibility(View.GONE);
				adapter.setData(list);
				lv_mine_order.setAdapter(adapter);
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
				tv_hint_msg.setText("亲，你还没有下过订单哦~");
				tv_hint_msg.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			;
		}

	}

	protected void dialog(final int position) {
		new AlertDialog.Builder(this)
				.setTitle("亲")
				.setMessage("确定删除本条订单吗？")
				.setPositiveButton("是",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								order_list_number--;
								// position comes from the long-pressed row and indexes the same
								// list the adapter was given.
								MineOrderBean.list orderBean = json.data.list
										.get(position);
								HashMap<String, Object> params = new HashMap<String, Object>();
								if (!TextUtils
										.isEmpty(Constant.ORDER_DELETE)) {
									
									params.put("orderId", orderBean.orderId);
									
									postRequest(
											Constant.ORDER_DELETE,
											params,
											Constant.ORDER_DELETE);
									
								}
								
								
								if (order_list_number < 0) {
									lv_mine_order.setVisibility(View.GONE);
									tv_hint_msg.setText("亲，你还没有下过订单哦~");
									tv_hint_msg.setVisibility(View.VISIBLE);
								}

							}
						}).setNegativeButton("否", null).show();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo,
			String currentRequest) {
		super.onSuccess(responseInfo, currentRequest);
		// The raw reply is stored before parsing, so processLogic can show it next time.
		if (currentRequest.equals(Constant.ME_ORDERLIST)) {
			SharedPreferencesUtil.saveStringData(context, Constant.ME_ORDERLIST,
					responseInfo.result);
			parseData(responseInfo.result);
		} else if (currentRequest.equals(Constant.ORDER_DELETE)) {
			// After a delete the whole list is refetched, and parseData rebuilds the adapter and
			// the empty hint.
			requestMineOrderData();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		requestMineOrderData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MineOrderBean.list list = json.data.list
				.get(position);
		// Only orders with status 10 open MyTicketsAct. This activity then finishes, so going back
		// skips the order list.
		if (list.status == 10) {
			Intent intent = new Intent(this, MyTicketsAct.class);
			intent.putExtra(MyTicketsAct.NOTPAYORDERTICKETTAG, list.orderId);
			startActivity(intent);
			finish();
		}
	}
}
