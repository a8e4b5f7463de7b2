/*
 * Result of placing a ticket order: one OrderTickets entry per ticket with order, contact and
 * match details. It also holds the user's credits, the selected contacts, an isNeedPay flag and
 * the match id.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.util.List;

public class OrderTicketsBean implements Serializable{

	private static final long serialVersionUID = 1L;
	public List<OrderTickets> orderTickets;
	public UserCredit userCredits;
	/**
	 * Reuses the contact entry type from TicketConcactsListBean.
	 */
	public List<TicketConcactsListBean.TicketConcactsList> selectedPersion;
	public boolean isNeedPay;
	public int matchId;
	
	/**
	 * Inner, not static, and without its own serialVersionUID, unlike the outer class.
	 */
	public class OrderTickets implements Serializable{
		public String orderNo;
		public int orderId;
		public int concactId;
		public String concactName;
		public  String cardno;
		public float price;
		public String homeTeamName;
		public String awayTeamName;
		public String matchTime;
		public String matchPlace;
		public int matchType;
		public String matchTypeName;
		public String roundName;
		public String regionCode;
		public int roundId;
		public int regionNo;
		public int seasonId;
		public int ticketId;
	}
}
