/*
 * Single-method contract for address-like types to report their name as a string.
 */
package com.cyritro.sport.interfacedefine;

public interface IAppCountry {
	/** 
	 * 返回地址的全称（包括上级地址）
	 */
	public String getName();
}
