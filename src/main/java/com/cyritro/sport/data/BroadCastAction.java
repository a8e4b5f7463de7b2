/*
 * Broadcast action names as public static fields. They are not final, so other code can reassign
 * them.
 */
package com.cyritro.sport.data;

public class BroadCastAction {
	public static String CHANGETOTICKETFRAGEMENT = "com.cyritro.changetoticketfragement";
	
	public static String settocurrent = "com.cyritro.settocurrent";

	public static String settocurrent1 = "com.cyritro.guess";

	public static String GUESS = "com.cyritro.ddddfragement";
}
