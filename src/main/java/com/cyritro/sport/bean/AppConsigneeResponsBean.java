/*
 * Holds an address id with its shipping fee, both as a number and as display text.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

public class AppConsigneeResponsBean implements Serializable {

	private static final long	serialVersionUID	= 1L;
	public int				addressId;
	public int				transfee;
	public String transfeeShow;
}
