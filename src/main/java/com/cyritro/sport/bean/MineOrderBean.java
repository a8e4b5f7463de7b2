/*
 * List of orders. Each order has a title, match and team ids and names, a status code and name,
 * order and user ids, match and add times as longs with text forms, contact names, and a remaining
 * time.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.util.List;

public class MineOrderBean {
	
	public List<list> list;
	
	public static class list implements Serializable{
		
		public String orderTitle;
		public int matchId;
		public String matchTimeShow;
		public int awayTeamId;
		public int homeTeamId;
		public String statusName;
		public int orderId;
		public String homeTeamName;
		public int userId;
		public long matchTime;
		public long addTime;
		public int status;
		public List<String> concatNames;
		public String awayTeamName;
		/**
		 * An int, unlike the long time fields in this entry.
		 */
		public int leftTime;
		public String addTimeShow;
		
	}

}
