/*
 * Holds a category record (ids, name, url, description, exist flag) plus a nested NewImage
 * carrying one size pair and five picture URLs, and prints its top-level public fields by
 * reflection.
 */
package com.cyritro.sport.ui.orderPerson.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

public class GroupBuyBean implements Serializable {
	/** classId : 1 */
	public int classId;
	/** className : 出国留学 */
	public String className;
	/** classType : 1 */
	public int classType;
	/** url : "" */
	public String url;
	/** des : 啊哈哈 */
	public String des;

	/** exist : 1 */
	public int exist;
	/**
	 * Null until assigned; NewImage is an inner class, so building one needs an existing outer
	 * instance, e.g. bean.new NewImage().
	 */
	public NewImage newImage;

	/**
	 * Has no toString of its own, so the outer dump shows newImage only in the default
	 * class-name-and-hash form.
	 */
	public class NewImage implements Serializable {
		/** picWidth : 640 */
		public int picWidth;
		/** picHeight : 640 */
		public int picHeight;
		public String picUrl;
		public String smallPicUrl;
		public String middlePicUrl;
		public String picUrl100;
		public String picUrl200;
	}

	@Override
	public String toString() {
		// Only this object's public fields are listed; the NewImage contents are not expanded.
		Field[] fields = this.getClass().getFields();
		StringBuffer str = new StringBuffer();
		str.append("[NAME]:" + this.getClass().getName() + "\n");
		for (int i = 0; i < fields.length; i++) {
			try {
				str.append(fields[i].getName() + ":" + fields[i].get(this)
						+ "\n--->");
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return str.toString();
	}

}
