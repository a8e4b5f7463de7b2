/*
 * Serializable holder for a nested payload. weal wraps a list of WealList entries together with a
 * userCertStatus integer.
 */
package com.cyritro.sport.data;

import java.io.Serializable;
import java.util.List;

public class WealListBean implements Serializable {
	public Wear weal;
	/**
	 * Wear is a non-static inner class, unlike WealList. Each instance keeps a hidden reference to
	 * its enclosing WealListBean, so it can only be created through one, and serializing it also
	 * serializes that outer object.
	 */
	public class Wear implements Serializable {
		public List<WealList> wealList;
		public int userCertStatus;
	}

	public static class WealList implements Serializable {
		public String wealTitle;
		/**
		 * click_time and prize_end_time are longs, while endTime is a String. Parsers must match
		 * those types.
		 */
		public long click_time;
		public String endTime;
		public int prizeId;
		public long prize_end_time;
		public String prizeTypeName;
		public int isTicket;
		public String title;
		public String sharePic;
		public String prizePic;
		public String shareTitle;
		public int user_id;
		public String overdue;
		public int isVirtual;
		public String shareUrl;
		public int match_id;
		public String awayTeamName;
		public String homeTeamName;
		public String type;
		public int wealStatus;
		public String shareDesc;

		public int masterKey;
		public int ischeck;
	}
}
