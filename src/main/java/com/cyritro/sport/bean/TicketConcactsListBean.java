/*
 * Holds a user's saved ticket contacts, each with name, card number, seat, price and card-type
 * data.
 */
package com.cyritro.sport.bean;

import java.io.Serializable;
import java.util.List;

public class TicketConcactsListBean implements Serializable {

    public List<TicketConcactsList> contacts;

    /**
     * type starts at 0 and price at 0 until assigned; no field is validated here.
     */
    public class TicketConcactsList implements Serializable {
        public int concactId;
        public String name;
        public String cardno;
        // 这个票价 只能在购买票的时候 赋值
        public float price;
        /**
         * 门票本身一张就是1
         */
        public int regionNo;
        /** 座位号 A1*/
        public String regionCode;
        public int ticketId;
        /** 证件类型id 除了购票人信息 默认选中身份证*/
        public int type = 0;
        /**证件类型名称*/
        public String cardTypeName;

    }
}
