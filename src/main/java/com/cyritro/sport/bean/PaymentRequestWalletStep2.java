/*
 * Request for a wallet payment step. The constructor fills customer, order, source, return URL and
 * balance amount, and setPsw and setCallUrl fill the password and callback URL afterwards.
 * toString lists the public fields by reflection and hides three of them.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

public class PaymentRequestWalletStep2 implements Serializable {

	public String payPwd;
	
	public String customid;
	
	public String orderid;
	
	/**
	 * Not set by the constructor, so it stays 0 unless assigned directly.
	 */
	public int coinAmount = 0;
	
	public float balanceAmount;
	
	public String sourceCode;
	
	public String backUrl;
	
	public String callurl;
	
	public String key;
	
	public String secret_key;

	public PaymentRequestWalletStep2(String customid,String orderid,String sourceCode,String backUrl,float balanceAmount){
		this.customid = customid;
		this.orderid = orderid;
		this.balanceAmount = balanceAmount;
		this.backUrl = backUrl;
		this.sourceCode = sourceCode;
	}

	public void setPsw(String psw){
		this.payPwd = psw;
	}
	
	public void setCallUrl(String url){
		this.callurl = url;
	}

	@Override
	public String toString () {
		// getFields returns public fields only, in no guaranteed order, so the printed order can
		// vary.
		Field[] fs = this.getClass().getFields();
		StringBuffer buffer = new StringBuffer();
		buffer.append("[NAME]:"+this.getClass().getName()+"\n");
		for (int i = 0; i < fs.length; i++) {
			try {
				String n = fs[i].getName();
				// payPwd, key and secret_key print as *** and their values never reach this
				// string; other fields print with their own toString, or null.
				boolean secret = "payPwd".equals(n) || "key".equals(n) || "secret_key".equals(n);
				buffer.append(n+":"+(secret ? "***" : fs[i].get(this))+"\n--->");
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return buffer.toString();
	}
}
