/*
 * Holds a count plus a display string for showing it.
 */
package com.cyritro.sport.bean.faxian;

public class NewsBean {

	public int count;
	public String countShow;//展示的数据
	
}
