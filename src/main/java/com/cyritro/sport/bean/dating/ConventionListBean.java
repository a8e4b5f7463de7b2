/*
 * Serializable page of matches. Paging counters and reply time sit at the top, followed by a list
 * of items. Each item has place, cost, time, status and home and guest team details. All nested
 * types are static, so a deserializer can build each level without an enclosing instance.
 */
package com.cyritro.sport.bean.dating;

import java.io.Serializable;
import java.util.ArrayList;

public class ConventionListBean implements Serializable {
	private static final long serialVersionUID = 1L;


		public int pageNo;
		public int pageSize;
		public int totalCount;
		public String replyTime;
		public ArrayList<ConventionItemBean> list;

		/**
		 * Holds both homeTeamId/guestTeamId and the nested team info objects; nothing in this
		 * class keeps the ids and the objects in step.
		 */
		public static class ConventionItemBean implements Serializable {
			public int matchId;
			public String matchTimeShow;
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
			 * Raw time beside matchTimeShow; this class does not derive one from the other.
			 */
			public long matchTime;
			public int status;

			public HomeTeamInfo homeTeamInfo;
			public GuestTeamInfo guestTeamInfo;
			public static class HomeTeamInfo implements Serializable{
				public int teamId;
				public String teamName;
				
				public static class Logo implements Serializable{
					public String picUrl;
					public String smallPicUrl;
				}
				public Logo logo;	
				public int logoId;
				public String phone;
				public String color;
				public String colorName;
				public String des;
			}

			public static class GuestTeamInfo implements Serializable{
				public int teamId;
				public String teamName;

				public static class Logo implements Serializable{
					public String picUrl;
					public String smallPicUrl;
				}
				public Logo logo;
				public int logoId;
				public String phone;
				public String color;
				public String colorName;
				public String des;
			}
			

		}
}
