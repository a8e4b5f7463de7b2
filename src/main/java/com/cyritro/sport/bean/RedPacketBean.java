/*
 * Wraps one RedPacket: share count, start and end times as longs, chance and success flags, id,
 * share URL, title, match id, a remaining count, algorithm id, certification status and a list of
 * Winners, each with a user id, name and prize.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.util.List;

public class RedPacketBean implements Serializable {

	public RedPacket redPacket;

	public static class RedPacket implements Serializable{

		public int shareCount;// 分享人数 ，即分享网页次数
		/**
		 * The validity window is held as two longs.
		 */
		public long validStartTime;
		public long validEndTime;
		public boolean hasChance;
		public int redpacketId;
		/**是否成功获取到大奖*/
		public boolean isSuccess;
		public String shareUrl;
		public String title;
		public int matchId;
		public int remineCount;
		public int algorithmId;
		/**0:未认证 1 :待认证 2:已认证 3:拒绝*/
		public int userCertStatus;
		public List<Winners> winners;
	}

	public static class Winners implements Serializable{
		public int userId;
		public String username;
		/**红包内容*/
		public String prize;
	}
	
}
