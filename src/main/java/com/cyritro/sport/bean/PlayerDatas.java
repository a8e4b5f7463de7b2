/*
 * Response envelope with success, error, code, timestamp, message and a raw data string. It also
 * holds one PlayerDataBean and a list of PlayerHistoryDataBean records.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.util.List;

public class PlayerDatas implements Serializable{

	private static final long serialVersionUID = 1L;
	
	
	public boolean success;
	public String error;
	public int code;
	public long now;
	public String msg;
	
	public String data;
	
	
	public PlayerDataBean playerData;
	
	public List<PlayerHistoryDataBean> playerHistoryData;

}
