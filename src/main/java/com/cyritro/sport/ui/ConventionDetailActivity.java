/*
 * Shows one match challenge, looked up by the "matchId" intent extra, and lets the user accept it,
 * close it, share it, call the other captain or open a map or profile. processLogic posts the
 * detail request, and onSuccess routes each reply by comparing its url with the same constant that
 * was used to send it. A successful reply stores the bean, the address and the split location in
 * fields that the click handlers read later. setRightView does the first full render. refreshView
 * redraws only the status-dependent parts after an accept or close reply. Every request shows the
 * shared progress dialog, and the end of onSuccess dismisses it.
 */
package com.cyritro.sport.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.universalimageloader.core.ImageLoader;
import com.cyritro.sport.R;
import com.cyritro.sport.action.search.MapSearchToLocation;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.dating.ConventionMyTeamBean;
import com.cyritro.sport.bean.dating.ConventiondetailBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.utils.FastClick;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.ShareSDKConfigUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.utils.UmShareUtils;
import com.cyritro.sport.utils.Util;
import com.cyritro.sport.view.CircleImageView;
import com.cyritro.sport.view.CustomProgressDialog;

import java.util.HashMap;

/**
 * 约战详情*/

public class ConventionDetailActivity extends BaseActivity implements ShareSDKConfigUtil.MPlatformActionListener {
	 

	private CircleImageView iv_convention_home_logo;
//主队logo
	private CircleImageView iv_convention_visit_logo;
//客队logo
	private ImageView iv_convention_home_tag;
//主队队服颜色
	private ImageView iv_convention_visit_tag;
//客队队服颜色
	private CircleImageView iv_convention_home_captain;
//主队队长头像
	private CircleImageView iv_convention_visit_captain;
//客队队长头像
	private TextView tv_convention_home_captain_name;
//主对队长名字
	private TextView tv_convention_visit_captain_name;
//客队队长名字
	private TextView tv_convention_home_name;
//主队名字
	private TextView tv_convention_visit_name;
//客队名字
	private TextView tv_convention_home_phone;
//主队电话
	private TextView tv_convention_visit_phone;
//客队电话
	private TextView tv_convention_detail_start_time;
//约战时间
	private TextView tv_convention_detail_address;
//约战地点
	private TextView tv_convention_detail_num;
//约战规模
	private TextView tv_convention_detail_cost;
//费用
	private TextView tv_convention_details;
//约战描述
	private Button bt_convention_visit;
//挑战一场
	private LinearLayout ll_convention_visit;
//客队信息栏
	private String[] location;
	/**
	 * address and the location array above are overwritten by every successful detail, accept or
	 * close reply and are read only by the address click; location holds the server's location
	 * string split on commas, with index 0 used as latitude and index 1 as longitude.
	 */
	private String address;

	/**
	 * Its visibility is decided on each render: it is shown only when the current user is the home
	 * team captain and the status is 1.
	 */
	private ImageButton imgbtn_right2;
//取消约战

