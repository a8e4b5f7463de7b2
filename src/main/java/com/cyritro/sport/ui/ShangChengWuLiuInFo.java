/*
 * Collects the courier name and the tracking number for a return and posts them with the order id
 * from the launching intent. processLogic reads the int orderId extra. The confirm button checks
 * both fields and calls postWuLiuInfo, which shows a progress dialog until onSuccess or onFailure
 * dismisses it. A reply with code 100 sets the result code resultOk and closes the screen, and
 * cancel simply finishes.
 */
package com.cyritro.sport.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.UserPostBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.utils.JsonUtil;
import com.cyritro.sport.view.CustomProgressDialog;

import java.util.HashMap;

public class ShangChengWuLiuInFo extends BaseActivity {
	private TextView tv_quxiao;
	private TextView tv_queding;
	private EditText et_wuliu;
	private String wuliu;
	private EditText et_danhao;
	private String danhao;
	private Intent intent;
	private CustomProgressDialog createDialog;
	private HashMap<String, Object> params;
	private int orderId;
	/**
	 * Value 1, the same as Activity.RESULT_FIRST_USER, so callers can tell it apart from
	 * RESULT_OK, which is -1.
	 */
	public static int resultOk = 1;

	@Override
	public int setLayoutId() {
		return R.layout.shangcheng_wuliuinfo;
	}

	@Override
	public void initView() {
		et_wuliu = (EditText) findViewById(R.id.et_wuliu);
		et_danhao = (EditText) findViewById(R.id.et_danhao);

		tv_quxiao = (TextView) findViewById(R.id.tv_quxiao);
		tv_queding = (TextView) findViewById(R.id.tv_queding);
		
		
	}

	@Override
	public void setListener() {
		tv_queding.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				wuliu = et_wuliu.getText().toString();
				danhao = et_danhao.getText().toString();
				// This check blocks when either field is empty. postWuLiuInfo also returns
				// silently if either is empty, so both are needed for a request.
				if (TextUtils.isEmpty(danhao)||TextUtils.isEmpty(wuliu)) {
					Toast.makeText(ShangChengWuLiuInFo.this, "退货物流信息不能为空",
							Toast.LENGTH_SHORT).show();
				} else {
					postWuLiuInfo();
				}
			}
		});

		tv_quxiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}

	public void postWuLiuInfo() {
		if (!TextUtils.isEmpty(Constant.TIANXIE_WULIUINFO)) {

			params = new HashMap<String, Object>();
			if (TextUtils.isEmpty(et_wuliu.getText().toString())
					|| TextUtils.isEmpty(et_danhao.getText().toString())) {
				return;
			}

			// orderId is the int read in processLogic, 0 if the extra was absent. The danhao field
			// goes out as shipCode and the wuliu field as ecName.
			params.put("orderId", orderId);
			params.put("shipCode", et_danhao.getText().toString());
			params.put("ecName", et_wuliu.getText().toString());

			if (params.size() > 0) {
				// Created only when a request is actually posted; onSuccess and onFailure dismiss
				// this instance.
				createDialog = CustomProgressDialog.createDialog(this);
				createDialog.show();
				postRequest(Constant.TIANXIE_WULIUINFO, params,
						Constant.TIANXIE_WULIUINFO);
			}
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
		super.onSuccess(responseInfo, tag);
		// Reference comparison, so it matches only the same constant object passed as the tag.
		if (tag == Constant.TIANXIE_WULIUINFO) {
			createDialog.dismiss(); 
			parseInfo(responseInfo.result);
		}
	}

	private void parseInfo(String json) {
		BaseDataBean<UserPostBean> baseDate = JsonUtil.parseDataObject(json,
				UserPostBean.class);
		String msg = baseDate.msg;
		int code = baseDate.code;
		toast(msg);
		// Every reply's message is toasted first. Only code 100 returns the result and closes;
		// other codes leave the form open for another try.
		if (code == 100) {
			setResult(resultOk, intent);
			finish();
		}
	}

	@Override
	public void onFailure(HttpException error, String tag, String message) {
		super.onFailure(error, tag, message);
		// Dismisses on any failure tag. postWuLiuInfo is the only poster here, and it creates the
		// dialog before posting.
		createDialog.dismiss();
	}

	@Override
	public void processLogic() {
		intent = getIntent();
		// Defaults to 0 when the launching intent has no orderId extra.
		orderId = intent.getIntExtra("orderId", 0);
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		setResult(RESULT_OK, getIntent());
	}
}
