/*
 * Shows the web page passed in the launching intent's "url" extra in a JavaScript-enabled WebView,
 * and adds the shared access token to the query when the URL lacks one. The first load and every
 * in-page navigation go through WebView.loadUrl with the same clientid and appversion headers.
 * Those headers are built from a stored "mime" preference and the app version. A navigation whose
 * URL contains "close=true" closes the activity, but only after the current page has finished
 * loading, which the client tracks through its start and finish callbacks.
 */
package com.cyritro.sport.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.ui.AlterSettingActivity;
import com.cyritro.sport.ui.MainActivity;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

public class RedPacketWebView extends FragmentActivity {
	private WebView wb;
	/**
	 * Static, so the last URL opened is held on the class and shared by every instance;
	 * addAccessTokenInfo reads it instead of taking a parameter.
	 */
	public static String url="";
	/**
	 * Cleared when a page starts loading and set when it finishes, so a close request is honoured
	 * only from a fully loaded page.
	 */
	private boolean loadedSuccessful=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.action_red_package);
		wb = (WebView) findViewById(R.id.mywebview);
		wb.getSettings().setJavaScriptEnabled(true);
		url=getIntent().getStringExtra("url");
		// When the extra is missing or empty, nothing is loaded and no client is set, which leaves
		// the view blank.
		if (!TextUtils.isEmpty(url)) {
			String newurl = addAccessTokenInfo();
			Map<String, String> additionalHttpHeaders = new HashMap<String, String>();
			String mim = SharedPreferencesUtil.getStringData(RedPacketWebView.this, "mime", "");
			String versionname = AlterSettingActivity.getVersionName(MyApplication
					.getInstance());
			additionalHttpHeaders.put("clientid", "android" + mim);
			additionalHttpHeaders.put("appversion", "android" + versionname);
			wb.loadUrl(newurl, additionalHttpHeaders);
			wb.setWebViewClient(new MyWebViewClient());
		}
	}

	private String addAccessTokenInfo() {
		String newurl = "";
		if (!url.contains("access_token")) {
			if (url.contains("?")) {
				if (!TextUtils.isEmpty(MainActivity.acceccTokenInfo)) {
					newurl = url + "&access_token=" + MainActivity.acceccTokenInfo;
				} else {
					newurl = url;
				}
			} else {
				if (!TextUtils.isEmpty(MainActivity.acceccTokenInfo)) {
					newurl = url + "?access_token=" + MainActivity.acceccTokenInfo;
				} else {
					newurl = url;
				}
			}
		} else {
			newurl = url;
		}
		return newurl;
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.contains("close=true") && loadedSuccessful) {
				finish();
			} else {
				Map<String, String> additionalHttpHeaders = new HashMap<String, String>();
				String mim = SharedPreferencesUtil.getStringData(RedPacketWebView.this, "mime", "");
				String versionname = AlterSettingActivity
						.getVersionName(MyApplication.getInstance());
				additionalHttpHeaders.put("clientid", "android" + mim);
				additionalHttpHeaders.put("appversion", "android" + versionname);
				wb.loadUrl(url, additionalHttpHeaders);
			}
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			loadedSuccessful=false;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			loadedSuccessful=true;
		}
	}
}
