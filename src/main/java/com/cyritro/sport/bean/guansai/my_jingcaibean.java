/*
 * Sums a user's quiz history in betTotal, earnTotal and displayEarnTotal, and lists each bet as an
 * itemJingcai record with option, amount, rate, status, earnings and time.
 */
package com.cyritro.sport.bean.guansai;

import java.io.Serializable;
import java.util.List;

public class my_jingcaibean implements Serializable {
	public int betTotal;
	public int earnTotal;
	public int displayEarnTotal;
	public List<itemJingcai> record;
	public static class itemJingcai implements Serializable {
		public String itemTitle;
		public String optionTitle;
		public int betCount;
		public float rate;
		/***
		 * 0为竞猜但未结算
		 * 1为竞猜并且正确，已领
		 * 2为竞猜并且错误
		 */
		public int status;
		public int earn;
		public int displayEarn;
		public int optionId;
		public String betTime;
	}

}
