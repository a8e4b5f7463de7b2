package com.cyritro.sport.bean;

public class VersionUpdataBean {

	/**
	 * versionCode compares as a plain int. 2.0.2 is 2002 and 2.1 is 2100, and since 2100 > 2002,
	 * 2.1 ranks newer. versionName is for display only.
	 */
	public int versionId;

	/** 版本描述(例如：1.仅支持Android4.X以上版本,2.如之前版本提示升级无效请再次请求更新,3....) */
	public String versionDesc;
	/** 1表示ios 0表示 android|| 0为安卓,1为IOS(和原来版本类型相反) */
	public int osType;
	/** 特殊判断标识 0为通用版更新 || 1是专享版的更新 */
	public int srcType;
	/**
	 * 版本号（2.0版本为:2000,2.0.1版本为:2001,2.0.2版本为:2002,2.1版本为:2100）防止用户无限次刷更新（只有比当前版本高的才有资格显示更新）
	 */
	public int versionCode;
	/** 版本号名称（版本号大小已versionCode为准，此处只用来显示） */
	public String versionName;
	/**
	 * 更新链接
	 */
	public String url;
	// 0表示不是必须更新的版本 1是必更版本
	public int isMustUpdate;
	// 更新描述
	public String updateDesc;
}
