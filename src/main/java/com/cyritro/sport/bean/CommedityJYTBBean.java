/*
 * Holds account balances, customid and channel for one user, plus display strings, and prints
 * every public field by reflection when logged.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

public class CommedityJYTBBean implements Serializable {

	public float accountMoney; // 可用余额
	public float accountJycoin; // 渐烨币余额
	public String customid; // 用户的customid
	public String channel; // 渠道
	public String accountMoneyShow;  //余额可交易显示
	public String accountJycoinShow; // 渐烨币可交易显示
	public boolean showInList;

	// 遍历参数
	@Override
	public String toString() {
		Class pClass = this.getClass();
		// getFields returns only public fields in no set order, so all seven here appear; each
		// prints as name:value, a newline and "--->", e.g. "accountMoney:0.0" on a fresh object.
		Field[] fields = pClass.getFields();
		StringBuffer sb = new StringBuffer();
		sb.append("[NAME]:" + pClass.getName() + "\n");
		for (int i = 0, len = fields.length; i < len; i++) {
			try {
				sb.append(fields[i].getName() + ":" + fields[i].get(this) + "\n" + "--->");
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
}
