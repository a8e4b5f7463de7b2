/*
 * Holds two strings: a mobile phone number and a service phone number.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

public class JYRetrievePwdOneBean implements Serializable {

	// 手机号
	public String mobilephone;

	// 服务电话
	public String starphone;

}
