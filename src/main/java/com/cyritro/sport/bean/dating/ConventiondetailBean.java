/*
 * Serializable detail of one match: place, cost, times and display strings, status, share URL,
 * creator ids, and home and guest team info. Each team info nests a Logo and a TeamCreatorInfo,
 * whose own Logo types the avatar. All of these are inner classes, so each level keeps a hidden
 * reference to the one above. Java serialization writes that whole chain.
 */
package com.cyritro.sport.bean.dating;

import java.io.Serializable;

public class ConventiondetailBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public class HomeTeamInfo implements Serializable{
		public int teamId;
		public String teamName;
		public class Logo implements Serializable{
			public String picUrl;
			public String smallPicUrl;
		}
		/**
		 * Its own Logo shadows HomeTeamInfo.Logo inside this class, so avatar uses the inner type.
		 */
		public class TeamCreatorInfo implements Serializable {
			public int userId;
			public String showName;

			public class Logo implements Serializable{
					public String picUrl;
					public String smallPicUrl;
				}
			public Logo avatar;
		}
		public TeamCreatorInfo teamCreatorInfo;
		
		public Logo logo;
		public int logoId;
		public String phone;
		public String color;
		public String colorName;
		public String des;
	}
	/**
	 * Mirrors HomeTeamInfo field for field but is a separate type with its own nested Logo and
	 * TeamCreatorInfo.
	 */
	public class GuestTeamInfo implements Serializable{
		public int teamId;
		public String teamName;
		public class Logo implements Serializable{
			public String picUrl;
			public String smallPicUrl;
		}
		public class TeamCreatorInfo implements Serializable {
			public int userId;
			public String showName;

			public class Logo implements Serializable{
				public String picUrl;
				public String smallPicUrl;
			}
			public Logo avatar;
		}
		public TeamCreatorInfo teamCreatorInfo;

		public Logo logo;
		public int logoId;
		public String phone;
		public String color;
		public String colorName;
		public String des;
	}

	public int matchId;
	public String matchTimeShow;
	public String matchTimeShow3;
	public String place;
	public String des;
	public String vsCount;
	public String vsCountShow;
	public int guestTeamId;
	public int guestTeamCreatorId;
	public int createUserId;
	public int cost;
	public String address;
	public String location;
	public int homeTeamId;
	/**
	 * Raw time kept next to matchTimeShow and matchTimeShow3; nothing here derives the strings
	 * from it.
	 */
	public long matchTime;
	public long createTime;
	public String createTimeShow;
	public int status;
	public String shareUrl;
	public HomeTeamInfo homeTeamInfo;
	public GuestTeamInfo guestTeamInfo;
	}
