/*
 * Holds two strings, mobilephone and starphone, as plain public fields with no logic.
 */
package com.cyritro.sport.bean;

public class RetrievePwdOne {
	public String mobilephone;
	public String starphone;
}
