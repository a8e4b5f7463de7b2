/*
 * Shows the foundation H5 page from Constant.FOUNDATION_H5 in a WebView, and puts a no-network
 * panel with a retry button in its place when the device is offline or a load fails. processLogic
 * makes the first load, and the retry handler repeats the same load after checking the network
 * again. Every link tapped inside the page opens JijinhuiUrlAct instead of loading here. Each load
 * carries the access token in the URL and app, session, client and version headers.
 */
package com.cyritro.sport.fragment.jianye;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritro.footballlibrary.network.util.SessionUtils;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.data.Constant;
import com.cyritro.sport.fragment.BaseFragment;
import com.cyritro.sport.ui.AlterSettingActivity;
import com.cyritro.sport.ui.JijinhuiUrlAct;
import com.cyritro.sport.ui.MainActivity;
import com.cyritro.sport.utils.NetWorkStateUtils;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

public class JijinhuiFragment extends BaseFragment {
	private RelativeLayout noNetWorkHint;
	private WebView mPullToRefreshWebView;
	private TextView btnRetry;

	@Override
	public int setLayoutId() {
		return R.layout.jijinhuifragment;
	}

	@Override
	public void initView() {
		btnRetry = (TextView) view.findViewById(R.id.btnRetry);
		noNetWorkHint = (RelativeLayout) view.findViewById(R.id.noNetWorkHint);
		mPullToRefreshWebView = (WebView) view.findViewById(R.id.wb_team_club);
	}

	@Override
	public void setListener() {
		mPullToRefreshWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Intent intent = new Intent(getActivity(), JijinhuiUrlAct.class);
				intent.putExtra("url", url);
				startActivity(intent);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);

				// Any load error swaps the WebView out for the hint panel, and a successful retry
				// swaps them back.
				mPullToRefreshWebView.setVisibility(View.GONE);
				noNetWorkHint.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
		});

		btnRetry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Connectivity is checked again on each tap; when offline, only a toast is shown
				// and the panel stays.
				if (NetWorkStateUtils.isNetworkConnected(getActivity())) {
					mPullToRefreshWebView.setVisibility(View.VISIBLE);

					// The same headers are built in processLogic, so a change to one set has to be
					// repeated in the other.
					Map<String, String> map = new HashMap<String, String>();
					map.put("zuqiuApp", "1");
					map.put("sessionId", SessionUtils
							.getSessionId(getActivity().getApplicationContext()));
					String mime = SharedPreferencesUtil.getStringData(
							getActivity(), "mime", "");
					String version = AlterSettingActivity
							.getVersionName(MyApplication.getInstance());
					map.put("clientid", "android" + mime);
					map.put("appversion", "android" + version);

					String url = addAccessTokenInfo();
					mPullToRefreshWebView.loadUrl(url, map);
					noNetWorkHint.setVisibility(View.GONE);
				} else {
					toast("网络不可用");
				}
			}
		});
	}

	/**
	 * Same token rule as elsewhere: with token T, a URL without "?" gets "?access_token=T", one
	 * with "?" gets "&access_token=T", and a URL already containing access_token or an empty token
	 * leaves it unchanged.
	 */
	private String addAccessTokenInfo() {
		String url = Constant.FOUNDATION_H5;
		if (!Constant.FOUNDATION_H5.contains("access_token")) {
			if (Constant.FOUNDATION_H5.contains("?")) {
				if (!TextUtils.isEmpty(MainActivity.acceccTokenInfo)) {
					url = url + "&access_token="
							+ MainActivity.acceccTokenInfo;
				}
			} else {
				if (!TextUtils.isEmpty(MainActivity.acceccTokenInfo)) {
					url = url + "?access_token="
							+ MainActivity.acceccTokenInfo;
				}
			}
		}
		return url;
	}

	@Override
	public void processLogic() {
		// When offline, only the panel is shown and nothing is loaded until retry succeeds.
		if (!NetWorkStateUtils.isNetworkConnected(getActivity())) {
			noNetWorkHint.setVisibility(View.VISIBLE);
		} else {
			mPullToRefreshWebView.setVisibility(View.VISIBLE);

			Map<String, String> map = new HashMap<String, String>();
			map.put("zuqiuApp", "1");
			map.put("sessionId", SessionUtils
					.getSessionId(getActivity().getApplicationContext()));
			String mime = SharedPreferencesUtil.getStringData(getActivity(),
					"mime", "");
			String version = AlterSettingActivity
					.getVersionName(MyApplication.getInstance());
			map.put("clientid", "android" + mime);
			map.put("appversion", "android" + version);

			String url = addAccessTokenInfo();
			mPullToRefreshWebView.loadUrl(url, map);
			noNetWorkHint.setVisibility(View.GONE);
		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
