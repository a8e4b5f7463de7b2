/*
 * Holds one commodity category (ids, name and an Imag icon) as public fields, and its toString
 * dumps every public field by reflection for logging.
 */
package com.cyritro.sport.ui.orderPerson.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * 名称: 商品分类bean<br>
 * 功能: 商品分类相关信息 <br>
 */
public class CommoditySortBean implements Serializable {

	/** classId : 1 */
	public int classId;
	/** classType : 1 */
	public int classType;
	/** name : 自驾游 */
	public String name;
	/** icon : */
	public Imag icon;

	@Override
	public String toString() {
		// getFields returns only public fields, inherited ones included, in no order the platform
		// guarantees, so the printed order can vary.
		Field[] fields = this.getClass().getFields();
		StringBuffer str = new StringBuffer();
		str.append("[NAME]:" + this.getClass().getName() + "\n");
		for (int i = 0; i < fields.length; i++) {
			try {
				// Each field becomes name:value followed by a newline and an arrow, so the last
				// entry also ends with the arrow; icon prints in Imag's default object form, since
				// Imag overrides no toString.
				str.append(fields[i].getName() + ":" + fields[i].get(this)
						+ "\n--->");
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return str.toString();
	}

}
