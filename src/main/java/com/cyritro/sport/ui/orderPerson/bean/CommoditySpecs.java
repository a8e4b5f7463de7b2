/*
 * Plain serializable record of a specification's id, price and count, with a fixed
 * serialVersionUID.
 */
package com.cyritro.sport.ui.orderPerson.bean;

import java.io.Serializable;

public class CommoditySpecs implements Serializable {
	private static final long serialVersionUID = 1L;
	public String id;
	public float price;
	public int count;
}
