/*
 * Holds one product evaluation (ids, grade, anonymity flag, text and uploaded paths) as public
 * fields and dumps them by reflection; the upload sample shows paths joined by semicolons, kept
 * here as one unsplit string.
 */
package com.cyritro.sport.ui.orderPerson.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

public class EvaluateBean implements Serializable {
	public int evaluationId;
	public int goodsCartId;
	/** goodsId : 商品id */
	public int goodsId;
	/** grade : 1 */
	public int grade;
	/** anonymous : 匿名 */
	public int anonymous;
	/** content : 商品不错 */
	public String content;
	/** upload : 路径1;路径2 */
	public String upload;

	@Override
	public String toString() {
		Field[] fields = this.getClass().getFields();
		StringBuffer str = new StringBuffer();
		str.append("[NAME]:" + this.getClass().getName() + "\n");
		for (int i = 0; i < fields.length; i++) {
			try {
				// With the seven public fields declared here, a default instance prints each int
				// as 0 and both strings as null, in getFields order.
				str.append(fields[i].getName() + ":" + fields[i].get(this)
						+ "\n--->");
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return str.toString();
	}
}
