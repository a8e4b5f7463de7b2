/*
 * Holds the appKey and the three URLs the SDK needs, with plain getters and setters. isEmpty is
 * true when any of the four is empty, and AnalysisApp.init uses it to refuse startup.
 * isConfigEquals compares all four fields one by one, and setYgConfig uses it to skip a config
 * that matches the current one. Because get yields null and save yields false, a config lives only
 * in AnalysisApp's static field for the life of the process.
 */
package com.frame.analysis.yiguan;

import com.frame.analysis.util.StringUtils;

/**
 * 钥匙类，用于存储appkey，和上报地址
 */
public class YgConfig {

	public static final String FILE_NAME = "YG_ANALYSIS_007";

	private String appKey;// 必填
	private String uploadUrl;// 必填
	private String visitorDebugUrl;// 必填：测试地址
	private String visitorConfigUrl;// 必填：配置地址

	/**
	 * Checks the fields one by one; for example, appKey and two URLs set but visitorConfigUrl
	 * empty still gives true.
	 */
	public boolean isEmpty() {
		if (StringUtils.isEmpty(appKey)) {
			return true;
		}
		if (StringUtils.isEmpty(uploadUrl)) {
			return true;
		}
		if (StringUtils.isEmpty(visitorDebugUrl)) {
			return true;
		}
		if (StringUtils.isEmpty(visitorConfigUrl)) {
			return true;
		}
		return false;
	}

	/**
	 * 比较两个YgConfig是否相等
	 * 
	 * @param ygConfig
	 * @return
	 */
	public boolean isConfigEquals(YgConfig ygConfig) {
		// A null argument counts as unequal, so a new config always differs from a null current
		// one.
		if (ygConfig == null) {
			return false;
		}
		if (!StringUtils.isEquals(appKey, ygConfig.appKey)) {
			return false;
		}
		if (!StringUtils.isEquals(uploadUrl, ygConfig.uploadUrl)) {
			return false;
		}
		if (!StringUtils.isEquals(ygConfig.visitorDebugUrl, visitorDebugUrl)) {
			return false;
		}
		if (!StringUtils.isEquals(visitorConfigUrl, ygConfig.visitorConfigUrl)) {
			return false;
		}
		return true;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setUploadUrl(String uploadUrl) {
		this.uploadUrl = uploadUrl;
	}

	public String getUploadUrl() {
		return uploadUrl;
	}

	public void setVisitorConfigUrl(String visitorConfigUrl) {
		this.visitorConfigUrl = visitorConfigUrl;
	}

	public String getVisitorConfigUrl() {
		return visitorConfigUrl;
	}

	public void setVisitorDebugUrl(String visitorDebugUrl) {
		this.visitorDebugUrl = visitorDebugUrl;
	}

	public String getVisitorDebugUrl() {
		return visitorDebugUrl;
	}

	@Override
	public String toString() {
		// AnalysisApp logs this string, appKey included, when a config comes from the cache.
		return "YgConfig{" +
				"appKey='" + appKey + '\'' +
				", uploadUrl='" + uploadUrl + '\'' +
				", visitorDebugUrl='" + visitorDebugUrl + '\'' +
				", visitorConfigUrl='" + visitorConfigUrl + '\'' +
				'}';
	}

	public static void delete() {
	}

	/**
	 * 缓存读取未实现，始终返回null
	 */
	public static YgConfig get() {
		return null;
	}

	/**
	 * 缓存保存未实现，始终返回false
	 */
	public boolean save() {
		return false;
	}
}
