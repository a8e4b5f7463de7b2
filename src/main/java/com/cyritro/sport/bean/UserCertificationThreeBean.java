package com.cyritro.sport.bean;

public class UserCertificationThreeBean {

	/**
	 * 成功回调为： { 'code':'success', 'msg':'' }
	 * 失败回调为： { 'code':'failed', 'msg':'' }
	 */

	private String code;
	/**
	 * Both fields are private with no accessors, so only reflection can read or set them.
	 */
	private String msg;
}
