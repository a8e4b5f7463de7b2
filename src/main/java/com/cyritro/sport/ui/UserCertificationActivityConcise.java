/*
 * Alternative first step where only the name is typed and the phone arrives as the
 * "the_mobilephone" extra. processLogic stores that phone, hides rl_middle_content_bottom,
 * relabels the button and, when an "id" extra is non-zero, fires the WAIST_NAV_SELECT request.
 * Submit needs both a typed name and a stored phone, then posts realname and mobilephone under
 * Constant.USER_CERT_GETCODE. Here a reply code of 101, not 100, advances to
 * UserCertificationThreeActivity with the parsed bean as "type" and the phone as "userphone".
 */
package com.cyritro.sport.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.UserCertificationTwoBean;
import com.cyritro.sport.data.Constant;

import java.util.HashMap;

/**
 * 用户认证：第一步，输入名字，手机号由上一页传入
 * 
 */
public class UserCertificationActivityConcise extends BaseActivity {
	private ImageView btn_confirm_false;
	private EditText et_user_name_retrieve;// 名字
	private TextView tv_submit;// 下一步
	private String the_user_name;
	/**
	 * Set only in processLogic from the extra; it stays null when the extra is missing or empty,
	 * which blocks submit.
	 */
	private String the_user_phone;
	private int id;
	private LinearLayout rl_middle_content_bottom;

	@Override
	public void initView() {
		et_user_name_retrieve = (EditText) findViewById(R.id.et_user_name_retrieve);
		btn_confirm_false = (ImageView) findViewById(R.id.btn_confirm_false);
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		rl_middle_content_bottom = (LinearLayout) findViewById(R.id.rl_middle_content_bottom);
	}

	@Override
	public void setListener() {
		tv_submit.setOnClickListener(new View.OnClickListener() {// 下一步
					@Override
					public void onClick(View v) {
						if (!TextUtils.isEmpty(et_user_name_retrieve.getText()
								.toString())) {
							the_user_name = et_user_name_retrieve.getText()
									.toString();
							// TextUtils.isEmpty treats null as empty, so a screen opened without a
							// phone shows the binding prompt instead of posting.
							if(!TextUtils.isEmpty(the_user_phone)){
								  postUserCertification();
							}else{
								toast("请绑定手机号码");
							}
						} else

							toast("请输入真实姓名");

					}

				});
		btn_confirm_false.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserCertificationActivityConcise.this.finish();
			}
		});
	}

	public void WaistNavSelect() {
		HashMap<String, Object> maps = new HashMap<String, Object>();
		if (id != 0) {
			maps.put("id", id);
			postRequest(Constant.WAIST_NAV_SELECT, maps,
					Constant.WAIST_NAV_SELECT);
		}
	}

	@Override
	public void processLogic() {
		Intent intent = getIntent();
		id = intent.getIntExtra("id", 0);
		WaistNavSelect();
		String the_mobilephone = "";
		Bundle data = intent.getExtras();

		// getExtras can return null, so it is checked before looking for the key; a present but
		// null value is caught by the isEmpty check below.
		if (null != data && data.containsKey("the_mobilephone")) {
			the_mobilephone = intent.getStringExtra("the_mobilephone");
		}
		if (!TextUtils.isEmpty(the_mobilephone)) {
			the_user_phone = the_mobilephone;
		}
		// INVISIBLE hides the section of the shared activity_user_certification layout but keeps
		// the space it takes up.
		rl_middle_content_bottom.setVisibility(View.INVISIBLE);
		tv_submit.setText("下一步");
	}

	/**
	 * 用户认证第一步
	 */
	private void postUserCertification() {
		HashMap<String, Object> maps = new HashMap<String, Object>();
		// Sends the cached values, meaning the name as captured at the moment of the click.
		maps.put("realname", the_user_name);
		maps.put("mobilephone", the_user_phone);
		postRequest(Constant.USER_CERT_GETCODE, maps,
				Constant.USER_CERT_GETCODE);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String method) {
		super.onSuccess(responseInfo, method);
		if (method.equals(Constant.USER_CERT_GETCODE)) {
			parseData(responseInfo.result);
		}
	}

	private void parseData(String result) {
		UserCertificationTwoBean parseDataObject = JSON.parseObject(result,
				UserCertificationTwoBean.class);
		toast(parseDataObject.msg);
		// Any code other than 101 leaves the user here with only the msg toast.
		if (parseDataObject.code == 101) {
			Intent intent = new Intent(this,
					UserCertificationThreeActivity.class);
			// These keys must match the ones UserCertificationThreeActivity.processLogic reads,
			// namely "type" and "userphone".
			intent.putExtra("type", parseDataObject);
			intent.putExtra("userphone", the_user_phone);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public int setLayoutId() {
		return R.layout.activity_user_certification;
	}
}
