/*
 * Describes a jump target: a type code plus stream name, appId, path and userName strings.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;

public class ForwardExtra implements Serializable {
	
	public String streamname;//直播流名
	
	public int type;//跳转类型
	public String appId;
	
	public String path;
	
	public String userName;
}
