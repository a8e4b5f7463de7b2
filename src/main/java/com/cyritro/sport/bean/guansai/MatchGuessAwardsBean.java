/*
 * Wraps one won prize under winPrize, whose fields match MatchGuessPrizeBean.WinPrizeBean plus a
 * shareUrl.
 */
package com.cyritro.sport.bean.guansai;

import java.io.Serializable;

/**
 * 
 * @function 用于查询直播间竞猜活动的获奖信息
 * 
 */

public class MatchGuessAwardsBean implements Serializable {
	private static final long serialVersionUID = 6473789932461259311L;
	public MatchGuessAwards winPrize;

	public class MatchGuessAwards implements Serializable {
		public int prizeId;
		public String prizeTitle;
		public boolean isTicket;
		public int userCertStatus;
		public String shareUrl;
	}
}
