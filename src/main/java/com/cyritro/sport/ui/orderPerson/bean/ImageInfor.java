/*
 * Carries three picture URLs as public fields and prints them by reflection.
 */
package com.cyritro.sport.ui.orderPerson.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * 名称: 图片<br>
 * 功能: <br>
 */
public class ImageInfor implements Serializable {

    /** picUrl : */
    public String picUrl;
    /** smallPicUrl : */
    public String smallPicUrl;
    /** middlePicUrl : */
    public String middlePicUrl;
	@Override
	public String toString() {
		Field[] fields = this.getClass().getFields();
		StringBuffer str = new StringBuffer();
		str.append("[NAME]:" + this.getClass().getName() + "\n");
		for (int i = 0; i < fields.length; i++) {
			try {
				// Unlike Imag, this holds no width or height; with all URLs unset the dump shows
				// picUrl:null, smallPicUrl:null and middlePicUrl:null, each followed by a newline
				// and an arrow.
				str.append(fields[i].getName() + ":" + fields[i].get(this)
						+ "\n--->");
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return str.toString();
	}

}
