/*
 * Builds and submits a football match invitation ("约球"). It first asks the server for the user's
 * team defaults, then gathers cost, team size, time, pitch name, map location and a description
 * through child screens, a date picker and two text fields. It checks them and posts the
 * invitation. Server replies come back through onSuccess/onFailure and are routed by request tag
 * to the two parse methods; those parse methods fill the team fields that are later sent to the
 * team screen and posted. Child-screen results are routed by resultCode, not requestCode.
 */
package com.cyritro.sport.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.action.search.MapSearchActivity;
import com.cyritro.sport.action.search.MapSearchToLocation;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.dating.ConventionPutBall;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.emoji.EmojiParseUtils;
import com.cyritro.sport.utils.FastClick;
import com.cyritro.sport.utils.JianPanUtils;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.utils.time.SlideDateTimeListener;
import com.cyritro.sport.utils.time.SlideDateTimePicker;
import com.cyritro.sport.view.CircularImage;
import com.cyritro.sport.view.CustomProgressDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class ConventionPutBallActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton imgbtn_left;
	private TextView tv_teamcost, tv_teamnumber,tv_time,tv_convention_home_name,tv_convention_home_phone,tv_right;
	private TextView choice;
	private LinearLayout le_addteam;
	/**
	 * Raw cost string returned by the cost screen (result code 2). This, not the formatted text in
	 * tv_teamcost, is what gets posted as "cost".
	 */
	private String cost1;
	// 球队logo
	private int logoid;
	// 球队id
	private int teamId;
	// 球队名称
	private String teamName;
	// 球队图片
	private String defurl;
	private ImageView locate_icon;
	private String dess;
	private String colorValue;
	private CircularImage iv_convention_home_logo;
	String colorName;
	private RelativeLayout re_none;
	private CustomProgressDialog dialogContact;
	private double latitude;
	private double longitude;
	private ImageView iv_convention_home_tag;
	/**
	 * Address text returned by the map search screen (default result branch). It is posted as
	 * "address" and handed to the map view screen.
	 */
	private String isadd1_click1;
	private EditText ed_address;
	/**
	 * Match start picked in the date picker, in epoch milliseconds; posted as "matchTime".
	 */
	private long matchTime;
	private RelativeLayout re_time;
	private RelativeLayout re_timecontrol1;
	private RelativeLayout re_timecontrol;
	private RelativeLayout re_cost;
	private RelativeLayout re_number;
	private EditText activity_details;
	private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * Whole hours from "now" to the picked time, truncated by integer division. It stays 0 until a
	 * time is picked, so publishing fails until then.
	 */
	private long hours;
	private  TextView tv_time_des,tv_teamcost_des,tv_teamnum_des;

	// **************************************接口***********************************************
	private void fqpreadd(Boolean type) {
		// When type is true, a progress dialog is shown; onSuccess or onFailure dismisses it. The
		// request carries no parameters and is skipped entirely if the URL constant is empty.
		if (type) {
			dialogContact = CustomProgressDialog.createDialog(this);
			dialogContact.show();
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		if (!TextUtils.isEmpty(Constant.YQ_FQPREADD)) {
			postRequest(Constant.YQ_FQPREADD, map, Constant.YQ_FQPREADD);
		}
	}

	private void addteam(String vsCount, String cost, String matchTime1, String place1, String location1,
			String address1) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		if (!TextUtils.isEmpty(Constant.YQ_FABUYQ)) {
			// teamId comes from the preload reply or from the team screen (result code 111),
			// whichever arrived last.
			map.put("teamId", teamId);
			map.put("matchTime", matchTime);
			map.put("place", place1);
			// Sent as "latitude,longitude", e.g. 31.2 and 121.5 become "31.2,121.5". Both stay 0.0
			// if no map result has arrived.
			map.put("location", latitude + "," + longitude);
			map.put("address", isadd1_click1);
			map.put("cost", cost1);
			map.put("vsCount", vsCount);
			// The description is converted by EmojiParseUtils before sending, so emoji reach the
			// server in its encoded form.
			map.put("des", EmojiParseUtils.sendToServer(address1, ConventionPutBallActivity.this));
			postRequest(Constant.YQ_FABUYQ, map, Constant.YQ_FABUYQ);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Repeats the defaults request without a dialog, so team info is refreshed when the user
		// returns to this screen.
		fqpreadd(false);
	}

	@Override
	public void initView() {
		fqpreadd(true);
		TextView txt_title = (TextView) findViewById(R.id.txt_title);
				tv_right = (TextView) findViewById(R.id.tv_right);
		imgbtn_left = (ImageButton) findViewById(R.id.imgbtn_left);
		tv_teamcost = (TextView) findViewById(R.id.tv_teamcost);
		activity_details = (EditText) findViewById(R.id.activity_details);
		tv_time_des= (TextView) findViewById(R.id.tv_time_des);
		tv_teamcost_des= (TextView) findViewById(R.id.tv_teamcost_des);
		tv_teamnum_des= (TextView) findViewById(R.id.tv_teamnum_des);

		tv_teamnumber = (TextView) findViewById(R.id.tv_teamnumber);
		if (TextUtils.isEmpty(tv_teamnumber.getText().toString())) {
			SharedPreferencesUtil.saveStringData(this, "teamnum", "");
		}
		tv_convention_home_name = (TextView) findViewById(R.id.tv_convention_home_name);
		le_addteam = (LinearLayout) findViewById(R.id.le_addteam);
		re_none = (RelativeLayout) findViewById(R.id.re_none);
		locate_icon = (ImageView) findViewById(R.id.locate_icon);
		iv_convention_home_logo = (CircularImage) findViewById(R.id.iv_convention_home_logo);
		iv_convention_home_tag = (ImageView) findViewById(R.id.iv_convention_home_tag);
		ed_address = (EditText) findViewById(R.id.ed_address);
		re_time = (RelativeLayout) findViewById(R.id.re_time);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_convention_home_phone = (TextView) findViewById(R.id.tv_convention_home_phone);
		choice = (TextView) findViewById(R.id.choice);
		re_timecontrol1= (RelativeLayout) findViewById(R.id.re_timecontrol1);
		re_timecontrol= (RelativeLayout) findViewById(R.id.re_timecontrol);
		re_cost= (RelativeLayout) findViewById(R.id.re_cost);
		re_number= (RelativeLayout) findViewById(R.id.re_number);

		tv_right.setVisibility(View.VISIBLE);
		txt_title.setText("发起约球");
		tv_right.setText("发布");
		// Stores "11 VS 11" as the default team size; a result with code 3 replaces it.
		SharedPreferencesUtil.saveStringData(this, "teamnum", "11 VS 11");
		// 选择时间
		re_time.setOnClickListener(this);
		activity_details.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only warns when the length reaches exactly 1000; nothing here stops further
				// input.
				if (s.toString().length() == 1000) {
					toast("最多输入1000个字符");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any edit hides the red "missing fields" banner shown by a failed publish.
				re_none.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void processLogic() {

	}

	@Override
	public int setLayoutId() {
		return R.layout.convention_putballactivity;
	}

	@Override
	public void setListener() {
		ed_address.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Warns at exactly 20 characters of pitch name; the limit itself is not enforced
				// here.
				if (s.toString().length() == 20) {
					toast("最多输入20个字符");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				re_none.setVisibility(View.GONE);
			}
		});
		imgbtn_left.setOnClickListener(this);
		locate_icon.setOnClickListener(this);
		choice.setOnClickListener(this);
		tv_right.setOnClickListener(this);
		le_addteam.setOnClickListener(this);
		re_cost.setOnClickListener(this);
		re_number.setOnClickListener(this);

		// 选择时间
		re_time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Replaces the listener that initView put on re_time. The picker opens at the
				// current date in 24-hour mode and reports to the listener field below.
				new SlideDateTimePicker.Builder(getSupportFragmentManager()).setListener(listener)
						.setInitialDate(new Date())
						.setIs24HourTime(true)
						.build().show();
			}
		});
	};
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back shows the confirmation dialog. It returns false without calling super, so the key
		// does not get the default back handling here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Putballdialog();
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		// Lets the base class handle the click first before the switch below.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.imgbtn_left:
			//提示框
			Putballdialog();
			break;
		case R.id.le_addteam:
			// 添加约球的球队
			Intent intent = new Intent(this, ConventionAddTeamActivity.class);
			intent.putExtra("defpic", defurl);
			intent.putExtra("colorValue",colorValue);
			intent.putExtra("logoid", logoid);
			intent.putExtra("teamName", teamName);
			intent.putExtra("colorName", colorName);
			intent.putExtra("dess", dess);
			// Uses request code 1, but the reply is recognised by resultCode 111 in
			// onActivityResult.
			startActivityForResult(intent, 1);
			break;
		case R.id.re_cost:
			// 约球费用
			Intent intent1 = new Intent(this, ConventionYQcostActivity.class);
			startActivityForResult(intent1, 2);
			break;
		case R.id.re_number:
			// 约球人数
			Intent intent2 = new Intent(this, ConventionYQnumberActivity.class);
			startActivityForResult(intent2, 3);
			break;
		case R.id.locate_icon:
			Intent intent3 = new Intent(this, MapSearchToLocation.class);
			intent3.putExtra("address", isadd1_click1);
			intent3.putExtra("latitude", latitude);
			intent3.putExtra("longitude", longitude);
			startActivity(intent3);
			break;
		case R.id.choice:
			Intent intent4 = new Intent(this, MapSearchActivity.class);
			startActivityForResult(intent4, 0);
			break;
		case R.id.tv_right:
			// FastClick filters rapid repeated taps so one press does not post the invitation
			// twice.
			if (!FastClick.isFastClick()) {
				String teamnum = tv_teamnumber.getText().toString();
				String teamcost = tv_teamcost.getText().toString();
				String time = tv_time.getText().toString();
				String place = ed_address.getText().toString();
				String location = choice.getText().toString();
				String details = activity_details.getText().toString();
				Boolean type = true;
					// Every check runs, so all missing fields are turned red at once instead of
					// stopping at the first.
					if (TextUtils.isEmpty(teamnum)) {
						tv_teamnum_des.setTextColor(Color.parseColor("#E51A18"));
						type = false;
					}
					if (TextUtils.isEmpty(teamcost)) {
						tv_teamcost_des.setTextColor(Color.parseColor("#E51A18"));
						type = false;
					}
					if (TextUtils.isEmpty(time)) {
						tv_time_des.setTextColor(Color.parseColor("#E51A18"));
						type = false;
					}
					if (TextUtils.isEmpty(place)) {
						ed_address.setHintTextColor(Color.parseColor("#E51A18"));
						type = false;
					}
					// The placeholder text "球场地点" means no map location was chosen yet.
					if (TextUtils.isEmpty(location)||location.equals("球场地点")) {
						choice.setTextColor(Color.parseColor("#E51A18"));
						type = false;
					}
					if (TextUtils.isEmpty(details)) {
						activity_details.setHintTextColor(Color.parseColor("#E51A18"));
						type = false;
					}if ( hours< 12) {
						type = false;
					}
					// If converting the pitch name yields [e]…[/e] markers, it held emoji or
					// special characters and is rejected.
					String returnMsg = EmojiParseUtils.sendToServer(place, this);
					if (returnMsg.contains("[e]")&&returnMsg.contains("[/e]")) {
						toast("球场名称不可输入特殊的字符及表情");
						type = false;
					}
					// On failure, shows the banner; on success, hides it and posts.
					if (!type) {
						re_none.setVisibility(View.VISIBLE);
					}
					if (type) {
						re_none.setVisibility(View.GONE);
						addteam(teamnum, teamcost, time, place, location, details);
					}
			}
			break;
		default:
			break;
		}
	}




	private void Putballdialog(){
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		// Confirm leaves the screen with finish(); cancel only closes the dialog.
		alertDialog.setTitle("战神，你真的不发起这次约球了吗？");
		alertDialog.setPositiveButton("确定 ", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				                   //点击确定的逻辑处理
				finish();
			}
		});
		alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
								 //点击取消的逻辑处理
				dialog.dismiss();
			}
		});
		alertDialog.create().show();

	}

	// 日期控件
	private SlideDateTimeListener listener = new SlideDateTimeListener() {
		@Override
		public void onDateTimeSet(Date date) {
			// Kept in milliseconds for the request, while the label shows the "yyyy-MM-dd HH:mm"
			// form.
			matchTime = date.getTime();
			tv_time.setText(mFormatter.format(date));
			tv_time_des.setTextColor(Color.parseColor("#4d4d4d"));
			re_none.setVisibility(View.GONE);
			Date d = new Date(System.currentTimeMillis());
			// 一小时的毫秒数
			long nh = 1000 * 60 * 60;
			// 获得两个时间的毫秒时间差异
			 long diff = date.getTime() - d.getTime();
			 // Example: 13h30m ahead gives diff 48,600,000 ms, which divided by 3,600,000 is 13,
			 // so it passes. 11h59m gives 11 and fails. Past times give negative hours and fail.
			 hours = diff / nh;   //小时 
			// Toggles between the "too soon" row (re_timecontrol1) and the normal row; exactly one
			// is visible.
			if (hours < 12) {
				re_timecontrol1.setVisibility(View.VISIBLE);
				re_timecontrol.setVisibility(View.GONE);
			}else{
				re_timecontrol.setVisibility(View.VISIBLE);
				re_timecontrol1.setVisibility(View.GONE); 
			}	
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null Intent (for example, the user backed out of a child screen) leaves everything
		// unchanged.
		if (data != null) {
			// Branches on resultCode. Code 2 is cost, 3 is team size, 111 is team info, and any
			// other code is read as a map search result carrying "dz", "latitude" and "longitude".
			switch (resultCode) {
			case 2:
				cost1 = data.getExtras().getString("cost");
				if (!TextUtils.isEmpty(cost1)) {
					// The cost screen's "0.0" is shown as free. Any other value, e.g. "50",
					// becomes "￥50元/队".
					if (cost1.equals("0.0")) {
						tv_teamcost.setText("免费");
					} else {
						tv_teamcost.setText("￥" + cost1 + "元/队");
					}
				}
				tv_teamcost_des.setTextColor(Color.parseColor("#4d4d4d"));
				break;
			case 3:
				String teamnum2 = data.getExtras().getString("teamnum");
				SharedPreferencesUtil.saveStringData(this, "teamnum", teamnum2);
				tv_teamnumber.setText(teamnum2);
				tv_teamnum_des.setTextColor(Color.parseColor("#4d4d4d"));
				break;
			case 111:
				String phone = data.getExtras().getString("phone");
				String teamName1 = data.getExtras().getString("teamName");
				String defpic = data.getExtras().getString("smallPicUrl");
				String colorname = data.getExtras().getString("colorname");
				// Overwrites the teamId loaded by the defaults request, so the invitation is
				// posted for the chosen team.
				teamId = data.getExtras().getInt("teamId");
				tv_convention_home_name.setText(teamName1);
				tv_convention_home_phone.setText(phone);
				tv_convention_home_phone.setVisibility(View.VISIBLE);
				if (iv_convention_home_logo != null) {
					ImageLoader.getInstance().displayImage(defpic, iv_convention_home_logo);
				}
				// The colour tag is loaded as an image from the colorname value and only shown
				// when one is present.
				if (!TextUtils.isEmpty(colorname)) {
					iv_convention_home_tag.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(colorname, iv_convention_home_tag);
				}
				break;
			default:
				isadd1_click1 = data.getExtras().getString("dz");
				latitude = data.getExtras().getDouble("latitude");
				longitude = data.getExtras().getDouble("longitude");
				if (!TextUtils.isEmpty(isadd1_click1)) {
					// The choice label is only updated for a non-empty address. The coordinates
					// above are stored even when the address is empty.
					choice.setText(isadd1_click1);
					choice.setTextColor(Color.parseColor("#4d4d4d"));
				}
				break;
			}

		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		switch (keyCode) {
		// Enter and D-pad centre are consumed for both press and release; they only hide the
		// keyboard, so the text fields never receive Enter.
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			JianPanUtils.hideIme(ConventionPutBallActivity.this);
			return true;
		default:
			break;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
		super.onSuccess(responseInfo, tag);
		if (null != dialogContact && dialogContact.isShowing()) {
			dialogContact.dismiss();
		}
		// Tags are compared by reference, so this matches only when the same String constant
		// passed to postRequest comes back as the tag.
		if (tag == Constant.YQ_FQPREADD) {
			paresefqpreadd(responseInfo.result);
		} else if (tag == Constant.YQ_FABUYQ) {// 发布
			pareseaddteam(responseInfo.result);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg, String tag) {
		super.onFailure(error, msg, tag);
		if (null != dialogContact && dialogContact.isShowing()) {
			dialogContact.dismiss();
		}
		// Any failure, for either request, just dismisses the dialog and toasts the message.
		toast(msg);
	}

	/**
	 * 处理发布约球的结果
	 * 
	 * @param result
	 */
	private void pareseaddteam(String result) {
		BaseDataBean resultBean = JsonUtil.parseDataObject(result, ConventionPutBall.class);
		// Code 100 means success: this screen closes and the user's invitation list opens. Other
		// codes are ignored silently.
		if (resultBean.code == 100) {
			toast("约球成功");
			finish();
			Intent intent =new Intent(this, ConventionMyTakeActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 获取约球默认信息
	 * 
	 * @param result
	 */

	private void paresefqpreadd(String result) {

		BaseDataBean resultBean = JsonUtil.parseDataObject(result, ConventionPutBall.class);
		// Without teamInfo nothing is filled, so the team fields keep their previous values
		// (initially 0 or null).
		if (resultBean.code == 100 && ((ConventionPutBall) resultBean.data).teamInfo != null) {
			String color = ((ConventionPutBall) resultBean.data).teamInfo.color;
			colorValue = ((ConventionPutBall) resultBean.data).teamInfo.colorValue;
			colorName= ((ConventionPutBall) resultBean.data).teamInfo.colorName;
			teamId = ((ConventionPutBall) resultBean.data).teamInfo.teamId;
			logoid = ((ConventionPutBall) resultBean.data).teamInfo.logoId;
			// defurl stays null when the team has no logo, and the logo load below is then
			// skipped.
			defurl = ((ConventionPutBall) resultBean.data).teamInfo.logo != null
					? ((ConventionPutBall) resultBean.data).teamInfo.logo.smallPicUrl : null;
			teamName = ((ConventionPutBall) resultBean.data).teamInfo.teamName;
			dess = ((ConventionPutBall) resultBean.data).teamInfo.des;
			tv_convention_home_name.setText(((ConventionPutBall) resultBean.data).teamInfo.teamName);
			if (!TextUtils.isEmpty(((ConventionPutBall) resultBean.data).teamInfo.phone)) {
				tv_convention_home_phone.setText(((ConventionPutBall) resultBean.data).teamInfo.phone);
			} else {
				// An empty phone hides the phone label but keeps its layout space (INVISIBLE).
				tv_convention_home_phone.setVisibility(View.INVISIBLE);
			}

			if (!TextUtils.isEmpty(defurl)) {
				ImageLoader.getInstance().displayImage(
						defurl, iv_convention_home_logo);
			}
			// teamInfo.color is passed to ImageLoader as an image source for the colour tag; an
			// empty value hides the tag.
			if (((ConventionPutBall) resultBean.data).teamInfo != null
					&& !TextUtils.isEmpty(((ConventionPutBall) resultBean.data).teamInfo.color)) {
				iv_convention_home_tag.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(((ConventionPutBall) resultBean.data).teamInfo.color,
						iv_convention_home_tag);
			} else {
				iv_convention_home_tag.setVisibility(View.GONE);
			}
		}
	}
}
