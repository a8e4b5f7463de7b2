/*
 * Response envelope for ads, with a status code, timestamp, message and the ad list.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.util.List;

public class AppFetchadsBean implements Serializable {
	public int code;
	public long now;
	public List<AppFetchads> data;
	public String msg;

	
	/**
	 * Each ad has a time window as two longs, a seconds value kept as text, and flags for two
	 * kinds of link target.
	 */
	public class AppFetchads implements Serializable {
		/** 广告id */
		public int		adId;
		/** 广告名字 */
		public String	adName;
		/** 广告的链接 */
		public String	imgUrl;
		public long	startTime;
		public long	endTime;
		public String	seconds;

		public int		goodsId;

		public String	adLinkUrl;

		public boolean	isGoGoods;

		public boolean isGoNews;
	}


}
