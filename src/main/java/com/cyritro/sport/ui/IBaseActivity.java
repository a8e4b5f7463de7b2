/*
 * Base activity that adds an optional loading dialog around postRequest and installs fragments
 * when first created. requestNetData stores isShow, onStart shows a fresh CustomProgressDialog
 * when it is set, and success, cancel and failure dismiss the dialog and reset isShow to true. A
 * false value therefore lasts only until that request ends. Subclasses supply one fragment through
 * myFragment, placed in R.id.card_bound, or several through myFragments, keyed by container id.
 */
package com.cyritro.sport.ui;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.cyritro.footballlibrary.network.exception.HttpException;
import com.cyritro.footballlibrary.network.http.ResponseInfo;
import com.cyritro.sport.R;
import com.cyritro.sport.interfacedefine.OnFragmentInteractionListener;
import com.cyritro.sport.view.CustomProgressDialog;

import java.util.HashMap;
import java.util.Map;

public class IBaseActivity extends BaseActivity implements OnFragmentInteractionListener {
	private boolean isShow;// 是否有加载对话框

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs only on a fresh start, so fragments restored after recreation are kept rather than
		// replaced with new instances.
		if (null == savedInstanceState) {
			Map<Integer, Fragment> map = myFragments();
			if (map.size() > 0) {
				FragmentTransaction fmt = getSupportFragmentManager().beginTransaction();
				for (Integer i : map.keySet()) {
					fmt.replace(i, map.get(i));
				}
				fmt.commit();
			}
		}
	}

	/**
	 * 请求数据
	 */
	protected void requestNetData(String urlJson, boolean isShow) {
		this.isShow = isShow;
		// An empty url sends nothing but still updates isShow. The url also serves as the request
		// tag.
		if (!TextUtils.isEmpty(urlJson))
			postRequest(urlJson, null, urlJson);
	}
	/**
	 * 请求数据
	 */
	protected void requestNetData(String urlJson, HashMap<String, Object> params,boolean isShow) {
		this.isShow = isShow;
		if (!TextUtils.isEmpty(urlJson))
			postRequest(urlJson, params, urlJson);
	}
	/**
	 * 请求开始时按需显示加载对话框
	 */
	@Override
	public void onStart(String requestTag) {
		super.onStart(requestTag);
		if (isShow) {
			try {
				// A dialog still showing is dismissed first, so overlapping requests leave only
				// one visible.
				if (null != customProgressDialog && customProgressDialog.isShowing())
					customProgressDialog.dismiss();
				customProgressDialog = CustomProgressDialog.createDialog(this);
				customProgressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading,
			String requestTag) {
		super.onLoading(total, current, isUploading, requestTag);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String requestTag) {
		super.onSuccess(responseInfo, requestTag);
		// Resets to the default, so later requests show the dialog unless told otherwise.
		isShow = true;
		if (null != customProgressDialog)
			customProgressDialog.dismiss();
	}

	@Override
	public void onCancelled(String requestTag) {
		super.onCancelled(requestTag);
		isShow = true;
		if (null != customProgressDialog)
			customProgressDialog.dismiss();
	}

	@Override
	public void onFailure(HttpException error, String msg, String requestTag) {
		super.onFailure(error, msg, requestTag);
		isShow = true;
		if (null != customProgressDialog)
			customProgressDialog.dismiss();
	}

	@Override
	public void onFragmentInteraction(Message message) {

	}

	/**
	 * 获取activity中的fragment
	 */
	public Map<Integer, Fragment> myFragments() {
		Map<Integer, Fragment> map = new HashMap<>();
		// myFragment is called twice, for the check and for the put. With the default null the map
		// is empty and onCreate commits nothing.
		if (null != myFragment())
			map.put(R.id.card_bound, myFragment());
		return map;
	}

	public Fragment myFragment() {
		return null;
	}
	/**进度条**/
	private CustomProgressDialog customProgressDialog;

}
