/*
 * Shows a web page in an activity, titled from the "txt_title" intent extra. The page address
 * comes from the "TAG" extra; if it has no access_token parameter, MainActivity's token is
 * appended as one. Every load sends two extra HTTP headers, clientid and appversion, each prefixed
 * with "android". Links followed inside the page are reloaded through the same path so they carry
 * those headers too.
 */
package com.cyritro.sport.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.ui.AlterSettingActivity;
import com.cyritro.sport.ui.MainActivity;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

public class MyWebViewShow extends FragmentActivity implements
		View.OnClickListener {
	
	private WebView wb;
	private ImageButton imgbtn_left;
	private TextView txt_title;
	private String intent_txt_title;
	private RelativeLayout title_bar;
	Map<String, String> map;
	String mime, versionName;

	private String TAG;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Extra request headers passed to each loadUrl call, including the ones made by
		// MyWebViewClient.
		map = new HashMap<String, String>();
		String mime = SharedPreferencesUtil.getStringData(this, "mime", "");

		// 获取版本号
		String versionName = AlterSettingActivity.getVersionName(MyApplication
				.getInstance());

		mime = "android" + mime;

		versionName = "android" + versionName;

		map.put("clientid", mime);
		map.put("appversion", versionName);

		setContentView(R.layout.activity_mywebview_layout);
		imgbtn_left = (ImageButton) findViewById(R.id.imgbtn_left);
		txt_title = (TextView) findViewById(R.id.txt_title);

		imgbtn_left.setOnClickListener(this);

		Intent intent = getIntent();

		intent_txt_title = intent.getStringExtra("txt_title");

		TAG = intent.getStringExtra("TAG");

		if (!TextUtils.isEmpty(intent_txt_title)) {
			txt_title.setText(intent_txt_title);
		} else if (title_bar != null) {
			title_bar.setVisibility(View.GONE);

		}

		wb = (WebView) findViewById(R.id.mywebview);

		wb.getSettings().setJavaScriptEnabled(true);
		// With no TAG extra, no page is loaded and no client is attached, leaving the view blank.
		if (!TextUtils.isEmpty(TAG)) {
			String url = addAccessTokenInfo();
			wb.loadUrl(url,map);
			
			wb.setWebViewClient(new MyWebViewClient());
			
		}

	}



	/**
	 * Only the back button is registered, and it closes the activity.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.imgbtn_left:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * loadUrl with headers applies them to that single request only. Intercepting every
	 * navigation, reloading it with the map and returning true makes followed links send the
	 * headers as well.
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			wb.loadUrl(url,map);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}


	}

	/**
	 * The result depends on whether TAG already holds a token or a query. With token "abc", "page"
	 * becomes "page?access_token=abc" and "page?a=1" becomes "page?a=1&access_token=abc". A TAG
	 * that already contains access_token, or an empty token, is returned unchanged.
	 */
	private String addAccessTokenInfo() {
		String target = null;
		if (TAG.contains("access_token")) {
			target = TAG;
		} else if (TAG.contains("?")) {
			if (!TextUtils.isEmpty(MainActivity.acceccTokenInfo)) {
				target = TAG + "&access_token="
						+ MainActivity.acceccTokenInfo;
			} else {
				target = TAG;
			}
		} else {
			if (!TextUtils.isEmpty(MainActivity.acceccTokenInfo)) {
				target = TAG + "?access_token="
						+ MainActivity.acceccTokenInfo;
			} else {
				target = TAG;
			}
		}
		return target;
	}
}
