package com.cyritro.sport.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class UserSharedPreferencesUtil {
	private static SharedPreferences sharedPreferences;
    public static final String GOODS_CARD_NUM = "goods_card_num_4_2.0";

	/**
	 * 保存用户信息，值为空时同时清空用户ID
	 * 
	 * @param key
	 *            键
	 * @param value
	 *            具体内容
	 * @param flag
	 *            SharedPreferences 文件名
	 */
	public static void savaUserInfo(Context context, String key, String value,
			String flag) {
		sharedPreferences = context.getSharedPreferences(flag,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
		if (value.equals("")) {
			SharedPreferencesUtil.saveUserId(context, "");
		}
	}

	/**
	 * 读取用户信息
	 * 
	 * @param key
	 *            键
	 * @param defValue
	 *            默认值
	 * @param flag
	 *            SharedPreferences 文件名
	 * */
	public static String getUserInfo(Context context, String key,
			String defValue, String flag) {
		sharedPreferences = context.getSharedPreferences(flag,
				Context.MODE_PRIVATE);
		return sharedPreferences.getString(key, defValue);
	}
}
