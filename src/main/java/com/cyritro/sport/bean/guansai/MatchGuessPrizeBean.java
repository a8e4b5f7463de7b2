/*
 * Describes one prize draw. PrizeBean holds the draw's id, title, share count and link, whether
 * the user still has a chance, the prize already won, the list of prizes offered and a validity
 * window. PrizeItemBean and WinPrizeBean share id, title and isTicket, and only the won prize adds
 * a certification status.
 */
package com.cyritro.sport.bean.guansai;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * @function 用于查询直播间竞猜活动的获奖信息
 * 
 */

public class MatchGuessPrizeBean implements Serializable {

	public PrizeBean prize;

	public static class PrizeBean implements Serializable {
		public boolean isSuccess;
		public int guessId;
		public String guessTitle;
		public int shareCount;
		public String shareUrl;
		public boolean hasChance;
		public WinPrizeBean winPrize;
		public List<PrizeItemBean> prizeItem;
		public long validEndTime;
		public long validStartTime;
	}

	public static class PrizeItemBean implements Serializable {
		public int prizeId;
		public String prizeTitle;
		public boolean isTicket;// 1表示奖品类型 卡券 ;0表示奖品类型实物
	}

	public static class WinPrizeBean implements Serializable {
		public int prizeId;
		public String prizeTitle;
		public boolean isTicket;
		/** 1中奖的用户已经认证，0表示未认证 */
		public int userCertStatus;
	}
}
