/*
 * Three Strings: url, isTag kept as text, and tagurl.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

public class RedPacketOpenBean implements Serializable {
	
	public String url;
	
	public String isTag;
	
	public String tagurl;

}
