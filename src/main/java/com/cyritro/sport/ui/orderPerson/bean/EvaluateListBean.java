/*
 * Wraps a list of EvaluateBean entries and prints it by reflection.
 */
package com.cyritro.sport.ui.orderPerson.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class EvaluateListBean implements Serializable {
	public List<EvaluateBean> evaluations;

	@Override
	public String toString() {
		Field[] fields = this.getClass().getFields();
		StringBuffer str = new StringBuffer();
		str.append("[NAME]:" + this.getClass().getName() + "\n");
		for (int i = 0; i < fields.length; i++) {
			try {
				// The list is the only public field, so the output is one entry; a list such as
				// ArrayList prints each EvaluateBean through its own toString, and an unset list
				// prints as null.
				str.append(fields[i].getName() + ":" + fields[i].get(this)
						+ "\n--->");
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return str.toString();
	}
}
