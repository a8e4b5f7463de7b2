/*
 * Holds a response's int code, msg text and a long now value.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

public class JYRetrievePwdTwoBean implements Serializable {

	/**
	 * {"code":0,"msg":"验证码发送失败","now":1459395441,"success":false}
	 */

	public int code;
	public String msg;
	public long now;

}
