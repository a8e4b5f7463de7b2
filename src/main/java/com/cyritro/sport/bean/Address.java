/*
 * Holds a delivery address with region ids and names, receiver details and shipping fee; every id
 * starts at -1 until it is assigned.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

public class Address implements Serializable {
	private static final long serialVersionUID = 1L;
	public int addressId = -1;
	public int provinceId = -1;
	public int cityId = -1;
	public int countyId = -1;
	public String provinceName;
	public String cityName;
	public String countyName;
	public String detailAddress;
	public String receiverName;
	public String mobile;
	public int transfee;
	public String transfeeShow;
}
