/*
 * Holds two URL strings, url and redirectUrl.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

public class QianBaoIntro implements Serializable {

	/**
	 * 提款账号收集地址
	 */
	public String url;

	public String redirectUrl;
	
}
