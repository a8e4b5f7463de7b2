/*
 * Holds the chosen consignee address with its shipping fee values, and starts with an empty
 * address rather than null.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

public class AppConsigneeInfor implements Serializable {
	private static final long serialVersionUID = -2516459108444859196L;
	/**
	 * Address is an inner, non-static class of AppSavaGoodsChooseBean, so a throwaway outer
	 * instance is needed to create it.
	 */
	private AppSavaGoodsChooseBean.Address address = new AppSavaGoodsChooseBean().new Address();
	public int  addressId          = -1;
	public float transfee          = -1;
	public String transfeeShow     = "0";

	public void setAddress(AppSavaGoodsChooseBean.Address address) {
		this.address = address;
	}

	public AppSavaGoodsChooseBean.Address getAddress() {
		return address;
	}

}
