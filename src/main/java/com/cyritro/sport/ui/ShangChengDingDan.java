/*
 * Mall orders screen: a ViewPager filled by ShangchengDingdanAdapter, a back button and a
 * customer-service icon. The service tap sends a user without a stored id to login. Otherwise it
 * shows a progress dialog and posts the contact request. onSuccess hands that reply to
 * parsecontact, which opens ChatActivity for the returned user. processLogic reads an "id" extra
 * and posts a nav request when it is non-zero. The activity also publishes itself through two
 * statics for other code, and a "tuisong" extra makes leaving open GuideAct.
 */
package com.cyritro.sport.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.footballlibrary.view.underlineindicator.PagerInterface;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.faxian.QuanZiPersonsBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;
import com.cyritro.sport.view.CustomProgressDialog;
import com.galraria.csdn.shimiso.eim.activity.im.ChatActivity;

import java.util.HashMap;

public class ShangChengDingDan extends BaseActivity implements PagerInterface {
	private ViewPager vp_faxian;
	private ImageView image_back;
	private ImageView iv_fangdajing;
	/**
	 * Both statics are set in initView and keep pointing at this activity until it is destroyed
	 * or another instance replaces them.
	 */
	public static ShangChengDingDan shangChengDingDan;
	private TextView tv_title;
	/**
	 * From the "id" extra; the default 0 means no nav request is sent.
	 */
	private int id;
	private String huanxinId;
	private CustomProgressDialog dialogContact;
	/**
	 * getContext returns this value, which is null before initView runs and after onDestroy.
	 */
	public static Context context;
	
	public static Context getContext() {
		return context;
	}
	@Override
	public void initView() {
		shangChengDingDan = this;
		image_back = (ImageView) findViewById(R.id.image_back);
		iv_fangdajing = (ImageView) findViewById(R.id.iv_fangdajing);
		iv_fangdajing = (ImageView) findViewById(R.id.iv_fangdajing);
		iv_fangdajing.setImageResource(R.drawable.callhelper);
		context = this;
		vp_faxian = (ViewPager) findViewById(R.id.vp_faxian);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("商城订单");
		ShangchengDingdanAdapter fragmentAdapterSearch = new ShangchengDingdanAdapter(getSupportFragmentManager()); // 导入适配器
		this.vp_faxian.setAdapter(fragmentAdapterSearch);
		
	}

	@Override
	protected void onDestroy() {
		// Cleared only when still pointing at this instance, so a newer instance that already
		// replaced them keeps its references.
		if (shangChengDingDan == this) {
			shangChengDingDan = null;
		}
		if (context == this) {
			context = null;
		}
		super.onDestroy();
	}
	@Override
	public void setListener() {
		image_back.setOnClickListener(this);
		iv_fangdajing.setOnClickListener(this);
	}

	@Override
	public void processLogic() {
		id = this.getIntent().getIntExtra("id", 0);
		WaistNavSelect();

	}
	public void WaistNavSelect() {
		HashMap<String, Object> request = new HashMap<String, Object>();
		int i = id;
		// An id of 0, including a missing extra, sends no request.
		if (i != 0) {
			request.put("id", id);
			postRequest(Constant.WAIST_NAV_SELECT, request,
					Constant.WAIST_NAV_SELECT);
		}
	}

	// ViewPager滑动调用
	@Override
	public void onSelected(int po) {
		selected(po);
	}


	@Override
	public int setLayoutId() {
		return R.layout.dingdan_pager;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String requestType) {
		super.onSuccess(responseInfo, requestType);
		// Only the contact reply is handled here; the dialog shown in postcallhelp is closed in
		// parsecontact.
		if (Constant.CONTACT.equals(requestType)) {
			parsecontact(responseInfo.result);
		}

	}

	private void parsecontact(String result) {
		BaseDataBean<QuanZiPersonsBean> dataBean = JsonUtil.parseDataObject(result, QuanZiPersonsBean.class) ;
		// On code 100, userInfo is read without a null check, but avatar is optional. The progress
		// dialog is dismissed for every response.
		if (dialogContact != null && dialogContact.isShowing()) {
			dialogContact.dismiss();
		}
		if(dataBean.code==100){
			Intent intent = new Intent(this,ChatActivity.class);
			intent.putExtra("to", dataBean.data.userInfo.userId);
			intent.putExtra("userName", dataBean.data.userInfo.username);
			intent.putExtra("showName", dataBean.data.userInfo.showName);
			if (dataBean.data.userInfo.avatar != null) {
				intent.putExtra("avatar",
						dataBean.data.userInfo.avatar.smallPicUrl);
			}
			startActivity(intent);
		}
	}
	private void lianxikefu(String huanxinId){
		String username = SharedPreferencesUtil.getUserId(getApplicationContext());
		String huanxinPass =SharedPreferencesUtil.getStringData(getApplicationContext(), "huanxinPass", "");
		if(!TextUtils.isEmpty(username)){
			TextUtils.isEmpty(huanxinPass);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_back:
			finish();
			// When opened with "tuisong", leaving also opens GuideAct.
			if(this.getIntent().getBooleanExtra("tuisong", false)){
				Intent intent = new Intent(this, GuideAct.class);
				startActivity(intent);
			}
			break;
		case R.id.iv_fangdajing:
			postcallhelp();
			break;
		}
	}
	/**
	 * 商家客服
	 */
	public void postcallhelp() {
		String username = SharedPreferencesUtil.getUserId(getApplicationContext());
		// No stored user id means not logged in, so the login screen opens instead of a chat.
		if(TextUtils.isEmpty(username)){
			startActivity(new Intent(getApplicationContext(),JYLoginActivity.class));	
		}else{
			// While a contact request is pending, its dialog is showing, so repeated taps return
			// early and do not stack requests.
			if (dialogContact != null && dialogContact.isShowing()) {
				return;
			}
			dialogContact = CustomProgressDialog.createDialog(this);
			dialogContact.show();

			HashMap<String, Object> reqstcontact = new HashMap<String, Object>();

			String CONTACT = Constant.CONTACT;
			if (!TextUtils.isEmpty(CONTACT)) {
				// Posted with a null body; the endpoint string is also the request type that
				// onSuccess matches.
				postRequest(CONTACT, null, Constant.CONTACT);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key does the same as the back button, but here GuideAct is started before
		// finish() rather than after it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(this.getIntent().getBooleanExtra("tuisong", false)){
				Intent intent = new Intent(this, GuideAct.class);
				startActivity(intent);
			}
			finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void selected(int position) {
	}
}
