/*
 * Further broadcast action names. settocurrent1 here holds a different value from the field of the
 * same name in BroadCastAction.
 */
package com.cyritro.sport.data;

public class BroadCastAction1 {
	
	//切换到  竞猜      广播Action
	public static String CHANGETOGUESSFRAGEMENT = "com.cyritro.changetoguessfragement";
	
	public static String settocurrent1 = "com.cyritro.settocurrent1";
}
