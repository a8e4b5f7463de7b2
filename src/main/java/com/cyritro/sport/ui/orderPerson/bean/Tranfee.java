/*
 * Holds a list of per-cart fees and a total; Fee is an inner class, so each Fee needs an enclosing
 * Tranfee.
 */
package com.cyritro.sport.ui.orderPerson.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Tranfee implements Serializable {
	public ArrayList<Fee> feeList;
	public float feeTotal;

	public class Fee implements Serializable {
		public int storeCartId;
		public float transfee;
	}
}