	private ImageButton imgbtn_right;
//分享
	private CustomProgressDialog customProgressDialog;
	/**
	 * Shows the bean's place, while tv_convention_detail_address shows its address; the bean below
	 * stays null until the first successful reply, so several clicks check it before use.
	 */
	private TextView tv_convention_detail_address_detail;
//地点
	private ConventiondetailBean conventiondetailBean;

	 
	@Override
	public void initView() {
		// Must run before setListener and the renders, because every later method uses these
		// fields without looking them up again.
		iv_convention_home_logo = (CircleImageView) findViewById(R.id.iv_convention_home_logo);
		iv_convention_visit_logo = (CircleImageView) findViewById(R.id.iv_convention_visit_logo);
		iv_convention_home_tag = (ImageView) findViewById(R.id.iv_convention_home_tag);
		iv_convention_visit_tag = (ImageView) findViewById(R.id.iv_convention_visit_tag);
		
		// Only the two team logos have their border width field zeroed; the captain avatars keep
		// whatever CircleImageView sets by default.
		iv_convention_home_logo.mBorderWidth = 0;
		iv_convention_visit_logo.mBorderWidth = 0;
		
		iv_convention_home_captain = (CircleImageView) findViewById(R.id.iv_convention_home_captain);
		iv_convention_visit_captain = (CircleImageView) findViewById(R.id.iv_convention_visit_captain);
		
		tv_convention_home_captain_name = (TextView) findViewById(R.id.tv_convention_home_captain_name);
		tv_convention_visit_captain_name = (TextView) findViewById(R.id.tv_convention_visit_captain_name);
		tv_convention_home_name = (TextView) findViewById(R.id.tv_convention_home_name);
		tv_convention_visit_name = (TextView) findViewById(R.id.tv_convention_visit_name);
		
		tv_convention_home_phone = (TextView) findViewById(R.id.tv_convention_home_phone);
		tv_convention_visit_phone = (TextView) findViewById(R.id.tv_convention_visit_phone);
		
		tv_convention_detail_start_time = (TextView) findViewById(R.id.tv_convention_detail_start_time);
		tv_convention_detail_address = (TextView) findViewById(R.id.tv_convention_detail_address);
		tv_convention_detail_address_detail = (TextView) findViewById(R.id.tv_convention_detail_address_detail);
		tv_convention_detail_num = (TextView) findViewById(R.id.tv_convention_detail_num);
		tv_convention_detail_cost = (TextView) findViewById(R.id.tv_convention_detail_cost);
		tv_convention_details = (TextView) findViewById(R.id.tv_convention_details);
		
		bt_convention_visit = (Button) findViewById(R.id.bt_convention_visit);
		ll_convention_visit = (LinearLayout) findViewById(R.id.ll_convention_visit);
		// Created once and reused for every request, so show and dismiss calls are paired across
		// requests rather than made on fresh dialogs.
		customProgressDialog = CustomProgressDialog.createDialog(this);
		imgbtn_right = (ImageButton) findViewById(R.id.imgbtn_right);
		imgbtn_right.setVisibility(View.VISIBLE);
		// The share button is forced visible here, whereas the cancel button below is left to the
		// visibility check at the end of each render.
		imgbtn_right.setBackgroundDrawable(null);
		imgbtn_right.setImageResource(R.drawable.share_white_icon);

		imgbtn_right2 = (ImageButton) findViewById(R.id.imgbtn_right2);
		imgbtn_right2.setBackgroundDrawable(null);
		imgbtn_right2.setImageResource(R.drawable.iconfont_iconfont47);

	}

	@Override
	public void setListener() {
		// Every view here goes to this activity's onClick; the team logos get their own listeners
		// later, in setRightView, once data exists.
		super.setListener();

		bt_convention_visit.setOnClickListener(this);
		tv_convention_detail_address.setOnClickListener(this);
		imgbtn_right.setOnClickListener(this);
		imgbtn_right2.setOnClickListener(this);
		tv_convention_visit_phone.setOnClickListener(this);
		tv_convention_home_phone.setOnClickListener(this);

		iv_convention_home_captain.setOnClickListener(this);
		iv_convention_visit_captain.setOnClickListener(this);
	}



	@Override
	public void processLogic() {
		super.processLogic();
		txt_title.setText("详情");
		 
		// -1 marks a missing extra: the error toast appears, no request is sent, and the screen
		// stays empty with the bean null.
		int matchId = getIntent().getIntExtra("matchId", -1);
		if (matchId!=-1)
			requestData(matchId);
		else  
		{
			toast("数据错误");
		}

	}

