/*
 * Searches users by a typed keyword and lists them through GuanZhuAdapter1. The same onSuccess
 * also handles the answers to follow, unfollow, block and letter requests. For those it shows the
 * server message and, on success, repeats the search so the rows show the new state. A static
 * instance exposes this screen as a Context to code outside it.
 */
package com.cyritro.sport.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.adapter.guanzhufenxiang.GuanZhuAdapter1;
import com.cyritro.sport.bean.BaseBean;
import com.cyritro.sport.bean.BaseDataBean;
import com.cyritro.sport.bean.GuanZhuFenSiBean1;
import com.cyritro.sport.bean.UserReplayPostBean;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.utils.JsonUtil;

import java.util.HashMap;

/**
 * 搜索用户: finds users by name; each row can be followed, unfollowed, blocked or sent a letter
 * (GuanZhuAdapter1 posts those through this screen).
 */
public class SouSuoActivity extends BaseActivity {

	/**
	 * getContext returns null before initView runs and after this screen is destroyed, unless a
	 * newer search screen has replaced it.
	 */
	private static SouSuoActivity instance;
	private EditText et_sousuo;
	private ListView lv_sousuo;
	private TextView tv_hint_msg;
	private GuanZhuAdapter1 adapter;

	public static Context getContext() {
		return instance;
	}

	@Override
	public int setLayoutId() {
		return R.layout.activity_sou_suo;
	}

	@Override
	public void initView() {
		instance = this;
		et_sousuo = (EditText) findViewById(R.id.et_sousuo);
		lv_sousuo = (ListView) findViewById(R.id.lv_sousuo);
		tv_hint_msg = (TextView) findViewById(R.id.tv_hint_msg);
		imgbtn_left.setVisibility(View.VISIBLE);
		adapter = new GuanZhuAdapter1(this);
		lv_sousuo.setAdapter(adapter);
	}

	@Override
	public void setListener() {
		findViewById(R.id.tv_sousuo).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_sousuo) {
			search();
		}
	}

	private void search() {
		// The keyword is trimmed, so one made only of spaces counts as empty and sends no request.
		String keyword = et_sousuo.getText().toString().trim();
		if (TextUtils.isEmpty(keyword)) {
			toast("请输入要搜索的用户名");
			return;
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("keyword", keyword);
		postRequest(Constant.SOU_SUO, params, Constant.SOU_SUO);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String tag) {
		if (tag.equals(Constant.SOU_SUO)) {
			// Reads the array stored under "list". A failed or empty answer clears the rows and
			// shows the not-found hint.
			BaseBean<GuanZhuFenSiBean1> bean = JsonUtil.jsonArray(responseInfo.result, GuanZhuFenSiBean1.class, "list");
			if (bean.code == 100 && bean.data != null && bean.data.size() > 0) {
				adapter.setData(bean.data);
				tv_hint_msg.setVisibility(View.GONE);
			} else {
				adapter.setData(null);
				tv_hint_msg.setText("没有找到相关用户");
				tv_hint_msg.setVisibility(View.VISIBLE);
			}
		} else if (tag.equals(Constant.ME_GUAN_TA_REN) || tag.equals(Constant.CANCEL_GUANZHU)
				|| tag.equals(Constant.PINGBI) || tag.equals(Constant.FA_LETTER)) {
			BaseDataBean<UserReplayPostBean> bean = JsonUtil.parseDataObject(responseInfo.result, UserReplayPostBean.class);
			toast(bean.msg);
			if (bean.code == 100) {
				// This re-reads the search box, so if its text was cleared in the meantime, the
				// empty-keyword toast appears instead of a refresh.
				search();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}
}
