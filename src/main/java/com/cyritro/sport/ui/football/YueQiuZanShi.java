/*
 * Loads the page named by the static url field into a WebView, sending session and client headers
 * and adding an access token to the query. Callers assign YueQiuZanShi.url before starting this
 * screen. processLogic loads only when url is non-empty and relies on initView having already
 * found web_qiu.
 */
package com.cyritro.sport.ui.football;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.cyritro.footballlibrary.network.util.SessionUtils;
import com.cyritro.sport.MyApplication;
import com.cyritro.sport.R;
import com.cyritro.sport.ui.AlterSettingActivity;
import com.cyritro.sport.ui.BaseActivity;
import com.cyritro.sport.ui.MainActivity;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 用球暂时
 * 
 */
public class YueQiuZanShi extends BaseActivity {
	/**
	 * Static, so the value set by a caller stays in place across instances until it is
	 * overwritten.
	 */
	public static String url = "";
	private ImageView activity_back;
	private WebView web_qiu;

	@Override
	public void initView() {
		web_qiu = (WebView) findViewById(R.id.web_qiu);
		activity_back = (ImageView) findViewById(R.id.activity_back);
		activity_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				YueQiuZanShi.this.finish();

			}
		});
	}

	@Override
	public void processLogic() {
		if (!TextUtils.isEmpty(url)) {
			String sessionId = SessionUtils.getSessionId(YueQiuZanShi.this);
			Map<String, String> requestHeader = new HashMap<String, String>();
			requestHeader.put("sessionId", sessionId);
			// The "mime" preference defaults to "", which makes clientid plain "android" when it
			// is unset.
			String mime = SharedPreferencesUtil.getStringData(YueQiuZanShi.this, "mime", "");
			String appversion = AlterSettingActivity.getVersionName(MyApplication.getInstance());
			requestHeader.put("clientid", "android" + mime);
			requestHeader.put("appversion", "android" + appversion);
			// The token is appended to the URL, while the session id travels as a header.
			String loadUrl = addAccessTokenInfo();
			web_qiu.loadUrl(loadUrl, requestHeader);
		}

	}

	/**
	 * Example: "a/b?x=1" with token T gives "a/b?x=1&access_token=T", and "a/b" gives
	 * "a/b?access_token=T". A URL that already contains "access_token", or an empty token, is
	 * returned unchanged.
	 */
	private String addAccessTokenInfo() {
		String result = url;
		if (!result.contains("access_token")) {// 当前请求地址不含有token
			if (result.contains("?")) {// 判断地址是否含有"？"
				String acceccTokenInfo1 = MainActivity.acceccTokenInfo;
				if (!TextUtils.isEmpty(acceccTokenInfo1)) {
					result += "&" + "access_token" + "=" + acceccTokenInfo1;
				}
			} else {
				String acceccTokenInfo2 = MainActivity.acceccTokenInfo;
				if (!TextUtils.isEmpty(acceccTokenInfo2)) {
					result += "?" + "access_token" + "=" + acceccTokenInfo2;
				}
			}
		}
		return result;
	}

	@Override
	public int setLayoutId() {
		return R.layout.yueqiu_guanfang;
	}

}
