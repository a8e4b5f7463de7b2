/*
 * Holds one reply to an evaluation and prints it in a hand-written format.
 */
package com.cyritro.sport.ui.orderPerson.bean;

import java.io.Serializable;

public class EvaluatereplysBean implements Serializable{
	public int erid;
	public String erContent;
	public String erReplyuser;
	public String erReplytime;
	@Override
	public String toString() {
		// For example, erid 3 with content ok prints EvaluatereplysBean{erid=3, erContent='ok',
		// ...}; a null string shows as 'null' inside the quotes.
		return "EvaluatereplysBean{erid=" + erid + ", erContent='"
				+ erContent + "', erReplyuser='" + erReplyuser + "', erReplytime='"
				+ erReplytime + "'}";
	}
	
	
}
