/*
 * Collects a real name and a mobile number, sends them as the first certification request, and on
 * a reply code of 100 opens the second certification screen. The submit listener checks that both
 * fields are non-empty, caches them and calls postUserCertification, which checks the live text
 * again and posts it under Constant.USER_CERT_GETCODE. onSuccess routes replies by that same
 * constant, stores the raw reply and hands it to parseData, which decides whether to move on.
 * processLogic separately reads an "id" extra and, when it is non-zero, fires the WAIST_NAV_SELECT
 * request, whose reply this class's onSuccess does not act on.
 */
package com.cyritro.sport.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.UserCertificationBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import java.util.HashMap;

/**
 * 用户认证：第一步，输入名字和手机号
 * 
 */
public class UserCertificationActivity extends BaseActivity {
	private ImageView btn_confirm_false;
	private EditText et_user_name_retrieve;// 名字
	private EditText et_user_phone_retrieve;// 手机号
	private TextView tv_submit;// 下一步
	private String the_user_name;
	private String the_user_phone;
	/**
	 * Comes from the "id" extra; 0 means the extra was absent and suppresses the nav request.
	 */
	private int id;

	@Override
	public void initView() {
		et_user_name_retrieve = (EditText) findViewById(R.id.et_user_name_retrieve);
		et_user_phone_retrieve = (EditText) findViewById(R.id.et_user_phone_retrieve);
		btn_confirm_false = (ImageView) findViewById(R.id.btn_confirm_false);
		tv_submit = (TextView) findViewById(R.id.tv_submit);
	}

	@Override
	public void setListener() {
		tv_submit.setOnClickListener(new View.OnClickListener() {// 下一步
					@Override
					public void onClick(View v) {
						// Text is not trimmed, so a field holding only a space counts as filled
						// and passes this check.
						if (!TextUtils.isEmpty(et_user_name_retrieve.getText()
								.toString())
								&& !TextUtils.isEmpty(et_user_phone_retrieve
										.getText().toString())) {
							// the_user_name is kept so parseData can forward it as the "username"
							// extra.
							the_user_name = et_user_name_retrieve.getText()
									.toString();
							the_user_phone = et_user_phone_retrieve.getText()
									.toString();
							postUserCertification();

						} else
							Toast.makeText(UserCertificationActivity.this,
									"内容不能为空", Toast.LENGTH_SHORT).show();

					}

				});
		btn_confirm_false.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserCertificationActivity.this.finish();

			}
		});

	}

	@Override
	public void processLogic() {
		// A missing "id" extra falls back to 0, so WaistNavSelect then sends nothing.
		id = getIntent().getIntExtra("id", 0);
		WaistNavSelect();
	}

	public void WaistNavSelect() {
		HashMap<String, Object> maps = new HashMap<String, Object>();
		if (id != 0) {
			maps.put("id", id);
			// onSuccess compares its method argument with the same constants, so the last argument
			// must stay equal to them.
			postRequest(Constant.WAIST_NAV_SELECT, maps,
					Constant.WAIST_NAV_SELECT);
		}
	}

	/**
	 * 用户认证第一步
	 */
	private void postUserCertification() {
		HashMap<String, Object> maps = new HashMap<String, Object>();
		// The values sent are read from the EditTexts again rather than from the cached fields.
		if (!TextUtils.isEmpty(et_user_name_retrieve.getText().toString())
				&& !TextUtils.isEmpty(et_user_phone_retrieve.getText()
						.toString())) {
			maps.put("realname", et_user_name_retrieve.getText().toString());
			maps.put("mobilephone", et_user_phone_retrieve.getText().toString());
			postRequest(Constant.USER_CERT_GETCODE, maps,
					Constant.USER_CERT_GETCODE);

		} else {
			Toast.makeText(this, "姓名和手机号不能为空", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String method) {
		super.onSuccess(responseInfo, method);
		if (method.equals(Constant.USER_CERT_GETCODE)) {
			// The raw reply is saved under the request constant before parsing, so it is kept even
			// when the code is not 100.
			SharedPreferencesUtil.saveStringData(getBaseContext(),
					Constant.USER_CERT_GETCODE, responseInfo.result);
			parseData(responseInfo.result);
		}

	}

	private void parseData(String result) {

		BaseDataBean parseDataObject = JsonUtil.parseDataObject(result,
				UserCertificationBean.class);
		// msg is always toasted; on a code other than 100 the else branch shows it a second time.
		toast(parseDataObject.msg);
		if (parseDataObject.code == 100) {
			Intent intent = new Intent(this, UserCertificationTwoActivity.class);
			// Passing the bean as an extra requires BaseDataBean to be Serializable or Parcelable.
			intent.putExtra("UserCertificationBean", parseDataObject);
			intent.putExtra("username", the_user_name);
			startActivity(intent);
			// Finishing removes this step, so pressing back on the next screen skips it.
			finish();
		} else
			Toast.makeText(this, parseDataObject.msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public int setLayoutId() {
		return R.layout.activity_user_certification;
	}

}
