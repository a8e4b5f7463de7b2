/*
 * Holds a user's unpaid ticket orders with the credit and price totals for paying them.
 * usedCredits, creditsToBeans and perCreditmoney sit beside a UserCredit object with same-named
 * fields, and nothing here keeps the two copies equal.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.util.List;

public class TicketNotpayOrderTicketBean implements Serializable {


    private static final long serialVersionUID = 1L;
    public List<NotpayOrderTicket> notpayOrderTicketList;
    public int usedCredits;
    public int creditsToBeans;
    public float totalPrice;

    public float perCreditmoney;

    public UserCredit userCredits;

    /**
     * Static nested class; regionNo is a String here, while TicketDetailBean and
     * TicketConcactsListBean hold it as an int.
     */
    public static class NotpayOrderTicket implements Serializable {
        public String homeTeamName;
        public String awayTeamName;

        /** 比赛时间 */
        public String matchTime;
        /** 取票时间 */
        public String fetchTicketTime;
        /** 座位号 A1 */
        public String regionCode;
        /** 主场为1 客场为2  门票本身一张就是1*/
        public String regionNo;
        /** 取票地点 */
        public String fetchTicketPlace;

        public String matchPlace;
        /**门票价格*/
        public float price;
        public int ticketId;
        public int seasonId;
        public int roundId;
        public String roundName;
        public int concactId;
        /** cardno证件号*/
        public String cardno;
        /** 门票类型(0:小组赛)*/
        public int matchType;
        public String matchTypeName;
        /** 用于取消需要的订单id 及异常流程处理*/
        public int orderId;
        public String concactName;
    }
}
