/*
 * Pairs a data string with a week string; it has no logic.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

public class ConventionMainTimeBean implements Serializable{
	
	private static final long serialVersionUID = 1L;
	// 数据
	public String data;
	// 星期
	public String week;
}