	/**
	 * The reply comes back to onSuccess in its CONVENTION_DETAIL branch, which stores the bean and
	 * calls setRightView.
	 */
	private void requestData(int matchId) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("matchId", matchId);
		customProgressDialog.show();
		postRequest(Constant.CONVENTION_DETAIL, map, Constant.CONVENTION_DETAIL);
	}
 
	/**
	 * True only when a user id is stored and, parsed with Integer.parseInt, it equals the guest
	 * team creator's userId; a non-numeric stored id would make parseInt throw
	 * NumberFormatException, and a null bean or guest team gives false.
	 */
	public boolean isGuestTeamCaption() {//是否客队
		return conventiondetailBean != null
				&& conventiondetailBean.guestTeamInfo != null
				&& conventiondetailBean.guestTeamInfo.teamCreatorInfo != null
				&& !TextUtils.isEmpty(SharedPreferencesUtil.getUserId(ConventionDetailActivity.this))
				&& conventiondetailBean.guestTeamInfo.teamCreatorInfo.userId == Integer
				.parseInt(SharedPreferencesUtil.getUserId(ConventionDetailActivity.this));

	}

	/**
	 * Same test as isGuestTeamCaption but against the home team creator; it gates the challenge
	 * button, the guest phone call and the cancel button.
	 */
	public boolean isHostTeamCaption() {//是否主队
		return conventiondetailBean != null
				&& conventiondetailBean.homeTeamInfo != null
				&& conventiondetailBean.homeTeamInfo.teamCreatorInfo != null
				&& !TextUtils.isEmpty(SharedPreferencesUtil.getUserId(ConventionDetailActivity.this))
				&& conventiondetailBean.homeTeamInfo.teamCreatorInfo.userId == Integer
				.parseInt(SharedPreferencesUtil.getUserId(ConventionDetailActivity.this));

	}

	@Override
	public void onClick(View v) {
		// The base class sees the click first, and then this switch handles the ids of this
		// screen.
		super.onClick(v);
		switch (v.getId()) {
		// A user who is not logged in is sent to login; the home captain is refused, since
		// challenging one's own post is blocked; anyone else triggers the my-team request, whose
		// reply opens showTeamDialog.
		case R.id.bt_convention_visit:// 挑战一场
			if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(ConventionDetailActivity.this)))
				startActivity(new Intent(ConventionDetailActivity.this, JYLoginActivity.class));
			else {
				if (isHostTeamCaption()) {
					toast("自己不能约战自己哦！");
				} else {
					requestMyTeamInfor();// 请求
				}
			}

			break;
		case R.id.imgbtn_right:// 分享

			// FastClick drops rapid repeat taps, so one tap opens a single share sheet.
			if (!FastClick.isFastClick()) {
				share();

			}

			break;
		case R.id.imgbtn_right2:// 取消约战
			// Ignored until details are loaded; confirming posts the close request, and its reply
			// re-renders the page through refreshView.
			if (conventiondetailBean != null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(ConventionDetailActivity.this);
				builder.setTitle("提示");
				builder.setMessage("战神您真的要提前终止这次约球吗？");
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).setPositiveButton("确认", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						closeConvention(conventiondetailBean.matchId);
						dialog.cancel();
					}
				}).create().show();
			}
			break;
		// Both captain avatars open the profile screen with the creator's userId.
		case R.id.iv_convention_home_captain:
			if (conventiondetailBean != null && conventiondetailBean.homeTeamInfo != null && conventiondetailBean.homeTeamInfo.teamCreatorInfo != null)
				startActivityToXiangQing(conventiondetailBean.homeTeamInfo.teamCreatorInfo.userId);
			break;
		case R.id.iv_convention_visit_captain:
			if (conventiondetailBean.guestTeamInfo != null && conventiondetailBean.guestTeamInfo.teamCreatorInfo != null)
				startActivityToXiangQing(conventiondetailBean.guestTeamInfo.teamCreatorInfo.userId);
			break;
		case R.id.tv_convention_detail_address:// 地点
			// location is null until a reply has been parsed; for a location string such as
			// "31.2,121.5", latitude 31.2 and longitude 121.5 are sent as doubles.
			if (location == null)
				break;
			Intent intent = new Intent(ConventionDetailActivity.this, MapSearchToLocation.class);
			intent.putExtra("address", address);
			intent.putExtra("latitude", Double.parseDouble(location[0]));
			intent.putExtra("longitude", Double.parseDouble(location[1]));
			startActivity(intent);
			break;
		// Only the guest team captain may call the home team; other logged-in users see a refusal
		// toast.
		case R.id.tv_convention_home_phone:// 主队电话
			if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(ConventionDetailActivity.this)))
				startActivity(new Intent(ConventionDetailActivity.this, JYLoginActivity.class));
			else {
				if (isGuestTeamCaption())
				{
					Util.callPhone(ConventionDetailActivity.this, conventiondetailBean.homeTeamInfo.phone);
				} else {
					toast("战神，应战队才能电话联系");
				}
			}
			break;
		case R.id.tv_convention_visit_phone:// 客队电话
			// Mirrors the home phone case: only the host captain may call the guest team.
			if (TextUtils.isEmpty(SharedPreferencesUtil.getUserId(ConventionDetailActivity.this)))
				startActivity(new Intent(ConventionDetailActivity.this, JYLoginActivity.class));
			else {
				if (isHostTeamCaption()) {
					Util.callPhone(ConventionDetailActivity.this, conventiondetailBean.guestTeamInfo.phone);
				} else {
					toast("只有本局发起人才能致电应战者");
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The reply sets RESULT_OK, so the screen that opened this one gets a result.
	 */
	private void closeConvention(int matchId) {// 关闭约战
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("matchId", matchId);
		customProgressDialog.show();
		postRequest(Constant.CONVENTION_CLOSE_CONVENTION, map, Constant.CONVENTION_CLOSE_CONVENTION);
	}

	private void startActivityToXiangQing(int userId)// 个人详情
	{
		// The network is checked before leaving; when offline, only a toast appears and no screen
		// opens.
		if (!NetWorkStateUtils.isNetworkConnected(ConventionDetailActivity.this))
			Toast.makeText(ConventionDetailActivity.this, "网络无法连接，请检查网络", Toast.LENGTH_SHORT).show();
		else {
			Intent intent = new Intent(ConventionDetailActivity.this, XiangQingActivity.class);
			intent.putExtra("userId", userId);
			startActivity(intent);
		}
	}

	/**
	 * Sends no parameters; the reply lands in the CONVENTION_MY_TEAM_INFOR branch of onSuccess.
	 */
	private void requestMyTeamInfor() {// 我的球队信息
		HashMap<String, Object> map = new HashMap<String, Object>();
		customProgressDialog.show();
		postRequest(Constant.CONVENTION_MY_TEAM_INFOR, map, Constant.CONVENTION_MY_TEAM_INFOR);
	}

	private void share() {
		// Nothing is shared before the details load; after that, it shares the home logo url, the
		// place and address joined by a space, the home team name followed by a fixed invitation,
		// and the share url, with this activity as the callback for the three result methods at
		// the end.
		if (conventiondetailBean == null)
			return;

		UmShareUtils.getInstance(ConventionDetailActivity.this).shareTextAndImage(
				conventiondetailBean.homeTeamInfo.logo.picUrl, conventiondetailBean.place + " " + conventiondetailBean.address,
				conventiondetailBean.homeTeamInfo.teamName + "球队发布约战贴，球场以备好，谁来一战",
				conventiondetailBean.shareUrl, ConventionDetailActivity.this);

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String url) {
		// Each url check below is a separate if, so exactly one branch handles a given reply; code
		// 100 counts as success, and any other code shows the server's msg.
		super.onSuccess(responseInfo, url);
		if (Constant.CONVENTION_DETAIL.equals(url)) {
			BaseDataBean baseDataBean = JsonUtil.parseDataObject(responseInfo.result, ConventiondetailBean.class);
			if (baseDataBean.code == 100) {
				conventiondetailBean = (ConventiondetailBean) baseDataBean.data;
				address = conventiondetailBean.address;
				location = ((ConventiondetailBean) baseDataBean.data).location.split(",");
				
				// Dismissed here before the render, and again at the end of the method; the detail
				// branch is the only one that closes it twice.
				if (customProgressDialog != null)
					customProgressDialog.dismiss();
				setRightView((ConventiondetailBean) baseDataBean.data);
			}else {
				toast(baseDataBean.msg);
			}
		}

		// data may be null or lack a teamName; showTeamDialog treats both cases as having no team.
		if (Constant.CONVENTION_MY_TEAM_INFOR.equals(url)) {
			BaseDataBean baseDataBean = JsonUtil.parseDataObject(responseInfo.result, ConventionMyTeamBean.class);
			if (baseDataBean.code == 100) {
				showTeamDialog((ConventionMyTeamBean) baseDataBean.data);// 我的球队信息
			}else {
				toast(baseDataBean.msg);
			}
		}
		// An accept reply carries the updated match, so the fields are replaced and only the
		// status-dependent views are redrawn.
		if (Constant.CONVENTION_MATCH_ACCEPT.equals(url)) {
			BaseDataBean baseDataBean = JsonUtil.parseDataObject(responseInfo.result, ConventiondetailBean.class);
			if (baseDataBean.code == 100) {
				conventiondetailBean = (ConventiondetailBean) baseDataBean.data;
				address = conventiondetailBean.address;
				location = ((ConventiondetailBean) baseDataBean.data).location.split(",");
				refreshView((ConventiondetailBean) baseDataBean.data);
				setResult(Activity.RESULT_OK, getIntent());
			}else {
				toast(baseDataBean.msg);
			}
		}
		// Handled the same way as an accept reply: the fields are updated, the page is redrawn and
		// RESULT_OK is set.
		if (Constant.CONVENTION_CLOSE_CONVENTION.equals(url)) {
			BaseDataBean baseDataBean = JsonUtil.parseDataObject(responseInfo.result, ConventiondetailBean.class);
			if (baseDataBean.code == 100) {
				conventiondetailBean = (ConventiondetailBean) baseDataBean.data;
				address = conventiondetailBean.address;
				location = ((ConventiondetailBean) baseDataBean.data).location.split(",");
				refreshView((ConventiondetailBean) baseDataBean.data);
				setResult(Activity.RESULT_OK, getIntent());
			}else {
				toast(baseDataBean.msg);
			}
		}
		// Runs for every url, including failed codes, so the spinner does not stay up after an
		// error toast.
		if (customProgressDialog != null)
			customProgressDialog.dismiss();
	}

	/**
	 * Unlike setRightView, this redraws neither the home team side nor the logo listeners, reads
	 * matchTimeShow rather than matchTimeShow3, and writes the cost without the ¥ prefix.
	 */
	private void refreshView(ConventiondetailBean data) {//状态刷新

		int state = data.status;
		// The button is enabled first so that statuses 1 and 2 clear a disabled state left by an
		// earlier render; statuses 0, 3 and any other value disable it again.
		bt_convention_visit.setEnabled(true);
		switch (state) {
		case 0:
			ll_convention_visit.setVisibility(View.GONE);
			bt_convention_visit.setVisibility(View.VISIBLE);
			this.bt_convention_visit.setBackgroundResource(R.color.Hint_TextB);
			bt_convention_visit.setEnabled(false);
			bt_convention_visit.setText("已结束");
			break;
		case 1:// 等待战队应战
			ll_convention_visit.setVisibility(View.GONE);
			bt_convention_visit.setVisibility(View.VISIBLE);
			setVisitButtonView(bt_convention_visit, true);
			bt_convention_visit.setText("应战");
			break;
		case 2:// 匹配成功待关闭
			// Status 2 swaps the challenge button for the guest team panel; this reads
			// guestTeamInfo and its creator without null checks.
			ll_convention_visit.setVisibility(View.VISIBLE);
			bt_convention_visit.setVisibility(View.GONE);

			ImageLoader.getInstance().displayImage(data.guestTeamInfo.logo.picUrl, iv_convention_visit_logo);
			tv_convention_visit_name.setText(data.guestTeamInfo.teamName);
			ImageLoader.getInstance().displayImage(data.guestTeamInfo.color, iv_convention_visit_tag);
			if (data.guestTeamInfo.teamCreatorInfo.avatar != null && data.guestTeamInfo.teamCreatorInfo.avatar.picUrl != null)
				ImageLoader.getInstance().displayImage(data.guestTeamInfo.teamCreatorInfo.avatar.picUrl, iv_convention_visit_captain);
			tv_convention_visit_captain_name.setText(data.guestTeamInfo.teamCreatorInfo.showName);
			break;
		case 3:// 结束
			ll_convention_visit.setVisibility(View.GONE);
			bt_convention_visit.setVisibility(View.VISIBLE);
			this.bt_convention_visit.setBackgroundResource(R.color.Hint_TextB);
			bt_convention_visit.setEnabled(false);
			bt_convention_visit.setText("已结束");
			break;
		default:
			ll_convention_visit.setVisibility(View.GONE);
			bt_convention_visit.setVisibility(View.VISIBLE);
			this.bt_convention_visit.setBackgroundResource(R.color.Hint_TextB);
			bt_convention_visit.setEnabled(false);
			bt_convention_visit.setText("已结束");
			break;
		}
		tv_convention_detail_start_time.setText(data.matchTimeShow);
		tv_convention_detail_address.setText(data.address);
		tv_convention_detail_address_detail.setText(data.place);

		tv_convention_detail_num.setText(data.vsCountShow);
		// A cost of 0 shows the free label; a cost of 50 shows "50/队".
		if (data.cost == 0)
			tv_convention_detail_cost.setText("免费");
		else {
			tv_convention_detail_cost.setText(data.cost + "/队");
		}
		tv_convention_details.setText(data.des);
		
		
		// The cancel button needs both conditions: for example, the host captain viewing status 2
		// does not see it.
		if (isHostTeamCaption()&&state==1) {
			this.imgbtn_right2.setVisibility(View.VISIBLE);
		}else {
			imgbtn_right2.setVisibility(View.GONE);
		}
		
	}

	/**
	 * With no team, confirming opens team creation with an empty Bundle; with a team, confirming
	 * posts the accept request for the loaded match.
	 */
	private void showTeamDialog(final ConventionMyTeamBean data) {//显示用哪支队伍应战
		AlertDialog.Builder builder = new AlertDialog.Builder(ConventionDetailActivity.this);
		builder.setTitle("提示");
		if (data == null || data.teamName == null) {
			builder.setMessage("您还没有球队，可以选择创建球队。");
		} else
			builder.setMessage("您将率领球队" + data.teamName + "进行应战？");
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		}).setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if (data == null || data.teamName == null) {
					Intent intent = new Intent(ConventionDetailActivity.this, ConventionAddTeamActivity.class);
					Bundle bundle = new Bundle();
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					if (conventiondetailBean != null)
						requestVS(conventiondetailBean.matchId);
				}
				dialog.cancel();
			}
		}).create().show();

	}

	/**
	 * The reply is handled by the CONVENTION_MATCH_ACCEPT branch, which redraws the page through
	 * refreshView and sets RESULT_OK.
	 */
	protected void requestVS(int matchId) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("matchId", matchId);
		customProgressDialog.show();
		postRequest(Constant.CONVENTION_MATCH_ACCEPT, map, Constant.CONVENTION_MATCH_ACCEPT);
	}

	/**
	 * Draws the home team unconditionally, then picks the lower half by status; the logo listeners
	 * open team info with the team's name and description under "title_key" and "des_key".
	 */
	private void setRightView(final ConventiondetailBean data) {
		
		int state = data.status;
		ImageLoader.getInstance().displayImage(data.homeTeamInfo.logo.picUrl, iv_convention_home_logo);
		iv_convention_home_logo.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				try {
					Intent intent=new Intent(ConventionDetailActivity.this,ConventionTeamInforActivity.class);
					intent.putExtra("title_key", data.homeTeamInfo.teamName);
					intent.putExtra("des_key", data.homeTeamInfo.des);
					startActivity(intent);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				
			}
	    	
	    });
		tv_convention_home_name.setText(data.homeTeamInfo.teamName);
		ImageLoader.getInstance().displayImage(data.homeTeamInfo.color, iv_convention_home_tag);
		if (data.homeTeamInfo.teamCreatorInfo.avatar != null && data.homeTeamInfo.teamCreatorInfo.avatar.picUrl != null) {
			ImageLoader.getInstance().displayImage(data.homeTeamInfo.teamCreatorInfo.avatar.picUrl, iv_convention_home_captain);
		}

		tv_convention_home_captain_name.setText(data.homeTeamInfo.teamCreatorInfo.showName);
		
		bt_convention_visit.setEnabled(true);
		switch (state) {
		case 0:
			ll_convention_visit.setVisibility(View.GONE);
			bt_convention_visit.setVisibility(View.VISIBLE);
			this.bt_convention_visit.setBackgroundResource(R.color.Hint_TextB);
			bt_convention_visit.setEnabled(false);
			bt_convention_visit.setText("已结束");
			break;
		case 1:// 等待战队应战
			ll_convention_visit.setVisibility(View.GONE);
			bt_convention_visit.setVisibility(View.VISIBLE);
			setVisitButtonView(bt_convention_visit, true);
			bt_convention_visit.setText("应战");
			break;
		case 2:// 匹配成功待关闭
			ll_convention_visit.setVisibility(View.VISIBLE);
			bt_convention_visit.setVisibility(View.GONE);

			ImageLoader.getInstance().displayImage(data.guestTeamInfo.logo.picUrl, iv_convention_visit_logo);
			iv_convention_visit_logo.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					try {
						Intent intent=new Intent(ConventionDetailActivity.this,ConventionTeamInforActivity.class);
					intent.putExtra("title_key", data.guestTeamInfo.teamName);
					intent.putExtra("des_key", data.guestTeamInfo.des);
					startActivity(intent);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					
				}
		    	
		    });
			tv_convention_visit_name.setText(data.guestTeamInfo.teamName);
			ImageLoader.getInstance().displayImage(data.guestTeamInfo.color, iv_convention_visit_tag);
			if (data.guestTeamInfo.teamCreatorInfo.avatar != null && data.guestTeamInfo.teamCreatorInfo.avatar.picUrl != null)
				ImageLoader.getInstance().displayImage(data.guestTeamInfo.teamCreatorInfo.avatar.picUrl, iv_convention_visit_captain);
			tv_convention_visit_captain_name.setText(data.guestTeamInfo.teamCreatorInfo.showName);
			break;
		case 3:
			// Status 3 shows the guest panel only when a guest team name exists; otherwise it
			// falls back to the disabled ended button, as status 0 does.
			if(data.guestTeamInfo!=null&&data.guestTeamInfo.teamName!=null)
			{
				ll_convention_visit.setVisibility(View.VISIBLE);
				bt_convention_visit.setVisibility(View.GONE);

				// The guest logo click is attached only when a logo url exists, so a team without
				// a logo has no team info link.
				if(data.guestTeamInfo.logo!=null && data.guestTeamInfo.logo.picUrl!=null)
				{
					ImageLoader.getInstance().displayImage(data.guestTeamInfo.logo.picUrl, iv_convention_visit_logo);
					iv_convention_visit_logo.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							try {
								Intent intent=new Intent(ConventionDetailActivity.this,ConventionTeamInforActivity.class);
							intent.putExtra("title_key", data.guestTeamInfo.teamName);
							intent.putExtra("des_key", data.guestTeamInfo.des);
							startActivity(intent);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
							
						}
				    	
				    });
					}
				tv_convention_visit_name.setText(data.guestTeamInfo.teamName);
				ImageLoader.getInstance().displayImage(data.guestTeamInfo.color, iv_convention_visit_tag);
				if (data.guestTeamInfo.teamCreatorInfo.avatar != null && data.guestTeamInfo.teamCreatorInfo.avatar.picUrl != null)
					ImageLoader.getInstance().displayImage(data.guestTeamInfo.teamCreatorInfo.avatar.picUrl, iv_convention_visit_captain);
				tv_convention_visit_captain_name.setText(data.guestTeamInfo.teamCreatorInfo.showName);
			}else {
				
				ll_convention_visit.setVisibility(View.GONE);
				bt_convention_visit.setVisibility(View.VISIBLE);
				this.bt_convention_visit.setBackgroundResource(R.color.Hint_TextB);
				bt_convention_visit.setEnabled(false);
				bt_convention_visit.setText("已结束");
			}
			break;
		
		default:
			ll_convention_visit.setVisibility(View.GONE);
			bt_convention_visit.setVisibility(View.VISIBLE);
			this.bt_convention_visit.setBackgroundResource(R.color.Hint_TextB);
			bt_convention_visit.setEnabled(false);
			bt_convention_visit.setText("已结束");
			break;
		}

		// This first render uses matchTimeShow3, while refreshView uses matchTimeShow.
		tv_convention_detail_start_time.setText(data.matchTimeShow3);
		tv_convention_detail_address.setText(data.address);
		tv_convention_detail_address_detail.setText(data.place);

		tv_convention_detail_num.setText(data.vsCountShow);
		if (data.cost == 0)
			tv_convention_detail_cost.setText("免费");
		else {
			// A cost of 50 shows "¥50/队"; 0 shows the free label instead.
			tv_convention_detail_cost.setText("¥" + data.cost + "/队");
		}
		tv_convention_details.setText(data.des);
		if (isHostTeamCaption()&&state==1) {
			this.imgbtn_right2.setVisibility(View.VISIBLE);
		}else {
			imgbtn_right2.setVisibility(View.GONE);
		}
	}

	/**
	 * Every call in this class passes true, so the red selector background is the only one applied
	 * through here.
	 */
	public void setVisitButtonView(Button button, boolean opened) {
		if (opened) {
			button.setBackgroundResource(R.drawable.button_red_selector);
		} else {
			button.setBackgroundResource(R.color.Hint_TextB);
		}
	}

	@Override
	public int setLayoutId() {
		return R.layout.convention_detail_pager;
	}

	/**
	 * These three callbacks receive the outcome of share(), because that method passes this
	 * activity as the listener.
	 */
	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
		toast("分享成功");
	}

	@Override
	public void onCancel(Platform platform, int action) {
		toast("取消分享");
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		toast("分享失败");

	}

}
