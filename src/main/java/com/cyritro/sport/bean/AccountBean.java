/*
 * Holds the wrong-input count, the allowed total and whether another attempt is permitted.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

public class AccountBean implements Serializable {
	/**
	 * 错误次数
	 */
	public int errorTimes;
	/**
	 * 总共允许输入次数
	 */
	public int totalErrorTimes;
	/**
	 * 可以再次输入
	 */
	public boolean flag;

}
