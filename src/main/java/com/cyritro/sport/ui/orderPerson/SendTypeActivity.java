/*
 * Lets the user choose between courier delivery and self-pickup for an order and returns that
 * choice to the calling screen. processLogic seeds the mode, the fee text and any earlier pickup
 * choice from the launching Intent. onClick switches between the two modes, opens
 * SelectSelfGetAddressActivity to pick a pickup point, and shows a wheel of pickup times. The
 * chosen point comes back through onActivityResult, which fills zid, timeRange and the dates the
 * wheel shows. Confirming sends pos, type and, for pickup, the address, time, timeRange and id
 * back under result code ADDRESS_TYPE.
 */
package com.cyritro.sport.ui.orderPerson;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.SelfGetAddrBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.widget.WheelView;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.brivono.BaiduLocationHelper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class SendTypeActivity extends BaseActivity {

	private LinearLayout ll_1;
	private LinearLayout ll_2;
	private RelativeLayout Rll_kuaidi;
	private LinearLayout ll_ziti;
	private LinearLayout ll_zitiTime;
	private ImageView img_1;
	private ImageView img_2;
	private TextView send_fast;
	private TextView send_myself;
	private TextView tv_address;// 自提详细地址
	private TextView tv_time; // 快递或自提具体信息
	private TextView tv_pass;
	/**
	 * Id of the chosen pickup point; while it is empty or null, confirming in pickup mode is
	 * refused.
	 */
	private String zid;
	private LocationClient locationClient;
	private List<SelfGetAddrBean.SelfGetAddr> selfGetAddrSingle;
	/**
	 * Written asynchronously by the location callback; stays 0.0 until the first fix arrives, so
	 * an early tap on the pickup row sends 0.0.
	 */
	private double latitude;
	private double longitude;
	private TextView send_complely_fee_num;// 配送费用
	// 自提相关行为
	private RelativeLayout pop_select_identify_hide;
	private LinearLayout ll_11;
	private TextView tv_close;
	private TextView tv_finish;
	private WheelView address_city;
	/**
	 * Time options for the wheel; null until a pickup point is chosen or restored from the Intent,
	 * and the time picker will not open while it is null.
	 */
	private String[] dates;
	private List<String> strings = new LinkedList<String>();
	private String selectedTime;
	private String address;
	private String timeRange;
	private RelativeLayout Rll_time;
	private int storeId;
	private View v7;
	private View v8;
	private View v9;
	private int isPickup;// 是否支持自提，0：不支持

	/**
	 * false means courier delivery and true means self-pickup; the caller receives this flag as
	 * "type".
	 */
	public boolean type = false;
	public int ADDRESS_TYPE = 1000;
	/**
	 * Serves as the request code for the pickup-point screen and also as the result code that
	 * screen must return.
	 */
	public int SELF_ADDR = 998;

	@Override
	public int setLayoutId() {
		// Starts the location lookup here so coordinates can arrive while the screen is being
		// built.
		getLatLog();
		return R.layout.activity_send_type;
	}

	@Override
	public void initView() {
		findViewById(R.id.rl_right_textview).setVisibility(View.VISIBLE);
		tv_pass = (TextView) findViewById(R.id.tv_pass);
		tv_pass.setVisibility(View.VISIBLE);
		initTitle("选择配送方式");
		tv_pass.setText("确定");
		ll_1 = (LinearLayout) findViewById(R.id.ll_1);
		ll_2 = (LinearLayout) findViewById(R.id.ll_2);
		Rll_kuaidi = (RelativeLayout) findViewById(R.id.Rll_kuaidi);
		ll_ziti = (LinearLayout) findViewById(R.id.ll_ziti);
		ll_zitiTime = (LinearLayout) findViewById(R.id.ll_zitiTime);
		img_1 = (ImageView) findViewById(R.id.img_1);
		img_2 = (ImageView) findViewById(R.id.img_2);
		send_fast = (TextView) findViewById(R.id.send_fast);
		send_myself = (TextView) findViewById(R.id.send_myself);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_time = (TextView) findViewById(R.id.tv_time);
		pop_select_identify_hide = (RelativeLayout) findViewById(R.id.pop_select_identify_hide);
		tv_close = (TextView) findViewById(R.id.tv_close);
		tv_finish = (TextView) findViewById(R.id.tv_finish);
		ll_11 = (LinearLayout) findViewById(R.id.ll_11);
		Rll_time = (RelativeLayout) findViewById(R.id.Rll_time);
		address_city = (WheelView) findViewById(R.id.address_city);
		send_complely_fee_num = (TextView) findViewById(R.id.send_complely_fee_num);
		v7 = findViewById(R.id.v7);
		v8 = findViewById(R.id.v8);
		v9 = findViewById(R.id.v9);
	}

	@Override
	public void setListener() {
		ll_1.setOnClickListener(this);
		ll_2.setOnClickListener(this);
		ll_ziti.setOnClickListener(this);
		ll_zitiTime.setOnClickListener(this);
		tv_pass.setOnClickListener(this);
		pop_select_identify_hide.setOnClickListener(this);
		tv_close.setOnClickListener(this);
		tv_finish.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_1:
			ll_1.setBackgroundResource(R.drawable.send_addr_selector);
			img_1.setVisibility(View.VISIBLE);
			send_fast.setTextColor(Color.rgb(255, 0, 0));
			ll_2.setBackgroundResource(R.drawable.send_addr_nor);
			img_2.setVisibility(View.GONE);
			send_myself.setTextColor(Color.rgb(0, 0, 0));
			Rll_kuaidi.setVisibility(View.VISIBLE);
			ll_ziti.setVisibility(View.GONE);
			ll_zitiTime.setVisibility(View.GONE);
			v7.setVisibility(View.GONE);
			v8.setVisibility(View.GONE);
			v9.setVisibility(View.GONE);
			type = false;
			break;
		case R.id.ll_2:
			// Pickup is refused when the caller passed isPickup 0 or omitted it, because the
			// Intent default is also 0.
			if (isPickup == 0) {
				toast("该商品不支持自提！");
				break;
			}
			ll_1.setBackgroundResource(R.drawable.send_addr_nor);
			img_1.setVisibility(View.GONE);
			send_fast.setTextColor(Color.rgb(0, 0, 0));
			ll_2.setBackgroundResource(R.drawable.send_addr_selector);
			img_2.setVisibility(View.VISIBLE);
			send_myself.setTextColor(Color.rgb(255, 0, 0));
			Rll_kuaidi.setVisibility(View.GONE);
			ll_ziti.setVisibility(View.VISIBLE);
			ll_zitiTime.setVisibility(View.VISIBLE);
			v7.setVisibility(View.VISIBLE);
			v8.setVisibility(View.VISIBLE);
			v9.setVisibility(View.VISIBLE);
			type = true;
			break;
		case R.id.ll_ziti:
			Intent it = new Intent(SendTypeActivity.this,
					SelectSelfGetAddressActivity.class);
			it.putExtra("storeId", storeId);
			it.putExtra("latitude", latitude);
			it.putExtra("longitude", longitude);
			it.putExtra("id", zid);
			// The store, current coordinates and current zid go to the pickup-point screen; its
			// answer arrives in onActivityResult under SELF_ADDR.
			startActivityForResult(it, SELF_ADDR);
			break;
		case R.id.ll_zitiTime:
			// No time list exists until a pickup point is known, so the picker stays closed.
			if (dates == null) {
				toast("请先选择自提点！");
				break;
			}
			Rll_time.setVisibility(View.VISIBLE);
			ll_11.setVisibility(View.VISIBLE);
			pop_select_identify_hide.setVisibility(View.VISIBLE);
			break;
		// Tapping the dimmed backdrop or Close hides the picker and leaves the selected time
		// unchanged.
		case R.id.pop_select_identify_hide:
			Rll_time.setVisibility(View.GONE);
			ll_11.setVisibility(View.GONE);
			pop_select_identify_hide.setVisibility(View.GONE);
			break;
		case R.id.tv_close:
			Rll_time.setVisibility(View.GONE);
			ll_11.setVisibility(View.GONE);
			pop_select_identify_hide.setVisibility(View.GONE);
			break;
		case R.id.tv_finish:
			// Relies on dates being set, which the ll_zitiTime branch checks before opening the
			// picker; the wheel index addresses dates because the wheel's adapter was built from
			// that same array.
			int index = address_city.getCurrentItem();

			selectedTime = dates[index];
			tv_time.setText("" + selectedTime);
			Rll_time.setVisibility(View.GONE);
			ll_11.setVisibility(View.GONE);
			pop_select_identify_hide.setVisibility(View.GONE);
			break;
		case R.id.tv_pass:
			Intent it1=new Intent();
			it1.putExtra("pos", pos);
			it1.putExtra("type", type);
			// In courier mode only pos and type are returned.
			if (type) {
				if (TextUtils.isEmpty(zid)) {
					toast("请完善自提信息！");
					// return rather than break keeps the screen open so the user can still pick a
					// point.
					return;
				}
				it1.putExtra("address", ""+tv_address.getText());
				it1.putExtra("time", ""+tv_time.getText());
				it1.putExtra("timeRange", timeRange);
				it1.putExtra("id", zid);
			}
			setResult(ADDRESS_TYPE,it1 );
			this.finish();
			break;
		default:
			break;
		}
	}

	private void getLatLog() {
		// The map SDK is initialized with the application context before the location helper
		// starts.
		SDKInitializer.initialize(MyApplication.getInstance());
		new BaiduLocationHelper(MyApplication.getInstance(),
				new BaiduLocationHelper.BaiduLocationCallBack() {

					@Override
					public void updateLocation(BDLocation location) {
						// Each update overwrites the previous fix; these fields are later read by
						// the ll_ziti branch and by postdata.
						latitude = location.getLatitude();
						longitude = location.getLongitude();
					}
				}).start();

	}

	/**
	 * List position supplied by the caller and returned unchanged under the same key.
	 */
	private int pos;

	@Override
	public void processLogic() {
		Intent it = getIntent();
		pos = it.getIntExtra("pos", 0);
		storeId = it.getIntExtra("storeId", 0);
		isPickup = it.getIntExtra("isPickup", 0);
		int kuidi = it.getIntExtra("kuidi", 0);
		// kuidi 2 restores an earlier pickup choice. The saved timeRange becomes a one-item dates
		// array, for example "9:00-12:00" gives {"9:00-12:00"}, so the picker can open at once.
		if (kuidi == 2) {
			type = true;
			String ad = it.getStringExtra("ad");
			String time = it.getStringExtra("timeRange");
			timeRange = time;
			if (dates == null) {
				dates = new String[1];
				dates[0] = time;
				SelectSelfTimeAdapter adapter = new SelectSelfTimeAdapter(this);
				adapter.setDatas(dates);
				address_city.setViewAdapter(adapter);
				address_city.setCurrentItem(0);
			}
			// The earlier point id arrives under "ziID" but is returned under "id".
			zid = it.getStringExtra("ziID");
			tv_address.setText("" + ad);
			tv_time.setText(time);
			ll_1.setBackgroundResource(R.drawable.send_addr_nor);
			img_1.setVisibility(View.INVISIBLE);
			send_fast.setTextColor(Color.rgb(0, 0, 0));
			ll_2.setBackgroundResource(R.drawable.send_addr_selector);
			img_2.setVisibility(View.VISIBLE);
			send_myself.setTextColor(Color.rgb(255, 0, 0));
			Rll_kuaidi.setVisibility(View.GONE);
			ll_ziti.setVisibility(View.VISIBLE);
			ll_zitiTime.setVisibility(View.VISIBLE);
			v7.setVisibility(View.VISIBLE);
			v8.setVisibility(View.VISIBLE);
			v9.setVisibility(View.VISIBLE);
		}
		String transfeeShow = it.getStringExtra("transfeeShow");
		// A fee of "12.5" is shown as ￥12.5; a missing or empty value is shown as ￥0.0.
		if (!TextUtils.isEmpty(transfeeShow)) {
			send_complely_fee_num.setText("￥" + transfeeShow);
		} else {
			send_complely_fee_num.setText("￥0.0");
		}

	}

	/**
	 * Requests page pageNo of up to 20 pickup points for storeId near the current coordinates; the
	 * reply is routed to onSuccess by the SELF_ADDR_LIST tag.
	 */
	public void postdata() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("latitude", latitude);
		map.put("longitude", longitude);
		map.put("pageSize", 20);
		map.put("pageNo", pageNo);
		map.put("storeId", storeId);
		postRequest(Constant.SELF_ADDR_LIST, map, Constant.SELF_ADDR_LIST);
	}

	public int pageNo = 1;

	@Override
	public void onFailure(HttpException e, String msg, String tag) {
		super.onFailure(e, msg, tag);
		if (tag.equals(Constant.SELF_ADDR_LIST)) {
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
		super.onSuccess(responseInfo, tag);
		// Only replies tagged SELF_ADDR_LIST are parsed here; replies with other tags get only the
		// super handling.
		if (tag.equals(Constant.SELF_ADDR_LIST)) {
			parseDizhiList(responseInfo.result);
		}
	}

	public void parseDizhiList(String result) {
		BaseDataBean bean = JsonUtil.parseDataObject(result,
				SelfGetAddrBean.class);
		// Code 100 marks success and the list is stored in selfGetAddrSingle; a null list leaves
		// that field null.
		if (bean.code == 100) {
			selfGetAddrSingle = ((SelfGetAddrBean) bean.data).addrList;
			if (selfGetAddrSingle == null) {
				return;
			}

		} else {
			toast("数据异常");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must equal SELF_ADDR, so leaving the pickup screen without that result keeps
		// the current choice as it was.
		if (requestCode == SELF_ADDR && resultCode == SELF_ADDR) {
			type = true;
			address = data.getStringExtra("address");
			tv_address.setText("" + address);
			zid = data.getStringExtra("id");
			// The pickup screen may send a full list of times; without one, the single timeRange,
			// for example "14:00-18:00", becomes the only wheel item.
			dates = data.getStringArrayExtra("time");
			timeRange = data.getStringExtra("timeRange");
			tv_time.setText(timeRange);
			if (dates==null) {
				dates=new String[1];
				dates[0]=timeRange;
			}
			// The adapter is rebuilt and the wheel reset to item 0 so the wheel index stays within
			// the new dates array.
			SelectSelfTimeAdapter adapter = new SelectSelfTimeAdapter(this);
			adapter.setDatas(dates);
			address_city.setViewAdapter(adapter);
			address_city.setCurrentItem(0);
		}
	}
}
