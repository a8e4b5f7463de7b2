/*
 * Holds a wallet payment result as three strings: status, reduced coin and reduced balance.
 * toString prints each public field as "name:value" followed by a newline and "--->"; for example,
 * status "ok" gives "status:ok\n--->".
 */
package com.cyritro.sport.bean.o2o;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * 钱包支付结果
 * 
 * 
 */
public class PaymentWalletResult implements Serializable {
	public String status;
	public String reduceCoin;
	public String reduceBalance;

	public PaymentWalletResult() {

	}

	@Override
	public String toString() {
		Field[] fields = this.getClass().getFields();
		StringBuffer sb = new StringBuffer();
		sb.append("[NAME]:" + this.getClass().getName() + "\n");
		for (int i = 0; i < fields.length; i++) {
			try {

				sb.append(fields[i].getName() + ":" + fields[i].get(this)
						+ "\n--->");
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();

	}
}
