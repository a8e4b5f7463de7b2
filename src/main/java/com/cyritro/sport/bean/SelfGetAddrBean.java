/*
 * Holds a list of self-pickup addresses, each with contact data, coordinates, dates and a
 * selection flag.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.util.List;

public class SelfGetAddrBean implements Serializable{


	public List<SelfGetAddr> addrList;

	/**
	 * Non-static inner class, so each instance holds a reference to an enclosing SelfGetAddrBean.
	 */
	public class SelfGetAddr implements Serializable
	{
		public String id;
		public String name;
		public String phone;
		public String address;
		public double[] coordinates;
		public String distance;
		//所有可以取货的日期, yyyy-MM-dd格式
		public String[] dates;

		//取货的日期和取货的区间时间连接起来, 进行显示
		public String timeRange;

		public boolean selected;
	}

}
