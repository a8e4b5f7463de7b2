/*
 * Holds refund tip strings and a list of booked-ticket entries of the nested type named list. Each
 * entry carries order and ticket numbers, match and team details, seat area, holder, status flags,
 * a Qrcode with two picture URLs, and pickup details.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The outer bean is not Serializable while its entries are, so single entries can be serialized on
 * their own.
 */
public class MineBookTicketBean {

	public List<String> refundTips;
	
	public List<list> list;
	
	public static class list implements Serializable{
		public int id;
		public int orderId;
		public int userId;
		public int ticketId;
		public String enterTime;
		public String enterTimeShow;
		public String orderNo;
		public int matchType;
		public String matchTypeName;
		public String roundName;
		public String matchTime;
		public String matchTimeShow;
		/**
		 * Java names are case-sensitive, so this is a separate field from matchTimeShow above.
		 */
		public String matchtimeShow;
		public String ticketNoShow;
		public String address;
		public String matchId;
		public String ticketCode;
		public float price;
		public String homeTeamName;
		public String awayTeamName;
		/**
		 * The team ids are Strings here, while roundId and the other ids are ints.
		 */
		public String awayTeamId;
		public String homeTeamId;
		public String fieldName;//看台_看台区域_水泥_单人_非现场验票_1
		public String areaShow;
		public String ticketStatus;
		public int status;
		public String ownerName;
		public String ownerIdCardno;
		public int isUsed;
		public String regionCode;
		public String matchNotice;
		public String noticeA;
		public String noticeB;
		public String ticketholderNameShow;
		public String roundTeam;
		public int roundId;
		public int canRefund;
		/**
		 * Static, so a Qrcode can be created without an enclosing list instance.
		 */
		public static class Qrcode implements Serializable{
			public String picUrl;
			public String smallPicUrl;
		}
		public Qrcode qrcode;
		public String fetchTicketTime;
		public String fetchTicketPlace;
		public String pickupUrl;
		public String pickupAddressShow;
		public String pickupDatetimeShow;
	}
	
	
}
