/*
 * Serializable request body for confirming a wallet payment. The constructor fills merchant,
 * order, source, notify URL and amounts, while the password and result callback URL come from the
 * two setters.
 */
package com.cyritro.sport.ui.orderPerson;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * 第二步,确认付款
 */
public class PaymentRequestWalletStep2 implements Serializable{
	public String customid;// 商户号
	public String orderid;// 订单号
	public float balanceAmount;// 订单金额
	public String backUrl;// 异步通知url
	public String sourceCode;// 支付来源
	public String callurl;// 支付结果回调url
	public double coinAmount;// 聚运币金额,可为0
	public String key;

	public String payPwd;// 支付密码
	public String secret_key ;			

	/**
	 * Argument order differs from field order: sourceCode comes before backUrl, and Amount goes
	 * into balanceAmount, while callurl, payPwd, key and secret_key start as null.
	 */
	public PaymentRequestWalletStep2(String customid, String orderid,
			 String sourceCode,String backUrl,
			float Amount,double coinAmount) {
		super();
		this.customid = customid;
		this.orderid = orderid;
		this.balanceAmount = Amount;
		this.backUrl = backUrl;
		this.sourceCode = sourceCode;
		this.coinAmount = coinAmount;
	}

	public void setPsw(String psw) {
		this.payPwd = psw;
	}
	public void setCallUrl(String callurl) {
		this.callurl = callurl;
	}
	@Override
	public String toString() {
		// Lists every public field, each followed by "\n--->"; payPwd, key and secret_key show
		// as "***".
		Field[] fields = this.getClass().getFields();
		// getFields lists public fields only and in no guaranteed order, so the order of the
		// output can vary.
		StringBuffer sb = new StringBuffer();
		sb.append("[NAME]:" + this.getClass().getName() + "\n");
		for (int i = 0; i < fields.length; i++) {
			Field one = fields[i];
			try {
				String n = one.getName();
				boolean secret = "payPwd".equals(n) || "key".equals(n) || "secret_key".equals(n);
				sb.append(n + ":" + (secret ? "***" : one.get(this)) + "\n--->");
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
}
