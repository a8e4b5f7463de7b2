/*
 * Holds a category with its goods count, two Imag pictures and a default goods list, and prints
 * them by reflection.
 */
package com.cyritro.sport.ui.orderPerson.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class NecessaryBean implements Serializable {
	/** classId : 14 */
	public int classId;
	/** classType : 1 */
	public int classType;
	/** className : 特惠商品 */
	public String className;
	/** des : null */
	public String des;
	/** goodsCount : 2 */
	public int goodsCount;
	/** image : */
	public Imag image;
	/** newImage : */
	public Imag newImage;

	/**
	 * Null until assigned, unlike PurchaseBean's list, which starts empty; goodsCount is a
	 * separate field that nothing here keeps equal to this list's size.
	 */
	public ArrayList<CommodityBean> defaultGoodsList;

	@Override
	public String toString() {
		Field[] fields = this.getClass().getFields();
		StringBuffer str = new StringBuffer();
		str.append("[NAME]:" + this.getClass().getName() + "\n");
		for (int i = 0; i < fields.length; i++) {
			try {
				// image and newImage print in Imag's default object form, since Imag overrides no
				// toString.
				str.append(fields[i].getName() + ":" + fields[i].get(this)
						+ "\n--->");
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return str.toString();
	}

}
