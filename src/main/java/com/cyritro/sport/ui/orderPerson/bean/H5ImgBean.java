/*
 * Pairs a content id with a list of image URL strings, printed by reflection.
 */
package com.cyritro.sport.ui.orderPerson.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class H5ImgBean implements Serializable {
	public int contentId;
	public List<String> imgUrls;

	@Override
	public String toString() {
		Field[] fields = this.getClass().getFields();
		StringBuffer str = new StringBuffer();
		str.append("[NAME]:" + this.getClass().getName() + "\n");
		for (int i = 0; i < fields.length; i++) {
			try {
				// Output has two entries, contentId and imgUrls; a list such as ArrayList prints
				// as [url1, url2], and an unset list prints as null.
				str.append(fields[i].getName() + ":" + fields[i].get(this)
						+ "\n--->");
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return str.toString();
	}
}
