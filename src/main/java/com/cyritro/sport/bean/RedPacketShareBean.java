/*
 * Carries a single String result for a share request.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

public class RedPacketShareBean implements Serializable {
	
	/**
	 * success, fail, has-share(表示已经分享过了)
	 */
	public String resultMsg;

}
