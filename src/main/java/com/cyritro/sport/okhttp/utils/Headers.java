/*
 * Builds a new header map on each call: clientid is "android" plus the stored "mime" preference,
 * which is just "android" when the preference is unset, and appversion is "android" plus the
 * version name, alongside fixed headers.
 */
package com.cyritro.sport.okhttp.utils;

import com.cyritro.sport.MyApplication;
import com.cyritro.sport.ui.AlterSettingActivity;
import com.cyritro.sport.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

public class Headers {
	public static Map<String, String> getHeader() {
		String clientID = SharedPreferencesUtil.getStringData(MyApplication.getInstance(), "mime", "");
		String appversion = AlterSettingActivity.getVersionName(MyApplication.getInstance());
		Map<String, String> header = new HashMap<String, String>();
		header.put("Charset", "UTF-8");
		header.put("clientid", "android" + clientID);
		header.put("Connection", "close");
		header.put("ajax", "true");
		header.put("zuqiuApp", "1");
		header.put("srcApp", "1");
		header.put("appversion", "android" + appversion);
		header.put("Content-Type", "application/x-javascript");
		return header;
	}
}
